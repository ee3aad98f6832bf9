/*
 * Keeps the shared send selection in step with the contact checkboxes. When the adapter's fragment
 * has its visible flag cleared, the toggle is reverted and a restricted toast is shown. Otherwise
 * the ContactInfo and its position string, both tagged on the box by ContactAdapter.getView, are
 * added to or removed from checkedMap under that position key, and SendManager is flushed. A box
 * whose contact tag is unset is ignored.
 */
package com.lordator.transferdemon.fragment.sub;

import android.widget.CompoundButton;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.query.ContactInfo;
import com.lordator.transferdemon.manager.SendManager;
import com.lordator.transferdemon.utils.NetworkToast;

class ContactCheckListener implements CompoundButton.OnCheckedChangeListener{


    final ContactListFragment.ContactAdapter adapter;

    ContactCheckListener(ContactListFragment.ContactAdapter contactAdapter) {
        adapter=contactAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (adapter.fragment!=null && !adapter.fragment.isVisibleFlag()) {
            NetworkToast.showRestrictedToast(adapter.outer.activity, 36);
            buttonView.setChecked(!isChecked);
        } else {
            Object obj=buttonView.getTag(R.id.tag_data_object);
            if (obj!=null){
                Object objpos=buttonView.getTag(R.id.tag_data_object2);
                if (objpos!=null){
                    String position=(String)objpos;
                    ContactInfo contactInfo=(ContactInfo)obj;
                    if (isChecked){
                        adapter.checkedMap.put(position, contactInfo);
                    }else{
                        adapter.checkedMap.remove(position);
                    }
                    SendManager.getInstance().flush();
                }
            }
        }
    }
}
