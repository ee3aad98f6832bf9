/*
 * Shows a feedback form with a content field and a contact field, and routes back and submit
 * clicks to FeedbackClickListener. Drafts outlive the view: onDestroyView copies the text into
 * static fields and onCreateView puts it back. After a submit, where sent is true, empty strings
 * are stored instead. Between those two callbacks the fragment is registered with MessageRouter,
 * and an event named after this class empties both fields.
 */
package com.lordator.transferdemon.fragment;

import talrerio.android.text.copy.TextUtils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.InformationMg_Activity;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.widget.FeedbackDialog;

public class FeedbackFragment extends Fragment implements ResultCallback<Object> {
    EditText contentInput;
    EditText contactInput;

    protected InformationMg_Activity.OnViewClickListener backListener;

    FeedbackDialog feedbackDialog;

    boolean sent = false;
    /**
     * Because these fields are static, all instances share one draft, and it lasts as long as the
     * class stays loaded.
     */
    private static String savedContent;
    private static String savedContact;

    private View.OnClickListener clickListener = new FeedbackClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback, null);
        contentInput = (EditText) rootView.findViewById(R.id.feedback_main_content);
        contactInput = (EditText) rootView.findViewById(R.id.feedbakc_contack_content);

        rootView.findViewById(R.id.left_layout_of_title).setOnClickListener(clickListener);

        rootView.findViewById(R.id.feedback_commit).setOnClickListener(clickListener);

        // The draft is put back only when both it and its trimmed form pass the emptiness check.
        if (!TextUtils.isEmpty(savedContent) && !TextUtils.isEmpty(savedContent.trim())) {
            contentInput.setText(savedContent);
        }

        if (!TextUtils.isEmpty(savedContact) && !TextUtils.isEmpty(savedContact.trim())) {
            contactInput.setText(savedContact);
        }

        // This is paired with removeListener in onDestroyView, so results arrive only while the
        // view exists.
        MessageRouter.getInstance().addListener(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageRouter.getInstance().removeListener(this);
        // After a submit, the stored draft is overwritten with empty strings rather than the
        // submitted text.
        if (sent) {
            saveDraft("", "");
        } else {
            saveDraft(contentInput.getText().toString(), contactInput.getText().toString());
        }

    }

    private void saveDraft(String content, String contact) {
        savedContent = content;
        savedContact = contact;
    }

    public void setBackListener(InformationMg_Activity.OnViewClickListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public void onResult(String event, Object data) {
        // Only events named after this class clear the form. The null checks cover a call that
        // arrives before onCreateView has found the inputs.
        if (FeedbackFragment.class.getName().equals(event)) {
            if (contentInput != null) {
                contentInput.setText(null);
            }

            if (contactInput != null) {
                contactInput.setText(null);
            }
        }
    }

}
