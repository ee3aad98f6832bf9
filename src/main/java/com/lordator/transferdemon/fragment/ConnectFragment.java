/*
 * Detail view for a contact card: it inflates the layout, shows the card's name plus the first
 * phone number and first e-mail parsed from the card's tag, and lists every phone and e-mail in a
 * ListView through DetailTextAdapter. Dragging on the list resizes the card image between
 * miniHeigh and exactHeigh, and the first press on the list starts the card animation through
 * showAniMView. Clicks on the card view or the image go to BackClickListener. Cards of type
 * send_connect hide the list and swap the card icon after everything else is filled.
 */
package com.lordator.transferdemon.fragment;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.DetailTextAdapter;
import com.lordator.transferdemon.avatar.ProbeEntry;
import com.lordator.transferdemon.query.ContactInfo;
import com.lordator.transferdemon.widget.CardImageView;

import java.util.ArrayList;
import java.util.List;

public class ConnectFragment extends DetailBaseFragment implements View.OnTouchListener {

    // 布局表层layout
    private View mConnectView;
    // 联系人内容listview
    private ListView mConnectListView;
    /**
     * Layout params object of the card view, also set on animImageView; onTouch edits its height
     * and reapplies it to the image.
     */
    private android.widget.LinearLayout.LayoutParams mLayoutParams;
    private LinearLayout mPhoneLayout;
    private LinearLayout mEmailLayout;
    private LinearLayout mAddressLayout;
    /**
     * True until the first ACTION_DOWN on the list, so the card animation is started only once.
     */
    private boolean mFirstTouch = true;
    /**
     * Raw screen Y of the last recorded touch point; drag deltas are measured from it.
     */
    private float mTouchStartY = 0;
    private View.OnClickListener mBackClickListener = new BackClickListener(this);

