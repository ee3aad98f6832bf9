/*
 * Switches the information screen's content by the tapped view's id and records page visits
 * through StatSender. Each menu entry creates its fragment, gives it the activity's backListener,
 * puts it in content_frame, shows the panel, and stamps pageMsg with a page name and an entry time
 * in seconds. The title's back area hides the panel and sends pageMsg with a quit time. pageMsg
 * therefore holds the last page opened until a back tap sends it. Ids that match no case do
 * nothing.
 */
package com.lordator.transferdemon.activity;

import android.view.View;

import com.lordator.transferdemon.R;
import com.lordator.transferdemon.fragment.DeviceFragment;
import com.lordator.transferdemon.fragment.FeedbackFragment;
import com.lordator.transferdemon.fragment.HelpFragment;
import com.lordator.transferdemon.fragment.MyFileFragment;
import com.lordator.transferdemon.fragment.PersonSettingFragment;
import com.lordator.transferdemon.fragment.VersionUpdateFragment;
import com.lordator.transferdemon.stat.StatSender;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.DateTimeFields;

class InformationMgClickListener implements InformationMg_Activity.OnViewClickListener {
    final InformationMg_Activity activity;
    InformationMgClickListener(InformationMg_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleClick(View v) {
        // Every click is logged with its id before dispatch, even ids that match no case.
        AppLog.debug(activity.logTag, "widgetClick id = " + v.getId());
        switch (v.getId()) {
            case R.id.left_of_title:
            case R.id.left_layout_of_title:
                // Back only hides the panel; the fragment in content_frame is left in place.
                activity.getPanel().hide();
                // to send backing time message.
                activity.enterTime = System.currentTimeMillis();
                activity.pageMsg.setQuittime(DateTimeFields.toSecondsString(System
                        .currentTimeMillis()));

                // The message carries the page name and entry time set when that page was opened,
                // plus this quit time.
                StatSender.getInstance().sendAppBackTimeMsg(activity.pageMsg);

                break;
            // All four views of the user header open the same personal settings page.
            case R.id.user_layout:
            case R.id.user_icon:
            case R.id.user_name:
            case R.id.user_email: {
                PersonSettingFragment fragment = new PersonSettingFragment();
                fragment.setInformationListener(activity.backListener);
                // commit only schedules the transaction, so the fragment may not be attached yet
                // when the panel is shown next.
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, fragment)
                        .commit();
                activity.getPanel().show();

                // Page names are fixed strings sent as they are; toSecondsString converts the
                // current time in milliseconds to seconds text.
                activity.pageMsg.setPagename("个人设置界面");
                activity.pageMsg.setEntertime(DateTimeFields.toSecondsString(System
                        .currentTimeMillis()));
                break;
            }
            case R.id.device_layout: {
                // Same steps as the user entry, with the device page and its own page name.
                DeviceFragment fragment = new DeviceFragment();
                fragment.setInformationListener(activity.backListener);
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, fragment)
                        .commit();
                activity.getPanel().show();

                activity.pageMsg.setPagename("设备管理界面");
                activity.pageMsg.setEntertime(DateTimeFields.toSecondsString(System
                        .currentTimeMillis()));

                break;
            }
            case R.id.myfile_layout: {
                // Same steps again for the file page; only the fragment class and page name
                // differ.
                MyFileFragment fragment = new MyFileFragment();
                fragment.setInformationListener(activity.backListener);
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, fragment)
                        .commit();
                activity.getPanel().show();

                activity.pageMsg.setPagename("文件接收界面");
                activity.pageMsg.setEntertime(DateTimeFields.toSecondsString(System
                        .currentTimeMillis()));
                break;
            }
            case R.id.feedback_layout: {
                // The extra log under the feedback tag marks this entry in the log.
                AppLog.infoTagged("feedback", "feedBackLayout");
                FeedbackFragment fragment = new FeedbackFragment();
                // Feedback uses setBackListener instead of setInformationListener but gets the
                // same backListener.
                fragment.setBackListener(activity.backListener);
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, fragment)
                        .commit();
                activity.getPanel().show();

                activity.pageMsg.setPagename("意见反馈界面");
                activity.pageMsg.setEntertime(DateTimeFields.toSecondsString(System
                        .currentTimeMillis()));
                break;
            }
            case R.id.help_layout: {
                // The help and update entries repeat the same steps with their own fragment and
                // page name.
                HelpFragment fragment = new HelpFragment();
                fragment.setInformationListener(activity.backListener);
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, fragment)
                        .commit();
                activity.getPanel().show();

                activity.pageMsg.setPagename("使用帮助界面");
                activity.pageMsg.setEntertime(DateTimeFields.toSecondsString(System
                        .currentTimeMillis()));
                break;
            }
            case R.id.update_layout: {
                VersionUpdateFragment fragment = new VersionUpdateFragment();
                fragment.setInformationListener(activity.backListener);
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame, fragment)
                        .commit();
                activity.getPanel().show();

                activity.pageMsg.setPagename("版本更新界面");
                activity.pageMsg.setEntertime(DateTimeFields.toSecondsString(System
                        .currentTimeMillis()));

                break;
            }
        }
    }
}
