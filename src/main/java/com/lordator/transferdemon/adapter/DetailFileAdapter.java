/*
 * Lists the file items of one TransferTask. Each row shows a name in a single blue line, a size
 * text and a type icon. The constructor keeps the list returned by task.getItems(), and getCount
 * and getItem read that list. When a row is first inflated, the layout's progress percent, centre
 * button and send-state views are hidden, leaving a static listing. setFileIcon maps each item's
 * type string to a drawable, then lets the task's own type override that choice.
 */
package com.lordator.transferdemon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.utils.SystemUtils;

import java.util.ArrayList;

public class DetailFileAdapter extends BaseAdapter {
    private ArrayList<FileItem> files;
    private Context context;
    private TransferTask task;

    public DetailFileAdapter(TransferTask task , Context context) {
        this.task = task;
        this.files = task.getItems();
        this.context = context;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.detail_file_main_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.news_file_name);
            holder.nameView.setSingleLine(true);
            // The colour and single-line mode are set once at inflation. Every row uses the same
            // values, so recycled rows need no reset.
            holder.nameView.setTextColor(Color.parseColor("#238bf6"));
            holder.sizeView = (TextView)convertView.findViewById(R.id.news_file_size);
            holder.iconView = (ImageView)convertView.findViewById(R.id.news_file_icon);

            // These three views are hidden only when the row is created. getView never shows them
            // again, so a reused row keeps them hidden.
            convertView.findViewById(R.id.news_transport_percent).setVisibility(View.GONE);
            convertView.findViewById(R.id.news_centre_button).setVisibility(View.GONE);
            convertView.findViewById(R.id.news_file_send_state).setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.nameView.setText(files.get(position).getName());
        holder.sizeView.setText(SystemUtils.getInstance().formatSize(files.get(position).getTaskId()));

        FileItem file = files.get(position);
        setFileIcon(holder.iconView,file);

        return convertView;
    }

    /**
     * Tests the item's type string against fixed keys with case-sensitive equals, so "PPT", "TXT"
     * and "Word" match only in exactly that case. A type with no match sets no image in this
     * chain, and the view keeps whatever drawable it already holds. getFileType() must not return
     * null, or the first equals throws.
     */
    private void setFileIcon(ImageView iconView, FileItem item) {
        if (item.getFileType().equals("push")) {
            iconView.setImageResource(R.drawable.file_notification_icon);
        } else if (item.getFileType().equals("clipboard")) {
            iconView.setImageResource(R.drawable.file_clipboard_icon);
        } else if (item.getFileType().equals("picture")) {
            iconView.setImageResource(R.drawable.file_picture_icon);
        } else if (item.getFileType().equals("people")) {
            iconView.setImageResource(R.drawable.menu2_contact);
        } else if (item.getFileType().equals("music")) {
            iconView.setImageResource(R.drawable.icon_music_96);
        } else if (item.getFileType().equals("video")) {
            iconView.setImageResource(R.drawable.file_vedio_icon);
        } else if (item.getFileType().equals("lockscreen")) {
            iconView.setImageResource(R.drawable.file_alert_icon);
        } else if (item.getFileType().equals("alert")) {
            iconView.setImageResource(R.drawable.file_alert_icon);
        } else if (item.getFileType().equals("location")) {
            iconView.setImageResource(R.drawable.file_location_icon);
        } else if (item.getFileType().equals("app") || item.getFileType().equals("recomment_app")) {
            iconView.setImageResource(R.drawable.file_app_icon);
        } else if (item.getFileType().equals("excel")) {
            iconView.setImageResource(R.drawable.file_excel_icon);
        } else if (item.getFileType().equals("message")) {
            iconView.setImageResource(R.drawable.file_message_icon);
        } else if (item.getFileType().equals("phone")) {
            iconView.setImageResource(R.drawable.file_phone_icon);
        } else if (item.getFileType().equals("other")) {
            iconView.setImageResource(R.drawable.file_other_icon);
        } else if (item.getFileType().equals("dmg")) {
            iconView.setImageResource(R.drawable.file_dmg_icon);
        } else if (item.getFileType().equals("execute")) {
            iconView.setImageResource(R.drawable.file_exe_icon);
        } else if (item.getFileType().equals("pdf")) {
            iconView.setImageResource(R.drawable.file_pdf_icon);
        } else if (item.getFileType().equals("PPT")) {
            iconView.setImageResource(R.drawable.file_ppt_icon);
        } else if (item.getFileType().equals("TXT")) {
            iconView.setImageResource(R.drawable.file_txt_icon);
        } else if (item.getFileType().equals("Word")) {
            iconView.setImageResource(R.drawable.file_word_icon);
        } else if (item.getFileType().equals("power")) {
            iconView.setImageResource(R.drawable.file_power_icon);
        } else if (item.getFileType().equals("send") || item.getFileType().equals("send_connect")) {
            iconView.setImageResource(R.drawable.file_send_icon);
        } else if (item.getFileType().equals("input_password")) {
            iconView.setImageResource(R.drawable.file_alert_icon);
        } else if (item.getFileType().equals("send_clipboard")) {
            iconView.setImageResource(R.drawable.file_send_icon);
        }
        // Runs after the item chain, so the task's type wins. For example, a task of type "send"
        // holding a "pdf" item shows file_send_icon, not file_pdf_icon, on every row.
        if (task.getFileType().equals("send")) {
            iconView.setImageResource(R.drawable.file_send_icon);
        }
    }

    private class ViewHolder {
        public TextView nameView, sizeView;
        public ImageView iconView;
    }
}