    @Override
    public View obtainShowView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.detail_connect_single, null);
        mConnectView = rootView.findViewById(R.id.news_connect);
        mConnectView.setOnClickListener(mBackClickListener);
        // The cast requires the card view's parent in detail_connect_single to be a LinearLayout,
        // otherwise it throws ClassCastException.
        mLayoutParams = (android.widget.LinearLayout.LayoutParams) mConnectView.getLayoutParams();
        mConnectListView = (ListView) rootView.findViewById(R.id.detail_connect_list);
        mConnectListView.setOnTouchListener(this);
        animImageView = (CardImageView) rootView.findViewById(R.id.detail_animal_image);
        animImageView.setOnClickListener(mBackClickListener);
        animImageView.setChangeAlpha(true);
        animImageView.setLayoutParams(mLayoutParams);
        // Height is written after setLayoutParams, on the object the image now holds, so the card
        // starts at itemHeigh on its first layout.
        mLayoutParams.height = itemHeigh;
        // Only a hint of exactly "false" hides the new-contact tip; any other value, null
        // included, leaves it shown.
        if("false".equals(cardBean.getHint())){
            rootView.findViewById(R.id.news_connect_new_add_tip).setVisibility(View.GONE);
        }
        hideViewbyIndex(3);
        // Order matters: fillContactInfo needs mConnectView and mConnectListView found above, and
        // updateSendConnectState runs after it so a send_connect card can hide the list that was
        // just filled.
        fillContactInfo();
        initUseInfo(rootView);
        updateSendConnectState();
        return rootView;
    }

    /**
     * For send_connect cards only: hides the contact list, changes the card icon to the file-send
     * drawable and hides the views with indexes 2, 3 and 4.
     */
    private void updateSendConnectState() {
        if(("send_connect".equals(cardBean.getFileType()))){
            mConnectListView.setVisibility(View.GONE);
            ((ImageView)mConnectView.findViewById(R.id.news_connect_img)).setImageResource(R.drawable.file_send_icon);
            hideViewbyIndex(2);
            hideViewbyIndex(3);
            hideViewbyIndex(4);
        }
    }

    @Override
    public void OnDetailBaseClick(View v) {
        switch (v.getId()) {
            // Tapping the title hides the contact list; other view ids are ignored.
            case R.id.title_layout:
                mConnectListView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void OnUpdateMoveView(int curFrame) {

    }

    @Override
    public void OnAnimationEnd(boolean enter) {
    }

    /**
     * Receives button clicks from the contact list rows; fillContactInfo registers it on the
     * adapter.
     */
    public DetailTextAdapter.OnButtonClickListener mAdapterCallback = new ContactItemClickListener(this);

    @SuppressWarnings("unchecked")
    private void fillContactInfo() {
        // The phone, e-mail and address layouts start INVISIBLE, keeping their space, and a layout
        // becomes VISIBLE only when the contact has at least one entry of its kind.
        TextView vName = (TextView) mConnectView.findViewById(R.id.news_connect_name);
        vName.setText(cardBean.getName());
        mPhoneLayout = (LinearLayout) mConnectView.findViewById(R.id.news_connect_phone);
        mEmailLayout = (LinearLayout) mConnectView.findViewById(R.id.news_connect_email);
        mAddressLayout = (LinearLayout) mConnectView.findViewById(R.id.news_address_phone);
        mPhoneLayout.setVisibility(View.INVISIBLE);
        mEmailLayout.setVisibility(View.INVISIBLE);
        mAddressLayout.setVisibility(View.INVISIBLE);

        ArrayList<ProbeEntry> probes = new ArrayList<ProbeEntry>();

        String contact = (String) cardBean.getTag();
        List<ContactInfo> contacts;
        // Any exception from the parser is treated as no contacts, which leaves the list without
        // an adapter.
        try {
            contacts = ContactInfo.ContactParser.parse(contact);
        } catch (Exception e) {
            contacts = new ArrayList<ContactInfo>();
        }
        if (contacts.size() > 0) {
            // Only the first parsed contact is shown; any further contacts in the tag are ignored.
            ContactInfo c = contacts.get(0);
            if (c.getPhones() != null) {
                List<ContactInfo.ContactPhone> ps = c.getPhones();
                // Every phone number becomes a list row, but only the first also fills the card's
                // phone line; for example numbers A and B give two rows with port 0 and the card
                // shows A.
                for (int i = 0; i < ps.size(); i++) {
                    ProbeEntry en = new ProbeEntry();
                    en.address = ps.get(i).number;
                    // Phones get port 0 and e-mails port 1, so rows of the two kinds differ only
                    // in this field.
                    en.port = 0;
                    probes.add(en);
                    if (i == 0) {
                        mPhoneLayout.setVisibility(View.VISIBLE);
                        TextView tv = (TextView) mConnectView
                                .findViewById(R.id.news_connect_phone_content);
                        tv.setText(en.address);
                    }
                }
            }
            if (c.getEmails() != null) {
                List<ContactInfo.ContactEmail> emails = c.getEmails();
                // Same pattern as the phones: every e-mail becomes a row with port 1 and only the
                // first is shown on the card.
                for (int i = 0; i < emails.size(); i++) {
                    ProbeEntry en = new ProbeEntry();
                    en.address = emails.get(i).address;
                    en.port = 1;
                    probes.add(en);
                    if (i == 0) {
                        mEmailLayout.setVisibility(View.VISIBLE);
                        TextView tv = (TextView) mConnectView
                                .findViewById(R.id.news_connect_email_content);
                        tv.setText(en.address);
                    }
                }
            }

            // Phone rows come before e-mail rows because they were added to probes first.
            DetailTextAdapter textAdapter = new DetailTextAdapter(probes);
            mConnectListView.setAdapter(textAdapter);
            textAdapter.setListener(mAdapterCallback);
        }
    }

    /**
     * Lets a vertical drag on the list resize the card image before the list itself scrolls.
     * Returning true consumes the event so the ListView does not handle it, and false passes it
     * on. Since result starts true here, presses, releases and moves of one pixel or less are all
     * consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = true;
        // Each press records the start Y, and only the first press also starts the card animation.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mFirstTouch) {
                mFirstTouch = false;
                showAniMView(mConnectView);
            }
            mTouchStartY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float currentY = event.getRawY();
            // Delta since the last recorded point, cut to whole pixels; a positive value means the
            // finger moved down.
            int movebuff = (int) (currentY - mTouchStartY);
            int preHeigh = mLayoutParams.height;
            // Moves of one pixel or less keep the old start point, so a slow drag adds up until it
            // passes one pixel.
            if (Math.abs(movebuff) > 1) {
                mTouchStartY = currentY;
                if (movebuff > 0) {
                    // Dragging down grows the card only while the list shows its first row; the
                    // list is pinned to the top and the height grows by the delta, capped at
                    // exactHeigh. Example: height 300, delta 40 and exactHeigh 320 give 320.
                    if (mConnectListView.getFirstVisiblePosition() == 0) {
                        mConnectListView.setSelectionFromTop(0, 0);
                        mConnectListView.requestFocusFromTouch();
                        mLayoutParams.height = mLayoutParams.height + movebuff;
                        mLayoutParams.height = Math.min(mLayoutParams.height,
                                exactHeigh);
                        animImageView.setLayoutParams(mLayoutParams);
                    } else {
                        // With the list scrolled down, return false so the ListView scrolls back
                        // up first.
                        result = false;
                    }
                } else if (movebuff < 0) {
                    // Dragging up shrinks the card before the list scrolls, down to miniHeigh; for
                    // example height 200, delta -50 and miniHeigh 180 give 180.
                    if (mLayoutParams.height > miniHeigh) {
                        mLayoutParams.height = mLayoutParams.height + movebuff;
                        mLayoutParams.height = Math.max(mLayoutParams.height, miniHeigh);
                        animImageView.setLayoutParams(mLayoutParams);
                        result = true;
                    } else {
                        // The card is already at miniHeigh, so the move goes to the list.
                        result = false;
                    }
                }
            }
            // A move that made the card smaller is always consumed.
            if (preHeigh > mLayoutParams.height) {
                result = true;
            }
        }
        return result;
    }

}
