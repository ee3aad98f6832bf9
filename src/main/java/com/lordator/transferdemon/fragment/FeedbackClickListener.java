/*
 * Handles clicks on the feedback screen's back and commit views, reading and writing fields of the
 * FeedbackFragment it was built with.
 */
package com.lordator.transferdemon.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.utils.HttpHelper;
import com.lordator.transferdemon.widget.FeedbackDialog;

class FeedbackClickListener implements View.OnClickListener{
    final FeedbackFragment owner;

    FeedbackClickListener(FeedbackFragment f) {
        owner = f;
    }

    @Override
    public void onClick(View v) {
        // This runs before the id check, so the soft keyboard closes on back as well as on commit.
        InputMethodManager imm = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        int id = v.getId();
        if (id == R.id.left_layout_of_title) {
            if (owner.backListener != null) {
                owner.backListener.handleClick(v);
            }
        } else if (id == R.id.feedback_commit) {
            // Without a connection the user gets a toast and nothing is submitted.
            if (!HttpHelper.isNetworkConnected(owner.getActivity())) {
                Toast.makeText(owner.getActivity(), "没有可用的网络，请检查设备是否联网！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is created on the first submit and kept on the fragment, so later submits
            // reuse it.
            if (owner.feedbackDialog == null) {
                owner.feedbackDialog = new FeedbackDialog(owner.getActivity());
            }
            // The returned flag is stored in sent, which onDestroyView reads to decide whether to
            // overwrite the draft with empty strings instead of keeping the typed text.
            owner.sent = owner.feedbackDialog.submitFeedback(owner.contentInput.getText().toString(), owner.contactInput.getText().toString());
        }
    }
}
