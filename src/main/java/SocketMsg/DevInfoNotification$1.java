/*
 * Fills in DevInfoNotification's static descriptor fields when assignDescriptors is called with a
 * descriptor object. The callback first stores that object. It then walks positions 0 through 14
 * of the list returned by d() on it, casting each entry to af.a. Each entry is kept in a static
 * ..._descriptor field and paired with an al.g built from a fixed array of field-name strings.
 * Each position has to line up with the type its fields are named after, so the order of entries
 * behind d() and the order of these steps must agree.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

/**
 * Package-private callback whose only work happens in assignDescriptors; the constructor at the
 * end takes no state.
 */
class DevInfoNotification$1
    implements af.g.a
{

    @Override
    public ai assignDescriptors(af.g filedescriptor)
    {
        // Every lookup below goes through DevInfoNotification.getDescriptor() rather than the
        // parameter, and this assignment is ordered ahead of all of them.
        DevInfoNotification.descriptor = filedescriptor;
        // Position 0 is taken as CLocationInfo; if that entry is not an af.a, the cast throws
        // ClassCastException.
        DevInfoNotification.internal_static_SocketMsg_CLocationInfo_descriptor = (af.a)DevInfoNotification.getDescriptor().d().get(0);
        // Five names, Longitude to PackNo, are passed to al.g in this order, together with the
        // position-0 entry.
        DevInfoNotification.internal_static_SocketMsg_CLocationInfo_fieldAccessorTable = new al.g(DevInfoNotification.internal_static_SocketMsg_CLocationInfo_descriptor, new String[] {
            "Longitude", "Latitude", "PlaceName", "PlaceThumb", "PackNo"
        });
        // The remaining pairs follow the same pattern, with the list index rising by one per type:
        // CBatteryNotification is at 1 and its table receives three names.
        DevInfoNotification.internal_static_SocketMsg_CBatteryNotification_descriptor = (af.a)DevInfoNotification.getDescriptor().d().get(1);
        DevInfoNotification.internal_static_SocketMsg_CBatteryNotification_fieldAccessorTable = new al.g(DevInfoNotification.internal_static_SocketMsg_CBatteryNotification_descriptor, new String[] {
            "PowerValue", "LocationInfo", "PackNo"
        });
        DevInfoNotification.internal_static_SocketMsg_CNetChangedNotification_descriptor = (af.a)DevInfoNotification.getDescriptor().d().get(2);
        DevInfoNotification.internal_static_SocketMsg_CNetChangedNotification_fieldAccessorTable = new al.g(DevInfoNotification.internal_static_SocketMsg_CNetChangedNotification_descriptor, new String[] {
            "Mac", "Ssid", "PackNo"
        });
        DevInfoNotification.internal_static_SocketMsg_CBaseStationInfo_descriptor = (af.a)DevInfoNotification.getDescriptor().d().get(3);
        DevInfoNotification.internal_static_SocketMsg_CBaseStationInfo_fieldAccessorTable = new al.g(DevInfoNotification.internal_static_SocketMsg_CBaseStationInfo_descriptor, new String[] {
            "", "", "", "", ""
        });
        // CNewMemberNotification sits at position 4 and carries the longest name array so far, six
        // entries ending in PackNo.
        DevInfoNotification.internal_static_SocketMsg_CNewMemberNotification_descriptor = (af.a)DevInfoNotification.getDescriptor().d().get(4);
        DevInfoNotification.internal_static_SocketMsg_CNewMemberNotification_fieldAccessorTable = new al.g(DevInfoNotification.internal_static_SocketMsg_CNewMemberNotification_descriptor, new String[] {
            "Name", "PhoneNo", "Email", "Address", "Time", "PackNo"
        });
        DevInfoNotification.internal_static_SocketMsg_CMemberCardNotification_descriptor = (af.a)DevInfoNotification.getDescriptor().d().get(5);
        DevInfoNotification.internal_static_SocketMsg_CMemberCardNotification_fieldAccessorTable = new al.g(DevInfoNotification.internal_static_SocketMsg_CMemberCardNotification_descriptor, new String[] {
            "CardContent", "PackNo"
        });
        DevInfoNotification.internal_static_SocketMsg_CNewImageNotification_descriptor = (af.a)DevInfoNotification.getDescriptor().d().get(6);
        DevInfoNotification.internal_static_SocketMsg_CNewImageNotification_fieldAccessorTable = new al.g(DevInfoNotification.internal_static_SocketMsg_CNewImageNotification_descriptor, new String[] {
            "Count", "ImageContent", "DeviceStorage", "ImageName", "RemoteFileName", "PackNo"
        });
        // From position 7 on, no name array ends in PackNo; CImageBackupResult lists only ImgPath
        // and Result.
        DevInfoNotification.internal_static_SocketMsg_CImageBackupResult_descriptor = (af.a)DevInfoNotification.getDescriptor().d().get(7);
        DevInfoNotification.internal_static_SocketMsg_CImageBackupResult_fieldAccessorTable = new al.g(DevInfoNotification.internal_static_SocketMsg_CImageBackupResult_descriptor, new String[] {
            "ImgPath", "Result"
        });
        // Positions 8 and 9 form a request and reply pair, and both arrays start with Task.
        DevInfoNotification.internal_static_SocketMsg_CImageBackupRequest_descriptor = (af.a)DevInfoNotification.getDescriptor().d().get(8);
        DevInfoNotification.internal_static_SocketMsg_CImageBackupRequest_fieldAccessorTable = new al.g(DevInfoNotification.internal_static_SocketMsg_CImageBackupRequest_descriptor, new String[] {
            "Task", "ImgPaths", "RemoveAfterBackup"
        });
        DevInfoNotification.internal_static_SocketMsg_CImageBackupReply_descriptor = (af.a)DevInfoNotification.getDescriptor().d().get(9);
        DevInfoNotification.internal_static_SocketMsg_CImageBackupReply_fieldAccessorTable = new al.g(DevInfoNotification.internal_static_SocketMsg_CImageBackupReply_descriptor, new String[] {
            "Task", "Result"
        });
        DevInfoNotification.internal_static_SocketMsg_CQueryBackupImageRight_descriptor = (af.a)DevInfoNotification.getDescriptor().d().get(10);
        DevInfoNotification.internal_static_SocketMsg_CQueryBackupImageRight_fieldAccessorTable = new al.g(DevInfoNotification.internal_static_SocketMsg_CQueryBackupImageRight_descriptor, new String[] {
            "Task", "NewImages"
        });
        DevInfoNotification.internal_static_SocketMsg_CQueryBackupImageRightReply_descriptor = (af.a)DevInfoNotification.getDescriptor().d().get(11);
        DevInfoNotification.internal_static_SocketMsg_CQueryBackupImageRightReply_fieldAccessorTable = new al.g(DevInfoNotification.internal_static_SocketMsg_CQueryBackupImageRightReply_descriptor, new String[] {
            "Task", "HaveRight"
        });
        DevInfoNotification.internal_static_SocketMsg_CQueryBackupImageRightChanged_descriptor = (af.a)DevInfoNotification.getDescriptor().d().get(12);
        DevInfoNotification.internal_static_SocketMsg_CQueryBackupImageRightChanged_fieldAccessorTable = new al.g(DevInfoNotification.internal_static_SocketMsg_CQueryBackupImageRightChanged_descriptor, new String[] {
            "HaveRight"
        });
        DevInfoNotification.internal_static_SocketMsg_CFindDeviceRequest_descriptor = (af.a)DevInfoNotification.getDescriptor().d().get(13);
        DevInfoNotification.internal_static_SocketMsg_CFindDeviceRequest_fieldAccessorTable = new al.g(DevInfoNotification.internal_static_SocketMsg_CFindDeviceRequest_descriptor, new String[] {
            "Task"
        });
        // Position 14 is the last lookup, so the list behind d() needs at least fifteen entries
        // for this method to finish.
        DevInfoNotification.internal_static_SocketMsg_CFindDeviceReply_descriptor = (af.a)DevInfoNotification.getDescriptor().d().get(14);
        DevInfoNotification.internal_static_SocketMsg_CFindDeviceReply_fieldAccessorTable = new al.g(DevInfoNotification.internal_static_SocketMsg_CFindDeviceReply_descriptor, new String[] {
            "Task", "", "Code"
        });
        // The method returns null rather than an ai object; its whole effect is the static fields
        // written above.
        return null;
    }

    /**
     * Empty no-argument constructor; instances carry no state of their own.
     */
    DevInfoNotification$1()
    {
    }
}
