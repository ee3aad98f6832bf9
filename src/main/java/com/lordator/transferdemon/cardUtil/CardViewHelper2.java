/*
 * Binds notification cards to their views and runs each card's action when it is tapped, with the
 * card type string choosing the button label and the action. bindCardView resets the shared holder
 * views and then sets the button from the task's file type, tag and hint. handleCardClick takes
 * the holder from the clicked view's tag and the TransferTask from the title view's tag, so
 * whoever binds a card must have set both tags. A tap starts a dialer, SMS or browser intent,
 * opens a password dialog, or sends a protobuf request through PushJni to the card's device. The
 * hint value operated_message, which some clicks save to the database, is what later binds and
 * clicks read to hide the main button or show the call-back and reply pair.
 */
package com.lordator.transferdemon.cardUtil;

import SocketMsg.CallMessages.CRejectCall;
import SocketMsg.CallMessages.CallingStatus;
import SocketMsg.DevInfoNotification.CFindDeviceRequest;
import SocketMsg.ScreenLockMsg.CScreenLockRequest;
import SocketMsg.ScreenLockMsg.CScreenUnlockRequest;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.R;
import com.lordator.transferdemon.adapter.CardAdapter.CardViewHolder;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.database.CardInfoDao;
import com.lordator.transferdemon.dialog.PasswordDialog;
import com.lordator.transferdemon.manager.CardManager;
import com.lordator.transferdemon.manager.DeviceRegistry;
import com.lordator.transferdemon.utils.GlobalApp;

/**
 * A single shared instance, built by the holder class the first time getInstance runs. It has no
 * fields, so each method works only on the holder and task passed to it.
 */
public class CardViewHelper2
{
    private CardViewHelper2()
    {
    }
    
    private static final class InstanceHolder
    {
        public final static CardViewHelper2 instance = new CardViewHelper2();
    }
    
    public static CardViewHelper2 getInstance()
    {
        return InstanceHolder.instance;
    }
    
    /**
     * Starts from one fixed state: content shown, the extra texts and the two-button row hidden,
     * and a blue action button under a two-line subtitle. Nothing left by an earlier bind of the
     * same holder carries over, and each branch changes only what differs. Types with no branch
     * keep the default button and its current label.
     */
    public void bindCardView(CardViewHolder tag, TransferTask task)
    {
        tag.contentLayout.setVisibility(View.VISIBLE);
        tag.contentText.setVisibility(View.GONE);
        tag.hintText.setVisibility(View.GONE);
        tag.bodyText.setVisibility(View.GONE);
        tag.linkText.setMaxLines(2);
        tag.linkText.setText(task.getSubtitle());
        tag.actionText.setVisibility(View.VISIBLE);
        tag.actionText.setBackgroundResource(R.drawable.button_blue);
        tag.secondaryLayout.setVisibility(View.GONE);
        // Once the hint is operated_message, which handleCardClick saves when it opens the dialog,
        // the password button stays hidden.
        if ("input_password".equals(task.getFileType()))
        {
            tag.actionText.setText(R.string.news_input_pswd);
            if ("operated_message".equals(task.getHint()))
            {
                tag.actionText.setVisibility(View.GONE);
            }
        }
        else if ("copy_image".equals(task.getFileType()))
        {
            // copied images keep the default action button
        }
        else if ("recomment_app".equals(task.getFileType()))
        {
            tag.actionText.setText(R.string.news_install_app);
        }
        else if ("message".equals(task.getFileType()))
        {
            tag.actionText.setText(R.string.news_send_message);
        }
        else if ("lockscreen".equals(task.getFileType()))
        {
            // A true tag means the screen is unlocked, so the card offers to lock it.
            tag.actionText.setText((Boolean) task.getTag() ? R.string.news_lock_screen
                    : R.string.news_unlock_screen);
        }
        else if ("power".equals(task.getFileType()))
        {
            // Find-device cards also show the task name in the body text.
            tag.actionText.setText(R.string.news_look_for_device);
            tag.bodyText.setVisibility(View.VISIBLE);
            tag.bodyText.setText(task.getName());
        }
        else if ("phone".equals(task.getFileType()))
        {
            // The tag must be a CallingStatus or null; the constant sits on the left of each
            // equals, so a null tag matches no branch and the default button stays. Ringing is
            // tested first, so a ringing card keeps the news_interput_phone label even when its
            // hint is operated_message.
            CallingStatus callStatus = (CallingStatus) task.getTag();
            if (CallingStatus.CallRinging.equals(callStatus))
            {
                tag.actionText.setText(R.string.news_interput_phone);
            }
            else if (CallingStatus.CallMiss.equals(callStatus)
                    || "operated_message".equals(task.getHint()))
            {
                // Missed or already handled calls swap the single button for the call-back and
                // reply pair, which handleCardClick serves through the left and right button ids.
                tag.actionText.setVisibility(View.GONE);
                tag.secondaryLayout.setVisibility(View.VISIBLE);
                tag.leftButton.setText(R.string.news_phone_call_back);
                tag.rightButton.setText(R.string.news_sms_send_back);
            }
            else if (CallingStatus.CallAnswer.equals(callStatus)
                    || CallingStatus.CallEndRinging.equals(callStatus))
            {
                // Answered calls and calls that stopped ringing offer no action.
                tag.actionText.setVisibility(View.GONE);
            }
            
        }
    }
    
