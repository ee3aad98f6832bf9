/*
 * Shows the detail page of one transfer card. A subclass supplies the content view, and this base
 * animates the whole page out of the list item's rectangle and back again. It also adds copy,
 * share, contact import and resend actions. The card and its rectangle arrive as fragment
 * arguments in onCreate, before onCreateView builds the views. Resending fills the shared
 * SendManager queues from the card, checks them against the device chosen in a sliding bottom bar,
 * and then sends. Bar and back-key animations share one 700 ms debounce timestamp, and the
 * listeners registered in onCreateView are removed in onDestroyView.
 */
package com.lordator.transferdemon.fragment;

import SellaVio.FunctionMsg;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.activity.CardActivity;
import com.lordator.transferdemon.adapter.LoginDialog;
import com.lordator.transferdemon.adapter2.DeviceListHolder;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.TransferRequest;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.callback.ResultCallback;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.dialog.TimedDialog;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.manager.MessageRouter;
import com.lordator.transferdemon.manager.SendManager;
import com.lordator.transferdemon.query.ContactInfo;
import com.lordator.transferdemon.stat.StatMessages;
import com.lordator.transferdemon.stat.StatSender;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.BitmapCache;
import com.lordator.transferdemon.utils.CommonUtil;
import com.lordator.transferdemon.utils.DateFormatter;
import com.lordator.transferdemon.utils.DateTimeFields;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.SystemUtils;
import com.lordator.transferdemon.utils.TransferTypes;
import com.lordator.transferdemon.widget.CardImageView;
import com.lordator.transferdemon.widget.CircleImageView;
import com.lordator.transferdemon.widget.SharePopupWindow;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base: subclasses build the content view and implement the move, click and animation
 * hooks declared abstract below. The share helpers also cast this to ImageDetailFragment for
 * picture cards.
 */
