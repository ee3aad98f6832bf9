/*
 * Populates DevInfo's static fields inside assignDescriptors. The root is stored in descriptor
 * first, then entries 0 through 7 of getDescriptor().d() are each cast to af.a and paired with an
 * al.g built from that entry and a list of names. Eight such pairs are set, sixteen fields besides
 * descriptor, and the method then returns null.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class DevInfo$1 implements af.g.a {
    @Override
    public ai assignDescriptors(af.g root) {
        // Every later line reads through getDescriptor(), so this assignment must come before all
        // of them.
        DevInfo.descriptor = root;
        // Indexes run from 0 to 7 in order. Each _descriptor field is set on the line before the
        // al.g that takes it; swapping the two would hand al.g the field's previous value, null on
        // first run.
        DevInfo.internal_static_SocketMsg_CFileStoreInfo_descriptor = (af.a)DevInfo.getDescriptor().d().get(0);
        DevInfo.internal_static_SocketMsg_CFileStoreInfo_fieldAccessorTable = new al.g(DevInfo.internal_static_SocketMsg_CFileStoreInfo_descriptor, new String[] { "Name", "Size" });
        DevInfo.internal_static_SocketMsg_CDevStoreInfo_descriptor = (af.a)DevInfo.getDescriptor().d().get(1);
        // Entry 1 carries four names, SumSize, FreeSize, FileSize and PackNo, and entry 2 carries
        // three.
        DevInfo.internal_static_SocketMsg_CDevStoreInfo_fieldAccessorTable = new al.g(DevInfo.internal_static_SocketMsg_CDevStoreInfo_descriptor, new String[] { "SumSize", "FreeSize", "FileSize", "PackNo" });
        DevInfo.internal_static_SocketMsg_CBatteryAlarmLevel_descriptor = (af.a)DevInfo.getDescriptor().d().get(2);
        DevInfo.internal_static_SocketMsg_CBatteryAlarmLevel_fieldAccessorTable = new al.g(DevInfo.internal_static_SocketMsg_CBatteryAlarmLevel_descriptor, new String[] { "AlarmFlag", "Alarm", "PackNo" });
        DevInfo.internal_static_SocketMsg_CDevBatteryStatus_descriptor = (af.a)DevInfo.getDescriptor().d().get(3);
        DevInfo.internal_static_SocketMsg_CDevBatteryStatus_fieldAccessorTable = new al.g(DevInfo.internal_static_SocketMsg_CDevBatteryStatus_descriptor, new String[] { "Remain" });
        DevInfo.internal_static_SocketMsg_CRequestDevStatus_descriptor = (af.a)DevInfo.getDescriptor().d().get(4);
        DevInfo.internal_static_SocketMsg_CRequestDevStatus_fieldAccessorTable = new al.g(DevInfo.internal_static_SocketMsg_CRequestDevStatus_descriptor, new String[] { "Task" });
        DevInfo.internal_static_SocketMsg_CRequestDevStatusSummary_descriptor = (af.a)DevInfo.getDescriptor().d().get(5);
        DevInfo.internal_static_SocketMsg_CRequestDevStatusSummary_fieldAccessorTable = new al.g(DevInfo.internal_static_SocketMsg_CRequestDevStatusSummary_descriptor, new String[] { "Task" });
        DevInfo.internal_static_SocketMsg_CDevStatusSummary_descriptor = (af.a)DevInfo.getDescriptor().d().get(6);
        // Entries 4 and 5 both carry only Task, while entry 6 has StoreInfo, Bstatus and Task.
        DevInfo.internal_static_SocketMsg_CDevStatusSummary_fieldAccessorTable = new al.g(DevInfo.internal_static_SocketMsg_CDevStatusSummary_descriptor, new String[] { "StoreInfo", "Bstatus", "Task" });
        DevInfo.internal_static_SocketMsg_CNotificationSwitch_descriptor = (af.a)DevInfo.getDescriptor().d().get(7);
        // Entry 7 has the longest list here, five names from BatteryNotify to PackNo.
        DevInfo.internal_static_SocketMsg_CNotificationSwitch_fieldAccessorTable = new al.g(DevInfo.internal_static_SocketMsg_CNotificationSwitch_descriptor, new String[] { "BatteryNotify", "SmsNotify", "CallNotify", "LockOperate", "PackNo" });
        return null;
    }
}
