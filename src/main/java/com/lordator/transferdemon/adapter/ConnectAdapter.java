/*
 * Shows parsed contacts as rows, each with a name, a joined phone list and a joined email list.
 * The constructor turns the task's tag, cast to String, into the contact list with
 * ContactInfo.ContactParser, and any parse exception goes to the caller. getView builds or reuses
 * a row through a ViewHolder and hides the address and new-contact tip views once at inflation. It
 * shows the phone and email sections only when their joined text is not empty.
 */
package com.lordator.transferdemon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.query.ContactInfo;
import com.lordator.transferdemon.utils.StringUtils;

import java.util.ArrayList;

public class ConnectAdapter extends BaseAdapter {
    private ArrayList<ContactInfo> connects;
    private Context context;

    public ConnectAdapter(TransferTask task,Context context) throws Exception {
        // The parser result is cast to ArrayList, so a list of any other concrete type throws
        // ClassCastException here.
        this.connects = (ArrayList<ContactInfo>) ContactInfo.ContactParser.parse((String)task.getTag());
        this.context = context;
    }

    @Override
    public int getCount() {
        return connects.size();
    }

    @Override
    public Object getItem(int position) {
        return connects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ContactInfo info = connects.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.detail_connect_main_item, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.news_connect_name);
            holder.phoneView = (TextView)convertView.findViewById(R.id.news_connect_phone_content);
            holder.addressView = (TextView)convertView.findViewById(R.id.news_connect_address_content);
            holder.emailView = (TextView)convertView.findViewById(R.id.news_connect_email_content);

            holder.phoneLayout = (LinearLayout)convertView.findViewById(R.id.news_connect_phone);
            holder.emailLayout = (LinearLayout)convertView.findViewById(R.id.news_connect_email);
            holder.addressPhoneLayout = (LinearLayout)convertView.findViewById(R.id.news_address_phone);
            // Hidden only when the row is first created. Nothing below shows it again, so recycled
            // rows keep it hidden.
            holder.addressPhoneLayout.setVisibility(View.GONE);

            // Like the address block, the tip is hidden once at inflation. It is not kept in the
            // holder because nothing later touches it.
            convertView.findViewById(R.id.news_connect_new_add_tip).setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.nameView.setText(info.getName());

        // Visibility is set in both branches because a recycled row may come from a contact that
        // had the opposite case.
        String phone = getPhoneText(info);
        if (TextUtils.isEmpty(phone)) {
            holder.phoneLayout.setVisibility(View.GONE);
        } else {
            holder.phoneLayout.setVisibility(View.VISIBLE);
            holder.phoneView.setText(phone);
        }

        String email = getEmailText(info);
        if (TextUtils.isEmpty(email)) {
            holder.emailLayout.setVisibility(View.GONE);
        } else {
            holder.emailLayout.setVisibility(View.VISIBLE);
            holder.emailView.setText(email);
        }
        return convertView;
    }


    /**
     * Collects the number field of each entry in getPhones, in list order, and joins them with
     * StringUtils.joinStrings. getView hides the phone section when the result is null or empty.
     */
    private String getPhoneText(ContactInfo info) {
        ArrayList<String> phoneNumbers = new ArrayList<String>();
        for (int i=0; i<info.getPhones().size(); i++) {
            phoneNumbers.add(((ContactInfo.ContactPhone)(info.getPhones().get(i))).number);
        }
        return StringUtils.joinStrings(phoneNumbers);
    }

    /**
     * Same pattern as getPhoneText, reading the address field of each entry in getEmails.
     */
    private String getEmailText(ContactInfo info) {
        ArrayList<String> emails = new ArrayList<String>();
        for (int i=0; i<info.getEmails().size(); i++) {
            emails.add(((ContactInfo.ContactEmail)(info.getEmails().get(i))).address);
        }
        return StringUtils.joinStrings(emails);
    }


    /**
     * Caches a row's views so a recycled row is rebound without repeated findViewById lookups.
     */
    private class ViewHolder {
        public TextView nameView, phoneView, addressView, emailView;
        public LinearLayout phoneLayout, emailLayout, addressPhoneLayout;
    }
}
