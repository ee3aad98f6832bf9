/*
 * Shows clipboard transfer requests as checkable rows, one per element of the list passed in. The
 * selection map is the one SendManager returns from getClipboards, so ticking a box through
 * CheckChangeListener changes state that SendManager also holds. getView reads the same map to
 * decide each box's checked state. setFragment supplies the fragment whose visibility the listener
 * checks before it accepts a change.
 */
package com.lordator.transferdemon.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.TransferRequest;
import com.lordator.transferdemon.avatar.TransferRequest.TransferMode;
import com.lordator.transferdemon.fragment.sub.BaseFragment;
import com.lordator.transferdemon.manager.SendManager;

import java.util.List;
import java.util.Map;

public class ClipboardListAdapter extends BaseAdapter {
    Context context;
    /**
     * Keyed by TransferRequest id; package-visible so CheckChangeListener can add and remove
     * entries directly.
     */
    Map<String, TransferRequest> selected;
    private LayoutInflater inflater;
    private List<TransferRequest> items;
    /**
     * A single listener instance is shared by every row's checkbox. It finds the row's request
     * through the checkbox tag, not through a position.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new CheckChangeListener(this);

    public ClipboardListAdapter(Context context, List<TransferRequest> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
        selected = SendManager.getInstance().getClipboards();
    }

    /**
     * May stay null, in which case the listener skips its visibility check.
     */
    BaseFragment fragment;

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.file_list_item, null);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.iv_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_filename);
            holder.sizeView = (TextView) convertView.findViewById(R.id.tv_filesize);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_index);
            holder.checkBox.setOnCheckedChangeListener(checkListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Clears the previous request from the recycled checkbox before setChecked runs below.
            // The listener then sees a null tag and does not change the selection while the row is
            // rebound.
            holder.checkBox.setTag(R.id.tag_data_object, null);
        }
        TransferRequest data = items.get(position);
        String content;
        TransferMode mode = data.getMode();
        // The enum is compared by name. Any mode other than COPY takes the receive wording, while
        // COPY or a null mode takes the copy wording.
        if (mode != null && !mode.name().equals(TransferMode.COPY.name()))
            content = "于 ".concat(data.getName()).concat(" 接收");
        else
            content = "于 ".concat(data.getName()).concat(" 复制");

        holder.nameView.setText(content);
        holder.sizeView.setText(data.getSavePath());

        Drawable clipIcon = context.getResources().getDrawable(R.drawable.file_clipboard_icon);
        holder.icon.setBackgroundDrawable(clipIcon);

        // The checked state comes from the shared map, not from the reused view, so a recycled row
        // never keeps the previous item's box state.
        TransferRequest tag = selected.get(data.getId());
        if (tag != null) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // The tag is set only after the checked state is applied. The programmatic setChecked
        // calls above are ignored by the listener, and only later user taps change the selection.
        holder.checkBox.setTag(R.id.tag_data_object, data);
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView nameView;
        TextView sizeView;
        CheckBox checkBox;
    }

}
