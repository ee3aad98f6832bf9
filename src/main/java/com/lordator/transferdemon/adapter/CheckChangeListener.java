/*
 * Keeps the adapter's shared selection map in step with a row checkbox, keyed by the id of the
 * request stored in the checkbox's data tag. While the adapter's fragment reports it is not
 * visible, a change is refused: a restricted toast is shown and the box is flipped back. After
 * each accepted change SendManager is asked to flush.
 */
package com.lordator.transferdemon.adapter;

import android.widget.CompoundButton;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.avatar.TransferRequest;
import com.lordator.transferdemon.manager.SendManager;
import com.lordator.transferdemon.utils.NetworkToast;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ClipboardListAdapter adapter;

    CheckChangeListener(ClipboardListAdapter a) {
        adapter = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {

        if (adapter.fragment != null && adapter.fragment.isVisibleFlag() == false) {
            NetworkToast.showRestrictedToast(adapter.context, 38);
            view.setChecked(!isChecked);
            return;
        }
        // ClipboardListAdapter.getView clears this tag while it rebinds a recycled row, so its
        // setChecked calls land here with a null tag and leave the selection untouched.
        Object tag = view.getTag(R.id.tag_data_object);
        if (tag != null) {
            TransferRequest data = (TransferRequest) tag;
            if (isChecked) {
                adapter.selected.put(data.getId(), data);
            } else {
                adapter.selected.remove(data.getId());
            }
            SendManager.getInstance().flush();
        }
    }

}
