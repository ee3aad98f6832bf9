/*
 * Lists ProbeEntry records. Each row shows the entry's address text, a category icon and up to
 * three action icons, chosen by the entry's port value 0 to 3. Every action icon uses the adapter
 * itself as click listener and holds the row's entry as its tag. Clicks go unchanged to the
 * OnButtonClickListener given through setListener, which can read the entry back from the clicked
 * view's tag. Rows are inflated with the GlobalApp instance rather than a context passed in.
 */
package com.lordator.transferdemon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.ProbeEntry;
import com.lordator.transferdemon.utils.GlobalApp;

import java.util.ArrayList;

public class DetailTextAdapter extends BaseAdapter implements View.OnClickListener {

    private ArrayList<ProbeEntry> items;
    private OnButtonClickListener listener;

    public DetailTextAdapter(ArrayList<ProbeEntry> items) {
        this.items = items;
    }


    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ProbeEntry entry = items.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(GlobalApp.getInstance()).inflate(R.layout.detail_text_item, null);
            // Setting the tag before filling the holder works because the same object is stored;
            // its fields are assigned just below.
            convertView.setTag(holder);
            holder.icon = (ImageView) convertView.findViewById(R.id.detail_text_icon);
            holder.contentView = (TextView) convertView.findViewById(R.id.detail_text_content);
            holder.icon1 = (ImageView) convertView.findViewById(R.id.detail_icon_1);
            holder.icon2 = (ImageView) convertView.findViewById(R.id.detail_icon_2);
            holder.icon3 = (ImageView) convertView.findViewById(R.id.detail_icon_3);
            // Listeners are attached once, at inflation. The adapter is the listener for every
            // row, so reused rows need no re-binding.
            holder.icon1.setOnClickListener(this);
            holder.icon2.setOnClickListener(this);
            holder.icon3.setOnClickListener(this);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.contentView.setText(entry.address);
        // Port 0 is the only case that shows all three action icons, and each of them gets the
        // entry as its tag.
        if (entry.port == 0) {
            holder.icon.setImageResource(R.drawable.menu2_phone_un);
            holder.icon1.setVisibility(View.VISIBLE);
            holder.icon2.setVisibility(View.VISIBLE);
            holder.icon3.setVisibility(View.VISIBLE);
            holder.icon1.setTag(entry);
            holder.icon2.setTag(entry);
            holder.icon3.setTag(entry);
            holder.icon1.setImageResource(R.drawable.menu2_message);
            holder.icon2.setImageResource(R.drawable.menu2_phone);
            holder.icon3.setImageResource(R.drawable.menu2_add_connect);
        } else if (entry.port == 1) {
            holder.icon.setImageResource(R.drawable.menu2_message_un);
            holder.icon1.setVisibility(View.VISIBLE);
            holder.icon2.setVisibility(View.GONE);
            holder.icon3.setVisibility(View.GONE);
            holder.icon1.setTag(entry);
            holder.icon1.setImageResource(R.drawable.menu2_link);
        } else if (entry.port == 2) {
            holder.icon.setImageResource(R.drawable.menu2_net_un);
            holder.icon1.setVisibility(View.VISIBLE);
            holder.icon2.setVisibility(View.GONE);
            holder.icon3.setVisibility(View.GONE);
            holder.icon1.setTag(entry);
            holder.icon1.setImageResource(R.drawable.menu2_link);
        } else if (entry.port == 3) {
            holder.icon.setImageResource(R.drawable.menu2_pic_un);
            holder.icon1.setVisibility(View.VISIBLE);
            holder.icon2.setVisibility(View.GONE);
            holder.icon3.setVisibility(View.GONE);
            holder.icon1.setTag(entry);
            holder.icon1.setImageResource(R.drawable.menu2_collect);
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView icon;
        public ImageView icon1, icon2, icon3;
        public TextView contentView;

    }

    /**
     * Does nothing when no listener was set. The view passed on is the clicked icon, whose tag
     * holds its ProbeEntry.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onButtonClick(v);
        }
    }

    /**
     * Receives each click on an action icon from every row.
     */
    public interface OnButtonClickListener {
        public void onButtonClick(View view);
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