@SuppressLint("NewApi")
public abstract class DetailBaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Root inflated in onCreateView; it is also the view that the enter and exit property
     * animations move.
     */
    private View mainView;

    /**
     * Action buttons. backView is the title bar, and it is bound in initLabel rather than together
     * with the others.
     */
    private View backView, sendView, copyView, importView, shareView;
    protected LinearLayout bottomLayout;
    protected CardImageView animImageView;

    /**
     * Rectangle of the tapped list item, read from the item_rect argument. Its left and top drive
     * the enter and exit translation and the animation length; its bottom sets the starting
     * height.
     */
    public Rect postionRect;
    /**
     * Card shown on this page. Its file type picks the label icon, the share text and which
     * SendManager queue receives its items.
     */
    public TransferTask cardBean;

    /**
     * Indexes accepted by hideViewbyIndex; any other value hides nothing.
     */
    public final int HIDE_SEND = 1;
    public final int HIDE_SHARE = 2;
    public final int HIDE_COPY = 3;
    public final int HIDE_IMPORT = 4;
    /**
     * Message id posted to mHandler when the import button is tapped, instead of importing inline.
     */
    public final int IMPORT_CONTACT = 68;

    public final String POSTION_RECT = "item_rect";

    public final String POSTION_DATA = "item_data";

    /**
     * itemHeigh is the card's starting height, derived in onCreate. exactHeigh starts equal to it,
     * and any growth beyond it sets the scale animation length in getScaleDuration.
     */
    protected int itemHeigh, count = 0, curCount = 0;

    /**
     * Pixel sizes converted from 37 dp and 48 dp for the mini and info strips and 60 dp for the
     * bottom bar, plus the content cap derived from them in onCreate.
     */
    protected int exactHeigh, infoheigh, miniHeigh, bottomBarHeigh, max_content_heigh;
    private FrameLayout contentLayout;
    protected  View orgView;
    /**
     * Snapshot of orgView shown while animating; it is recycled through BitmapCache in
     * onDestroyView.
     */
    protected Bitmap viewBitmap;

    /**
     * Message ids for mHandler: OBTAIN_HEIGH is posted 2 ms after onCreate, UPTATA_VIEW 10 ms
     * after a back action, and HIDEN_RESEND_BOTTOM 300 ms after the back key closes the device
     * list.
     */
    protected final int OBTAIN_HEIGH = 0;
    protected final int UPTATA_VIEW = 1;
    protected final int HIDEN_RESEND_BOTTOM = 11;

    /**
     * Share service used by all three init*Data methods, which set its text, image or media block
     * before sharing.
     */
    public final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are required, because the lines below read the card type and the
        // rectangle without a null check.
        postionRect = (Rect) getArguments().getParcelable("item_rect");
        cardBean = (TransferTask) getArguments().getSerializable(POSTION_DATA);
        mHandler.sendEmptyMessageDelayed(OBTAIN_HEIGH, 2);
        miniHeigh = SystemUtils.getInstance().dpToPx(37);
        infoheigh = SystemUtils.getInstance().dpToPx(48);
        // Example for a file card: a rect bottom of 500 px, an info strip of 96 px and a mini
        // strip of 74 px give itemHeigh 670. Message-type cards start at the rect bottom alone.
        if (!TransferTypes.TypeMatchers.isMessageType(cardBean.getFileType()))
            itemHeigh = postionRect.bottom + infoheigh + miniHeigh;
        else
            itemHeigh = postionRect.bottom;
        exactHeigh = itemHeigh;
        bottomBarHeigh = SystemUtils.getInstance().dpToPx(60);
        // Tallest content area is screenCount less the mini strip and the bottom bar; for example,
        // 1920 − 74 − 120 = 1726.
        max_content_heigh = GlobalApp.screenCount - miniHeigh - bottomBarHeigh;
    }
   
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_detail_base, null);
        // Clipboard and push cards get no title bar, so for them the back action comes only from
        // the back key.
        if (cardBean.getFileType().equals("clipboard") || cardBean.getFileType().equals("push"))
            mainView.findViewById(R.id.title_layout).setVisibility(View.GONE);

        sendView = mainView.findViewById(R.id.detail_base_re_send);
        sendView.setOnClickListener(this);
        copyView = mainView.findViewById(R.id.detail_base_copy);
        copyView.setOnClickListener(this);
        shareView = mainView.findViewById(R.id.detail_base_share);
        shareView.setOnClickListener(this);
        importView = mainView.findViewById(R.id.detail_base_import);
        importView.setOnClickListener(this);

        contentLayout = (FrameLayout) mainView.findViewById(R.id.detail_base_content);
        bottomLayout = (LinearLayout) mainView.findViewById(R.id.detail_base_bar);
        // Subclass supplies the card-specific content, which is placed inside the content frame.
        View view = obtainShowView(inflater);
        contentLayout.addView(view);
        initLabel(mainView);

        mDeviceLayoutFrame = (RelativeLayout) mainView.findViewById(R.id.foreground_frame_1);
        mBottomLayoutFrame = (RelativeLayout) mainView.findViewById(R.id.foreground_frame_0);
        // The resend overlay stays hidden until showReSendBottom makes it visible.
        mBottomLayoutFrame.setVisibility(View.GONE);
        mBottomView = LayoutInflater.from(getActivity()).inflate(R.layout.sendfile_bottom_layout, null);
        mBottomView.findViewById(R.id.myfile_bottom_bar).setOnClickListener(mClickListener);
        mIvAddDevice = (ImageView) mBottomView.findViewById(R.id.iv_add_device);
        mTvSelectDeviceHint = (TextView) mBottomView.findViewById(R.id.tv_select_device_hint);
        mTvSendFileHint = (TextView) mBottomView.findViewById(R.id.tv_send_file_hint);
        mRlUserLayout = (RelativeLayout) mBottomView.findViewById(R.id.rl_user_layout);
        mCivUserIcon = (CircleImageView) mBottomView.findViewById(R.id.user_icon);
        mTvUserName = (TextView) mBottomView.findViewById(R.id.user_name);
        mBtSend = (Button) mBottomView.findViewById(R.id.bt_send);
        // This height serves both as the hidden offset of the resend bar and as the bottom margin
        // of the device list.
        mBottomHeight = GlobalApp.getInstance().getResources().getDimensionPixelSize(R.dimen.send_file_bottom_height);

        LayoutParams bottomParamsP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bottomParamsP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Anchors the resend bar to the bottom of its overlay frame.
        bottomParamsP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBottomView.setLayoutParams(bottomParamsP);
        mBottomLayoutFrame.addView(mBottomView);
        // Starts pushed down by its own height, just past the bottom edge, so showing it is a
        // slide up to zero.
        ViewHelper.setTranslationY(mBottomView, mBottomHeight);

        mIvAddDevice.setOnClickListener(mClickListener);
        mCivUserIcon.setText("", true);
        mBtSend.setOnClickListener(mClickListener);

        mDeviceListHolder = new DeviceListHolder(getActivity());
        // Device list events come back through DeviceListCallback, which holds this fragment.
        mDeviceListHolder.setCallback(mCallBack);
        mDeviceRootView = mDeviceListHolder.getView();
        LayoutParams replyParms = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Keeps the list above the resend bar so both stay visible together.
        replyParms.bottomMargin = mBottomHeight;
        mDeviceRootView.setLayoutParams(replyParms);
        mDeviceLayoutFrame.addView(mDeviceRootView);
        // Must stay paired with the removeListener call in onDestroyView.
        MessageRouter.getInstance().addListener(mNotificationObserver);
        // Passing null still marks the root clickable, so taps on empty areas are consumed rather
        // than reaching views behind the page.
        mainView.setOnClickListener(null);
        return mainView;
    }

    /**
     * Called once from onCreateView with the fragment's inflater; the returned view is added to
     * the content frame.
     */
    public abstract View obtainShowView(LayoutInflater inflater);

    private void showReSendBottom() {
        // Debounce: a tap within 700 ms of the last bar or back-key action is ignored. The
        // timestamp starts at fragment creation, so early taps are ignored too. For example, a tap
        // 400 ms after the last action returns here.
        if (System.currentTimeMillis() - mStartAnimaTime < mBlockingTime) {
            return;
        }
        mStartAnimaTime = System.currentTimeMillis();
        mBottomLayoutFrame.setVisibility(View.VISIBLE);
        // Reset to the hidden offset first so the slide always starts from below.
        ViewHelper.setTranslationY(mBottomView, mBottomHeight);
        ViewPropertyAnimator.animate(mBottomView).translationY(0).setDuration(300).setListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                // Each time the bar opens, it refreshes the name, icon and send-button state for
                // the current device.
                setSelectDevice(DeviceRegistry.getInstance().getCurrentDevice());
                bAnimationing = true;
            }

            public void onAnimationRepeat(Animator animation) {

            }

            public void onAnimationEnd(Animator animation) {
                bAnimationing = false;
                // The back key treats the bar as open only after the slide finishes.
                bShowReSendBottom = true;
            }

            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    /**
     * Has no debounce of its own; OnKeyUp checks the timestamp before calling it. The frame is set
     * to GONE only when the slide down completes.
     */
    final void hideReSendBottom() {
        ViewHelper.setTranslationY(mBottomView, 0);
        ViewPropertyAnimator.animate(mBottomView).translationY(mBottomHeight).setDuration(300).setListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                bAnimationing = true;
            }

            public void onAnimationRepeat(Animator animation) {

            }

            public void onAnimationEnd(Animator animation) {
                bAnimationing = false;
                bShowReSendBottom = false;
                mBottomLayoutFrame.setVisibility(View.GONE);
            }

            public void onAnimationCancel(Animator animation) {

            }
        });
    }


    final void reSend() {
        // Starts from empty queues so items queued earlier are not sent again.
        SendManager.getInstance().clear();
        addFileToSendList();
        DeviceInfo device = DeviceRegistry.getInstance().getCurrentDevice();
        if (device == null) {
            Toast.makeText(GlobalApp.getInstance().getApplicationContext(), "请选择发送设备", Toast.LENGTH_SHORT).show();
            return;
        }
        if (device.isLocallyReachable()) {
            // Locally reachable devices accept any item type, so the total count decides whether
            // anything can be sent.
            if (SendManager.getInstance().getTotalCount() < 1) {
                Toast.makeText(GlobalApp.getInstance().getApplicationContext(), "没有可转发的文件", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(GlobalApp.getInstance().getApplicationContext(), "正在转发...", Toast.LENGTH_SHORT).show();
            SendManager.getInstance().sendAll(device.id);
        } else {
            // Other devices take only contacts and clipboard text. A card with only pictures shows
            // the text-only toast here and sends nothing.
            if (SendManager.getInstance().getContactAndClipboardCount() < 1) {
                Toast.makeText(GlobalApp.getInstance().getApplicationContext(), "当前网络只能发送文本信息，没有可转发的文本", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(GlobalApp.getInstance().getApplicationContext(), "正在转发...", Toast.LENGTH_SHORT).show();
            SendManager.getInstance().sendClipboardsAndContacts(device.id);
        }
        AppLog.debug("resend", "send file -- id:" + device.id);
        // Cleared again after sending so nothing queued here stays in the shared SendManager.
        SendManager.getInstance().clear();
        hideReSendBottom();
    }

    /**
     * Maps the card onto SendManager queues by type. Message types become one clipboard entry,
     * people and send_connect cards become their parsed contacts, and other cards become their
     * items, routed by the first item's type. Callers clear the queues first.
     */
    private void addFileToSendList() {
        if (TransferTypes.TypeMatchers.isMessageType(cardBean.getFileType())) {
            TransferRequest request = new TransferRequest();
            request.setSavePath(cardBean.getSubtitle());
            // The key is fixed, so there is at most one clipboard entry. The card's subtitle text
            // travels in the request's save path.
            SendManager.getInstance().getClipboards().put("clipboard", request);
        } else if ("people".equals(cardBean.getFileType())
                || "send_connect".equals(cardBean.getFileType())) {
            // A card without a tag queues nothing. A tag that fails to parse is logged and also
            // queues nothing.
            if (cardBean.getTag() != null) {
                String jsonResult = (String) cardBean.getTag();
                try {
                    ArrayList<ContactInfo> contactInfos = (ArrayList<ContactInfo>) ContactInfo.ContactParser.parse(jsonResult);
                    for (int i = 0; i < contactInfos.size(); i++) {
                        ContactInfo info = contactInfos.get(i);
                        // The keys connect0, connect1 and so on keep each contact as a separate
                        // map entry.
                        SendManager.getInstance().getContacts().put("connect" + i, info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (cardBean.getItems().size() >= 1) {
            FileItem firstItem = cardBean.getItems().get(0);
            // The first item's type decides the queue for every item on the card.
            if ("picture".equals(firstItem.getFileType())) {
                for (int i = 0; i < cardBean.getItems().size(); i++) {
                    FileItem item = cardBean.getItems().get(i);
                    // A missing file shows a toast and stops the loop. Entries already put for
                    // earlier items stay queued.
                    if (!CommonUtil.fileExists(item.getFilePath())) {
                        Toast.makeText(getActivity(), R.string.detail_have_no_file, Toast.LENGTH_LONG).show();
                        return;
                    }
                    SendManager.getInstance().getPictures().put("Image" + i, item);
                }
            } else if("image_new".equals(firstItem.getFileType())){
                for (int i = 0; i < cardBean.getItems().size(); i++) {
                    FileItem item = cardBean.getItems().get(i);
                    if (!CommonUtil.fileExists(item.getFilePath())) {
                        Toast.makeText(getActivity(), R.string.detail_have_no_file, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // image_new items are copied into new picture items, with the name taken from
                    // the item's data object, so they go to the picture queue.
                    FileItem tempItem = new FileItem();
                    tempItem.setName((String) item.getData());
                    tempItem.setFilePath(item.getFilePath());
                    tempItem.setFileType("picture");
                    SendManager.getInstance().getPictures().put("Image" + i, tempItem);
                }
            } else if ("video".equals(firstItem.getFileType())) {
                for (int i = 0; i < cardBean.getItems().size(); i++) {
                    FileItem item = cardBean.getItems().get(i);
                    if (!CommonUtil.fileExists(item.getFilePath())) {
                        Toast.makeText(getActivity(), R.string.detail_have_no_file, Toast.LENGTH_LONG).show();
                        return;
                    }
                    SendManager.getInstance().getVideos().put("card" + i, item);
                }
            } else if ("music".equals(firstItem.getFileType())) {
                for (int i = 0; i < cardBean.getItems().size(); i++) {
                    FileItem item = cardBean.getItems().get(i);
                    if (!CommonUtil.fileExists(item.getFilePath())) {
                        Toast.makeText(getActivity(), R.string.detail_have_no_file, Toast.LENGTH_LONG).show();
                        return;
                    }
                    SendManager.getInstance().getMusic().put("music" + i, item);
                }
            } else {
                for (int i = 0; i < cardBean.getItems().size(); i++) {
                    FileItem item = cardBean.getItems().get(i);
                    if (!CommonUtil.fileExists(item.getFilePath())) {
                        Toast.makeText(getActivity(), R.string.detail_have_no_file, Toast.LENGTH_LONG).show();
                        return;
                    }
                    SendManager.getInstance().getOthers().put("file" + i, item);
                }
            }
        }
    }

    /**
     * Runs the same checks as reSend without sending. It refills the queues from the card and
     * enables the button only when the chosen device can take at least one queued item.
     */
    private void setSendButtonUI() {
        DeviceInfo currentDevice = DeviceRegistry.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            mBtSend.setEnabled(false);
        } else {
            SendManager.getInstance().clear();
            addFileToSendList();
            if (currentDevice.isLocallyReachable()) {
                if (SendManager.getInstance().getTotalCount() < 1) {
                    mBtSend.setEnabled(false);
                    return;
                }
            } else {
                if (SendManager.getInstance().getContactAndClipboardCount() < 1) {
                    mBtSend.setEnabled(false);
                    return;
                }
            }
            mBtSend.setEnabled(true);
        }
    }

    /**
     * Rotates the add icon from 0° to 45° over 150 ms while the list opens; the caller records the
     * open state in bShowDevices.
     */
    final void showDeviceList() {
        mDeviceLayoutFrame.setVisibility(View.VISIBLE);
        mDeviceRootView.setVisibility(View.VISIBLE);
        ViewHelper.setRotation(mIvAddDevice, 0);
        ViewPropertyAnimator.animate(mIvAddDevice).rotation(45).setDuration(150).setListener((Animator.AnimatorListener) null);
        mDeviceListHolder.show();
    }

    final void hideDeviceList() {
        mDeviceListHolder.hide();
    }

    /**
     * Hint texts replace the device row and the send button while no device is chosen.
     */
    final void showHintLayout() {
        mTvSelectDeviceHint.setVisibility(View.VISIBLE);
        mTvSendFileHint.setVisibility(View.VISIBLE);
        mRlUserLayout.setVisibility(View.GONE);
        mBtSend.setVisibility(View.GONE);
    }

    private void showSendLayout() {
        mTvSelectDeviceHint.setVisibility(View.GONE);
        mTvSendFileHint.setVisibility(View.GONE);
        mRlUserLayout.setVisibility(View.VISIBLE);
        mBtSend.setVisibility(View.VISIBLE);
    }

    /**
     * A null device shows the hints. Otherwise the row shows the device in blue when it is
     * reachable or visible, or in gray with a default portrait when not, and then the send button
     * is re-evaluated.
     */
    final void setSelectDevice(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            showHintLayout();
        } else {
            if (deviceInfo.isLocallyReachable() || deviceInfo.visible) {
                mCivUserIcon.setResource(deviceInfo.getIconRes(), true);
                mTvUserName.setText(deviceInfo.name);
                mTvUserName.setTextColor(GlobalApp.getInstance().getResources().getColor(R.color.send_file_blue));
            } else {
                mCivUserIcon.setResource(R.drawable.default_portrait_black, true);
                mTvUserName.setText(deviceInfo.name);
                mTvUserName.setTextColor(GlobalApp.getInstance().getResources().getColor(R.color.offline_gray));
            }
            showSendLayout();
            setSendButtonUI();
        }
    }

    /**
     * Fills the sender row with the card's icon, its path as the name and its smart-formatted
     * time.
     */
    protected void initUseInfo(View view) {
        CircleImageView iconImg = (CircleImageView) view.findViewById(R.id.news_info_portrait);
        iconImg.setResource(cardBean.getIconRes(), true);
        ((TextView) view.findViewById(R.id.news_info_user_name)).setText(cardBean.getPath());
        ((TextView) view.findViewById(R.id.news_info_user_info)).setText(DateFormatter.formatSmartTime(cardBean
                .getTime()));
        ImageView stateImg = (ImageView) view.findViewById(R.id.user_info_state);

        stateImg.setImageResource(R.drawable.menu2_info_3_point);
    }

    /**
     * Lets callers hide one action button by its HIDE_* index.
     */
    public void hideViewbyIndex(int index) {
        if (index == HIDE_SEND) {
            sendView.setVisibility(View.GONE);
        } else if (index == HIDE_COPY) {
            copyView.setVisibility(View.GONE);
        } else if (index == HIDE_SHARE) {
            shareView.setVisibility(View.GONE);
        } else if (index == HIDE_IMPORT) {
            importView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the fragment transition with a property animation of the root. On enter, the root
     * starts at the item's left and its top less the status bar height, then slides to zero; on
     * exit it slides back. It also slides the activity title and tells CardActivity which fragment
     * is current.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        ViewPropertyAnimator animator = ViewPropertyAnimator.animate(mainView);
        animator.setListener(new EnterAnimatorListener(this));
        int[] location = new int[2];
        mainView.getLocationOnScreen(location);
        if (enter) {
            ViewHelper.setTranslationX(mainView, postionRect.left);
            ViewHelper.setTranslationY(mainView, postionRect.top - GlobalApp.getInstance().getStatusBarHeight());
            animator.translationX(0);
            animator.translationY(0);
        } else {
            animator.translationX(postionRect.left);
            animator.translationY(postionRect.top - GlobalApp.getInstance().getStatusBarHeight());
        }
        animator.setDuration(getDuration());
        ((CardActivity) getActivity()).slideTitle(!enter, getDuration());
        if (enter) {
            ((CardActivity) getActivity()).setCurrentFragment(this);
        } else {
            ((CardActivity) getActivity()).setCurrentFragment(((CardActivity) getActivity()).cardFragment);
        }

        // On exit, an empty translate of the same length is returned, so the fragment is removed
        // only after the slide back has run. Enter returns null.
        if (!enter) {
            Animation a = new TranslateAnimation(0, 0, 0, 0);
            a.setDuration(getDuration());
            return a;
        }
        return null;
    }

    /**
     * Duration grows with the item's distance from the top: three quarters of dpToPx(top), clamped
     * to 70–240. A dpToPx result of 200 gives 150; a result of 40 gives 30, which is raised to 70.
     */
    private int getDuration() {
        int duration = Math.min(Math.max(SystemUtils.getInstance().dpToPx(postionRect.top) * 3 / 4, 70), 240);
        return duration;
    }

    public abstract void OnUpdateMoveView(int topheigh);

    /**
     * Returns zero when the card did not grow. Otherwise it returns half of dpToPx(growth),
     * clamped to 30–120; for example, 100 gives 50, and 400 gives 200, which is capped at 120.
     */
    protected int getScaleDuration() {
        int dur = exactHeigh - itemHeigh;
        if (dur > 0) {
            return Math.min(Math.max(SystemUtils.getInstance().dpToPx(exactHeigh - itemHeigh) / 2, 30), 120);
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Each action also builds a stat record with the page name, the action name and the
        // current time in seconds, and sends it through StatSender.
        switch (v.getId()) {
        case R.id.title_layout:
            handleBack();
            break;
        case R.id.detail_base_share:
            handleShare();
            FunctionMsg.CFunctionMsg.Builder b = StatMessages.getInstance().buildFunctionMsg();
            b.setPagename("卡片详情界面");
            b.setFunctionname("卡片分享");
            b.setCreatetime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
            StatSender.getInstance().sendAppBackTimeMsg(b);
            break;
        case R.id.detail_base_re_send:
            // The stat record is sent even when the debounce ignores the tap.
            showReSendBottom();
        	FunctionMsg.CFunctionMsg.Builder br = StatMessages.getInstance().buildFunctionMsg();
            br.setPagename("卡片详情界面");
            br.setFunctionname("卡片转发");
            br.setCreatetime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
            StatSender.getInstance().sendAppBackTimeMsg(br);
        	break;
        case R.id.detail_base_copy:
            // Shows a timed dialog and copies the card subtitle through GlobalApp in COPY mode.
            new TimedDialog(getActivity()).show();
            GlobalApp.getInstance().recordAndCopy(cardBean.getSubtitle(), TransferRequest.TransferMode.COPY);
            FunctionMsg.CFunctionMsg.Builder c = StatMessages.getInstance().buildFunctionMsg();
            c.setPagename("卡片详情界面");
            c.setFunctionname("卡片复制");
            c.setCreatetime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
            StatSender.getInstance().sendAppBackTimeMsg(c);
            break;
        case R.id.detail_base_import:
            mHandler.sendEmptyMessage(IMPORT_CONTACT);
            FunctionMsg.CFunctionMsg.Builder d= StatMessages.getInstance().buildFunctionMsg();
            d.setPagename("卡片详情界面");
            d.setFunctionname("卡片导入");
            d.setCreatetime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
            StatSender.getInstance().sendAppBackTimeMsg(d);
        	break;
        }

    }

    /**
     * Parses the card tag as a contact list and imports each entry. A parse failure or an empty
     * list imports nothing, yet the completion toast still shows.
     */
    final void importContacts() {
        String jsonResult = (String) cardBean.getTag();
        List<ContactInfo> contactInfos = null;
        try {
            contactInfos = (ArrayList<ContactInfo>) ContactInfo.ContactParser.parse(jsonResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (contactInfos != null && contactInfos.size() > 0) {
            for (ContactInfo c : contactInfos) {
                ContactInfo.ContactParser.getInstance().importContact(getActivity(), c);
            }
        }
        Toast.makeText(getActivity(), "导入完成", Toast.LENGTH_SHORT).show();
    }

    SharePopupWindow menuWindow;

    private void handleShare() {
        // A new popup is created on every tap, with itemsOnClick handling the chosen target. It is
        // anchored at the bottom centre of the activity's ll_share view.
        menuWindow = new SharePopupWindow(getActivity(), itemsOnClick);
        // 显示窗口
        menuWindow.showAtLocation((View) getActivity().findViewById(R.id.ll_share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * The order of steps matters. isEnter becomes false, the title and bottom bar hide,
     * UPTATA_VIEW is posted 10 ms later, the snapshot is swapped back for the real view, and the
     * subclass receives backView last.
     */
    protected void handleBack() {
        isEnter = false;
        backView.setVisibility(View.INVISIBLE);
    	bottomLayout.setVisibility(View.GONE);
        mHandler.sendEmptyMessageDelayed(UPTATA_VIEW, 10);
        hideAniMView();
        OnDetailBaseClick(backView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the snapshot, then unregisters both the notification observer and the device
        // list holder from MessageRouter.
        BitmapCache.getInstance().recycleBitmap(viewBitmap);
        MessageRouter.getInstance().removeListener(mNotificationObserver);
        MessageRouter.getInstance().removeListener(mDeviceListHolder);
    }

    /**
     * Created together with the fragment, so onCreate can already post OBTAIN_HEIGH to it.
     */
    Handler mHandler = new DetailMessageHandler(this);

    /**
     * Sets plain share text or an image on mController. People cards share their contact list,
     * picture cards share the current image of the ImageDetailFragment, and all other cards share
     * the subtitle.
     */
    protected void initWeiboData() {
        // Contact text uses each contact's first phone number; contacts without phones are
        // written with the name only.
        if ("people".equals(cardBean.getFileType())) {
            String jsonResult = (String) cardBean.getTag();
            StringBuffer sb = new StringBuffer();
            try {
                ArrayList<ContactInfo> infos = (ArrayList<ContactInfo>) ContactInfo.ContactParser
                        .parse(jsonResult);
                for (ContactInfo info : infos) {
                    if (!info.getPhones().isEmpty()) {
                        // For contacts A with a phone and B without one, the text is A, five
                        // spaces, the number and a newline, then B and a newline.
                        sb.append(info.getName()).append("     ").append(info.getPhones().get(0).number).append('\n');
                    } else {
                        sb.append(info.getName()).append('\n');
                    }
                }
                mController.setShareContent(sb.toString());
                mController.setShareImage(null);
                AppLog.infoTagged("buffer", "buffer..." + sb.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("picture".equals(cardBean.getFileType())) {
            // The cast holds only when picture cards are shown by ImageDetailFragment; the shared
            // item is its current one.
            FileItem item = ((ImageDetailFragment) this).getCurrentMediaItem();
            mController.setShareImage(new UMImage(getActivity(), item.getFilePath()));
            // Text is set to null so only the image is given to the service.
            mController.setShareContent(null);
        } else {
            mController.setShareContent(cardBean.getSubtitle());
            mController.setShareImage(null);
        }
    }

    /**
     * Registers the timeline handler with the social SDK and builds a titled media block. The body
     * follows the same type rules as initWeiboData, with two spaces between name and number, and
     * the block links to the configured server host.
     */
    protected void initCircleData() {
        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(), "YOUR_WEIXIN_APP_ID");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        // 支持微信朋友圈
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTitle("飞兔云传");
        if ("people".equals(cardBean.getFileType())) {
            String jsonResult = (String) cardBean.getTag();
            StringBuffer sb = new StringBuffer();
            try {
                ArrayList<ContactInfo> infos = (ArrayList<ContactInfo>) ContactInfo.ContactParser
                        .parse(jsonResult);
                for (ContactInfo info : infos) {
                    // Null or empty phone lists fall back to the name alone.
                    if(info.getPhones() != null && info.getPhones().size() > 0){
                        sb.append(info.getName()).append("  ").append(info.getPhones().get(0).number).append('\n');
                    } else {
                        sb.append(info.getName()).append('\n');
                    }
                }
                String content = sb.toString();
                AppLog.infoTagged("content", "content====" + content);
                circleMedia.setShareContent(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("picture".equals(cardBean.getFileType())) {
            FileItem item = ((ImageDetailFragment) this).getCurrentMediaItem();
            circleMedia.setShareImage(new UMImage(getActivity(), item.getFilePath()));
        } else {
            circleMedia.setShareContent(cardBean.getSubtitle());
        }
        circleMedia.setTargetUrl("http://" + AppConfig.serverHost);
        mController.setShareMedia(circleMedia);
    }

    /**
     * Uses the same content rules as initCircleData, but registers the handler without the
     * timeline flag and sets a WeiXinShareContent.
     */
    protected void initWeixinData() {
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(getActivity(), "YOUR_WEIXIN_APP_ID");
        wxHandler.addToSocialSDK();
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        if ("people".equals(cardBean.getFileType())) {
            String jsonResult = (String) cardBean.getTag();
            StringBuffer sb = new StringBuffer();
            try {
                ArrayList<ContactInfo> infos = (ArrayList<ContactInfo>) ContactInfo.ContactParser
                        .parse(jsonResult);
                for (ContactInfo info : infos) {
                    if(info.getPhones() != null && info.getPhones().size() > 0){
                        sb.append(info.getName()).append("  ").append(info.getPhones().get(0).number).append('\n');
                    } else {
                        sb.append(info.getName()).append('\n');
                    }
                }
                weixinContent.setShareContent(sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("picture".equals(cardBean.getFileType())) {
            FileItem item = ((ImageDetailFragment) this).getCurrentMediaItem();
            weixinContent.setShareImage(new UMImage(getActivity(), item.getFilePath()));
        } else {
            weixinContent.setShareContent(cardBean.getSubtitle());
        }
        weixinContent.setTitle("飞兔云传");
        weixinContent.setTargetUrl("http://" + AppConfig.serverHost);
        mController.setShareMedia(weixinContent);
    }
    
    /**
     * Binds the title bar as backView. An override must still set backView, because handleBack
     * hides it.
     */
    protected void initLabel(View view) {
    	backView = view.findViewById(R.id.title_layout);
    	backView.setOnClickListener(this);
    }

    /**
     * Swaps the real view for a bitmap snapshot in animImageView, which must be non-null at this
     * point. The bitmap stays in viewBitmap until onDestroyView recycles it.
     */
    protected void showAniMView(View view) {
    	this.orgView = view;
    	viewBitmap = BitmapCache.getInstance().captureView(view);
        animImageView.setImageBitmap(viewBitmap);
        view.setVisibility(View.GONE);
        animImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until showAniMView has run. It restores the real view at exactHeigh and clears
     * the snapshot from the image view.
     */
    protected void hideAniMView() {
    	if (orgView != null) {
    		orgView.setVisibility(View.VISIBLE);
    		orgView.getLayoutParams().height = exactHeigh;
    		animImageView.setVisibility(View.GONE);
    		animImageView.setImageBitmap(null);
    	}
    }

    final void showBottonAnimView(){
    	bottomLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * Chooses the label icon by exact, case-sensitive file type; unknown types leave the image
     * unchanged.
     */
    protected void initCardLabel(final ImageView labelImg) {
        if (cardBean.getFileType().equals("push")) {
            labelImg.setImageResource(R.drawable.file_notification_icon);
        } else if (cardBean.getFileType().equals("clipboard")) {
            labelImg.setImageResource(R.drawable.file_clipboard_icon);
        } else if (cardBean.getFileType().equals("picture")) {
            labelImg.setImageResource(R.drawable.file_picture_icon);
        } else if (cardBean.getFileType().equals("people")) {
            labelImg.setImageResource(R.drawable.menu2_contact);
        } else if (cardBean.getFileType().equals("music")) {
            labelImg.setImageResource(R.drawable.icon_music_96);
        } else if (cardBean.getFileType().equals("video")) {
            labelImg.setImageResource(R.drawable.file_vedio_icon);
        } else if (cardBean.getFileType().equals("lockscreen")) {
            labelImg.setImageResource(R.drawable.file_alert_icon);
        } else if (cardBean.getFileType().equals("alert")) {
            labelImg.setImageResource(R.drawable.file_alert_icon);
        } else if (cardBean.getFileType().equals("location")) {
            labelImg.setImageResource(R.drawable.file_location_icon);
        } else if (cardBean.getFileType().equals("app")
                || cardBean.getFileType().equals("recomment_app")) {
            labelImg.setImageResource(R.drawable.file_app_icon);
        } else if (cardBean.getFileType().equals("excel")) {
            labelImg.setImageResource(R.drawable.file_excel_icon);
        } else if (cardBean.getFileType().equals("message")) {
            labelImg.setImageResource(R.drawable.file_message_icon);
        } else if (cardBean.getFileType().equals("phone")) {
            labelImg.setImageResource(R.drawable.file_phone_icon);
        } else if (cardBean.getFileType().equals("other")) {
            labelImg.setImageResource(R.drawable.file_other_icon);
        } else if (cardBean.getFileType().equals("dmg")) {
            labelImg.setImageResource(R.drawable.file_dmg_icon);
        } else if (cardBean.getFileType().equals("execute")) {
            labelImg.setImageResource(R.drawable.file_exe_icon);
        } else if (cardBean.getFileType().equals("pdf")) {
            labelImg.setImageResource(R.drawable.file_pdf_icon);
        } else if (cardBean.getFileType().equals("PPT")) {
            labelImg.setImageResource(R.drawable.file_ppt_icon);
        } else if (cardBean.getFileType().equals("TXT")) {
            labelImg.setImageResource(R.drawable.file_txt_icon);
        } else if (cardBean.getFileType().equals("Word")) {
            labelImg.setImageResource(R.drawable.file_word_icon);
        } else if (cardBean.getFileType().equals("power")) {
            labelImg.setImageResource(R.drawable.file_power_icon);
        } else if (cardBean.getFileType().equals("send") || cardBean.getFileType().equals("send_connect")) {
            labelImg.setImageResource(R.drawable.file_send_icon);
        } else if (cardBean.getFileType().equals("input_password")) {
            labelImg.setImageResource(R.drawable.file_alert_icon);
        } else if (cardBean.getFileType().equals("send_clipboard")) {
            labelImg.setImageResource(R.drawable.file_send_icon);
        }else if (cardBean.getFileType().equals("CWebBrowseMsg")) {
            labelImg.setImageResource(R.drawable.file_website_icon);
        }else if (cardBean.getFileType().equals("CWebBrowsePluginMsg")) {
            labelImg.setImageResource(R.drawable.file_chrome_icon);
        }
        // Cards with more than one item switch to the multi-file icon, except send cards. For
        // example, a picture card with 3 items shows file_some_icon.
        if (cardBean.getItems() != null) {
            if (cardBean.getItems().size() > 1) {
                if (!cardBean.getFileType().equals("send")) {
                    labelImg.setImageResource(R.drawable.file_some_icon);
                }
            }
        }
    }

    public abstract void OnDetailBaseClick(View view);

    public abstract void OnAnimationEnd(boolean start);

    /**
     * True from the end of the bar's slide up until the end of its slide down; OnKeyUp uses it to
     * decide what back closes.
     */
    boolean bShowReSendBottom = false;

    /**
     * Timestamp of the last debounced bar action, shared by showReSendBottom and OnKeyUp.
     */
    private long mStartAnimaTime = System.currentTimeMillis();
    /**
     * Debounce window, in milliseconds.
     */
    private int mBlockingTime = 700;
    /**
     * True while either bar slide is running.
     */
    boolean bAnimationing = false;
    protected boolean isEnter=true;
    
    /**
     * The back key closes the topmost layer first. With the device list open, it hides the list
     * and hides the bar 300 ms later through HIDEN_RESEND_BOTTOM. With only the bar open, the bar
     * slides down; otherwise the page goes back. Both bar branches respect the 700 ms debounce.
     */
    public void OnKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bShowDevices) {
                if (System.currentTimeMillis() - mStartAnimaTime < mBlockingTime) {
                    return;
                }
                mStartAnimaTime = System.currentTimeMillis();
                mDeviceListHolder.hide();
                mHandler.sendEmptyMessageDelayed(HIDEN_RESEND_BOTTOM, 300);
            } else if (bShowReSendBottom) {
                if (System.currentTimeMillis() - mStartAnimaTime < mBlockingTime) {
                    return;
                }
                mStartAnimaTime = System.currentTimeMillis();
                hideReSendBottom();
            } else {
                handleBack();
            }
        }
    }

    /**
     * Read from the send_file_bottom_height dimension in onCreateView.
     */
    private int mBottomHeight;

    RelativeLayout mBottomLayoutFrame;

    ImageView mIvAddDevice;

    private TextView mTvSelectDeviceHint;

    private TextView mTvSendFileHint;

    private RelativeLayout mRlUserLayout;

    private CircleImageView mCivUserIcon;

    private TextView mTvUserName;

    private Button mBtSend;

    private View mBottomView;

    RelativeLayout mDeviceLayoutFrame;

    /**
     * Toggled by the add-device icon; OnKeyUp reads it so back closes the list first.
     */
    boolean bShowDevices = false;

    View mDeviceRootView;

    LoginDialog dialog;

    private DeviceListHolder mDeviceListHolder;

    // 底部转发栏的点击处理：展开/收起设备列表、发送
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.iv_add_device:
                // The flag is set after each show or hide call, so it always matches the last call
                // made.
                if (bShowDevices) {
                    hideDeviceList();
                    bShowDevices = false;
                } else {
                    showDeviceList();
                    bShowDevices = true;
                }
                break;
            case R.id.bt_send:
                reSend();
                break;
            default:
                break;
            }
        }
    };

    private DeviceListHolder.DeviceScanCallback mCallBack = new DeviceListCallback(this);

    /**
     * Registered with MessageRouter in onCreateView and removed in onDestroyView.
     */
    private ResultCallback<Object> mNotificationObserver = new OnlineBindListener(this);

    /**
     * 分享点击监听
     */
    private View.OnClickListener itemsOnClick = new ShareClickListener(this);
}
