/*
 * Contact picker page. loadData reads contacts through ContactParser and gives each a
 * one-character catalog; createView sorts them and attaches a ContactAdapter. Each row's checkbox
 * adds its contact to, or removes it from, SendManager's shared map through ContactCheckListener.
 * Rows are grouped under letter headers, found through SectionIndexer using the catalog's first
 * char as the section number. A "Refresh.SendFile.All" event redraws the rows, so checkbox states
 * are read again from checkedMap.
 */
package com.lordator.transferdemon.fragment.sub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.query.ContactInfo;
import com.lordator.transferdemon.query.ContactInfo.ContactParser;
import com.lordator.transferdemon.manager.SendManager;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.PinyinHelper;
import com.lordator.transferdemon.utils.SortKeyComparator;
import com.lordator.transferdemon.utils.StringUtils;
import com.lordator.transferdemon.widget.PageStateLayout.LoadState;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class ContactListFragment extends BaseFragment {

    private ListView listView;
    List<ContactInfo> contacts;
    private ContactAdapter adapter;
    private SortKeyComparator pinyinComparator;
    private PinyinHelper pinyinHelper;
    Activity activity;

    public ContactListFragment() {
        super(GlobalApp.getInstance().getApplicationContext());
    }

    public ContactListFragment(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * createView depends on the contacts and pinyinComparator set here, so this must run first.
     * The catalog is "#" for a blank name; otherwise it is the upper-cased first letter of the
     * name's pinyin when that letter is A–Z, else "#". A pinyin starting with "z" gives "Z", and
     * one starting with a digit gives "#".
     */
    @Override
    protected LoadState loadData() {
        pinyinHelper = PinyinHelper.getInstance();
        pinyinComparator = new SortKeyComparator();
        contacts = ContactParser.getInstance().loadContacts(GlobalApp.getInstance().getApplicationContext());
        for (ContactInfo contactInfo:contacts){
            if (contactInfo.getPhones().size()==0&& StringUtils.isBlankText(contactInfo.getName())&&contactInfo.getEmails().size()==0){
                contactInfo.setCatalog("#");
                continue;
            }
            if (StringUtils.isBlankText(contactInfo.getName())) {
                contactInfo.setCatalog("#");
                continue;
            }
            String result = pinyinHelper.toPinyin(contactInfo.getName()).substring(0, 1).toUpperCase();
            if (result.matches("[A-Z]"))
                contactInfo.setCatalog(result.toUpperCase());
            else
                contactInfo.setCatalog("#");
        }
        return contacts == null ? LoadState.ERROR : contacts.size() <= 0 ? LoadState.EMPTY : LoadState.SUCCEED;
    }

    @Override
    protected View createView() {
        // Inflates from the base page's context: the Activity passed to the second constructor,
        // or the application context with the no-argument one, where activity stays null.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_contact, null);
        listView = (ListView) view.findViewById(R.id.lv_contacts);
        // Sorting happens before the adapter is built, so the position keys stored in checkedMap
        // refer to this sorted order.
        Collections.sort(contacts, pinyinComparator);
        adapter = new ContactAdapter(GlobalApp.getInstance().getApplicationContext(), contacts);
        adapter.setFragment(this);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResult(String eventName, Object obj) {
        // adapter stays null until createView has run, so events that arrive earlier are ignored.
        if (eventName.equals("Refresh.SendFile.All") && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over the sorted contacts. Selection lives in SendManager's contacts map, keyed by
     * the row position as a string; for example, the third row is "2". getView reads the checked
     * state from that map, so the state survives view recycling.
     */
    class ContactAdapter extends BaseAdapter implements SectionIndexer {
        /**
         * Taken from SendManager in the constructor and updated by ContactCheckListener.
         */
        HashMap<String, ContactInfo> checkedMap;

        // Enclosing fragment, for listeners declared outside this class
        final ContactListFragment outer = ContactListFragment.this;

        /**
         * One listener shared by every row; it finds the row from the checkbox's tags.
         */
        private CompoundButton.OnCheckedChangeListener checkListener = new ContactCheckListener(this);
        private Context context;
        /**
         * Set through setFragment; ContactCheckListener checks its visible flag before it allows a
         * toggle.
         */
        BaseFragment fragment;
        private List<ContactInfo> contacts;

        public ContactAdapter(Context context, List<ContactInfo> contacts) {
            this.context = context;
            this.contacts = contacts;
            this.checkedMap = SendManager.getInstance().getContacts();
        }

        public void setFragment(BaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContactViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.contact_item, null);
                holder = new ContactViewHolder();
                holder.catalogView = (TextView) convertView.findViewById(R.id.contactitem_catalog);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.contactitem_avatar_iv);
                holder.nickView = (TextView) convertView.findViewById(R.id.contactitem_nick);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_contactitem_select);
                holder.checkBox.setOnCheckedChangeListener(checkListener);
                convertView.setTag(holder);
            } else {
                holder = (ContactViewHolder) convertView.getTag();
                // Clearing the contact tag before the setChecked below makes ContactCheckListener
                // ignore the change made while rebinding, so a recycled row does not edit
                // checkedMap. A new view has no tag yet, which has the same effect. The real tags
                // are set again at the end of this method.
                holder.checkBox.setTag(R.id.tag_data_object, null);
            }

            // A header shows only on the first row of its section. With sorted catalogs A, A, B,
            // rows 0 and 1 are in section 65; getPositionForSection(65) returns 0, so only row 0
            // shows "A", and row 2, the first "B", shows "B".
            int catalog = getSectionForPosition(position);
            if (position == getPositionForSection(catalog)) {
                holder.catalogView.setVisibility(View.VISIBLE);
                holder.catalogView.setText(contacts.get(position).getCatalog());
            } else {
                holder.catalogView.setVisibility(View.GONE);
            }
            if (checkedMap.get(String.valueOf(position))!=null){
              holder.checkBox.setChecked(true);
            }else{
              holder.checkBox.setChecked(false);
            }
            ContactInfo contactInfo = contacts.get(position);
            holder.avatarView.setImageResource(R.drawable.menu2_contact);
            holder.nickView.setText(contactInfo.getName());
            holder.checkBox.setTag(R.id.tag_data_object, contactInfo);
            holder.checkBox.setTag(R.id.tag_data_object2, String.valueOf(position));
            return convertView;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = contacts.get(i).getCatalog();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }

            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            return contacts.get(position).getCatalog().charAt(0);
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        /**
         * Views of one row, kept in the row's tag so findViewById runs only when the row is first
         * inflated.
         */
        class ContactViewHolder {
            TextView catalogView;
            ImageView avatarView;
            TextView nickView;
            CheckBox checkBox;
        }
    }
}