    /**
     * Clicks on the two-button row are handled first and return before the debounce, so they are
     * never throttled. Every other click counts as the card's main action.
     */
    public void handleCardClick(View v, Activity context)
    {
        CardViewHolder holder = (CardViewHolder) v.getTag();
        TransferTask task = (TransferTask) holder.titleText.getTag();
        
        if (v.getId() == R.id.news_centre_left_button)
        {
            CallingStatus caStatus = (CallingStatus) task.getTag();
            
            // Both buttons act only for missed or handled calls, the same condition under which
            // bindCardView shows them. The phone number is the task name.
            if (CallingStatus.CallMiss.equals(caStatus)
                    || "operated_message".equals(task.getHint()))
            {
                Intent callIntent = new Intent();
                callIntent.setAction("android.intent.action.CALL");
                // ACTION_CALL places the call directly rather than opening the dialer, so it needs
                // the call-phone permission.
                callIntent.setData(Uri.parse("tel:" + task.getName()));
                context.startActivity(callIntent);
            }
            return;
        }
        else if (v.getId() == R.id.news_centre_right_button)
        {
            CallingStatus callStatus = (CallingStatus) task.getTag();
            if (CallingStatus.CallMiss.equals(callStatus)
                    || "operated_message".equals(task.getHint()))
            {
                Intent sendMsgIntent = new Intent();
                sendMsgIntent.setAction("android.intent.action.SENDTO");
                sendMsgIntent.setData(Uri.parse("smsto:" + task.getName()));
                context.startActivity(sendMsgIntent);
            }
            return;
        }
        
        // During clicks the task's size field holds the time of the last main-action click. A
        // click within 800 ms of it is ignored but still moves the stamp: clicks at 10000, 10500
        // and 11200 ms give gaps of 500 and 700, so only the first acts. Another tap acts only
        // after a pause of at least 800 ms.
        long clickTime = System.currentTimeMillis() - task.getSize();
        if (clickTime < 800)
        {
            task.setSize(System.currentTimeMillis());
            return;
        }
        task.setSize(System.currentTimeMillis());
        
        if (task.getFileType().equals("input_password"))
        {
            // The button is hidden and the hint saved before the dialog opens, so a later bind
            // keeps the button hidden whatever the dialog then does.
            holder.actionText.setVisibility(View.GONE);
            task.setHint("operated_message");
            // update only rewrites an existing row matched by task id and title; it never inserts
            // one.
            CardInfoDao.getInstance().update(task);
            PasswordDialog pd = new PasswordDialog(context);
            pd.setDevice(task);
            pd.show();
        }
        else if (task.getFileType().equals("recomment_app"))
        {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // For app recommendations the task name holds the URI opened with ACTION_VIEW. If no
            // activity handles that URI, startActivity throws ActivityNotFoundException.
            intent.setData(Uri.parse(task.getName()));
            context.startActivity(intent);
        }
        else if (task.getFileType().equals("message"))
        {
            Intent sendMsgIntent = new Intent();
            sendMsgIntent.setAction("android.intent.action.SENDTO");
            sendMsgIntent.setData(Uri.parse("smsto:" + task.getName()));
            context.startActivity(sendMsgIntent);
        }
        else if (task.getFileType().equals("lockscreen"))
        {
            // The requests of DeviceDetail_Activity's lock button: lock an unlocked screen,
            // unlock a locked one.
            byte[] msg;
            String type;
            // Both requests carry Integer.MAX_VALUE as their task number. The tag must be a
            // non-null Boolean, or unboxing it throws NullPointerException.
            if ((Boolean) task.getTag())
            {
                msg = CScreenLockRequest.newBuilder().setTask(Integer.MAX_VALUE).setDoLock(true)
                        .build().toByteArray();
                type = CScreenLockRequest.getDescriptor().getFullName();
            }
            else
            {
                msg = CScreenUnlockRequest.newBuilder().setHaveAccount(false)
                        .setTask(Integer.MAX_VALUE).build().toByteArray();
                type = CScreenUnlockRequest.getDescriptor().getFullName();
            }
            // When the registry returns index 0, the send is skipped without any message to the
            // user, unlike the find-device branch.
            int index = DeviceRegistry.getInstance().getDeviceIndex(task.getTaskId());
            if (index != 0)
            {
                PushJni.get().sendMsg(msg, msg.length, type, index);
            }
        }
        else if (task.getFileType().equals("power"))
        {
            CFindDeviceRequest.Builder protobuf = CFindDeviceRequest.newBuilder();
            // The request's task number is the hash of the task id string, so it can be negative
            // and can repeat across different ids.
            protobuf.setTask(task.getTaskId().hashCode());
            byte[] msg = protobuf.build().toByteArray();
            DeviceInfo info = DeviceRegistry.getInstance().getBoundDevice(task.getTaskId());
            // The request is sent only when the bound device is marked visible or is reachable
            // locally. It is addressed by info.id, not by a registry index.
            if (info != null && (info.visible || info.isLocallyReachable()))
            {
                PushJni.get().sendMsg(msg,
                        msg.length,
                        CFindDeviceRequest.getDescriptor().getFullName(),
                        info.id);
            }
            else
            {
                Toast.makeText(GlobalApp.getInstance(), "设备没有连接上网络！！", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        else if (task.getFileType().equals("phone"))
        {
            CallingStatus callStatus = (CallingStatus) task.getTag();
            // Only the first click on a ringing call that is not yet handled acts; the hint set
            // below blocks any repeat.
            if (CallingStatus.CallRinging.equals(callStatus)
                    && !"operated_message".equals(task.getHint()))
            {
                // The hint is set, the title tag refreshed and the card saved before the reject is
                // sent. The card therefore counts as handled even when the index is 0 and nothing
                // goes out.
                task.setHint("operated_message");
                holder.titleText.setTag(task);
                CardInfoDao.getInstance().save(task);
                ((TextView) v).setText(R.string.news_call_phone);
                
                CRejectCall.Builder builder = CRejectCall.newBuilder();
                // The reject message carries the phone number taken from the task name.
                builder.setRejectTel(task.getName());
                
                byte[] data = builder.build().toByteArray();
                int index = DeviceRegistry.getInstance().getDeviceIndex(task.getTaskId());
                if (index != 0)
                {
                    PushJni.get().sendMsg(data,
                            data.length,
                            CRejectCall.getDescriptor().getFullName(),
                            index);
                    CardManager.getInstance().markMissedCallsOperated(task.getName());
                    // Switches this card to the call-back and reply pair at once, without waiting
                    // for a rebind.
                    holder.actionText.setVisibility(View.GONE);
                    holder.secondaryLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    /**
     * Merges a newer phone event into the card already on screen. It copies the tag and subtitle
     * from newTask, which must be a TransferTask, into existTask and adjusts only this holder;
     * nothing is written to the database. Other card types are ignored. A ringing status matches
     * no branch, so only the icon and the copied fields change.
     */
    public void updatePhoneCard(CardViewHolder viewHolder, TransferTask existTask, Object newTask)
    {
        if (existTask.getFileType().equals("phone"))
        {
            TransferTask task = (TransferTask) newTask;
            CardViewHelper.setIcon(viewHolder, existTask);
            existTask.setTag(task.getTag());
            existTask.setSubtitle(task.getSubtitle());
            CallingStatus callStatus = (CallingStatus) existTask.getTag();
            // Each branch tests the status just copied in, and only missed calls get the
            // two-button row, as in bindCardView.
            if (CallingStatus.CallAnswer.equals(callStatus))
            {
                viewHolder.actionText.setVisibility(View.GONE);
                viewHolder.linkText.setText(task.getSubtitle());
            }
            else if (CallingStatus.CallMiss.equals(callStatus))
            {
                viewHolder.linkText.setText(task.getSubtitle());
                viewHolder.actionText.setVisibility(View.GONE);
                viewHolder.secondaryLayout.setVisibility(View.VISIBLE);
            }
            else if (CallingStatus.CallEndRinging.equals(callStatus))
            {
                viewHolder.actionText.setVisibility(View.GONE);
                viewHolder.linkText.setText(task.getSubtitle());
            }
            
        }
    }
    
}
