/*
 * Applies the same pattern to FindPushNode. It stores g1 in FindPushNode.descriptor, then takes
 * positions 0 to 2 of FindPushNode.getDescriptor().d() in order. Each element is cast to af.a,
 * saved in a static field, and paired with its message's field names in a new al.g.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

// Referenced classes of package SocketMsg:
//            FindPushNode

// Fills in the message descriptors and field accessor tables once the file descriptor is built.
class FindPushNode$1
    implements af.g.a
{

    @Override
    public ai assignDescriptors(af.g g1)
    {
        FindPushNode.descriptor = g1;
        // Positions 0, 1 and 2 map to CScanPushNode, CFindNodeHelp and CFindNodeHelpList, so
        // reordering d() would misassign them.
        FindPushNode.internal_static_SocketMsg_CScanPushNode_descriptor = (af.a)FindPushNode.getDescriptor().d().get(0);
        FindPushNode.internal_static_SocketMsg_CScanPushNode_fieldAccessorTable = new al.g(FindPushNode.internal_static_SocketMsg_CScanPushNode_descriptor, new String[] {
            "User", "Port", "Reply", "TrustMe", "Second"
        });
        FindPushNode.internal_static_SocketMsg_CFindNodeHelp_descriptor = (af.a)FindPushNode.getDescriptor().d().get(1);
        FindPushNode.internal_static_SocketMsg_CFindNodeHelp_fieldAccessorTable = new al.g(FindPushNode.internal_static_SocketMsg_CFindNodeHelp_descriptor, new String[] {
            "Ip", "Port"
        });
        FindPushNode.internal_static_SocketMsg_CFindNodeHelpList_descriptor = (af.a)FindPushNode.getDescriptor().d().get(2);
        FindPushNode.internal_static_SocketMsg_CFindNodeHelpList_fieldAccessorTable = new al.g(FindPushNode.internal_static_SocketMsg_CFindNodeHelpList_descriptor, new String[] {
            "NodeList"
        });
        // Returns null each time, and the results reach other code only through FindPushNode's
        // static fields.
        return null;
    }
}
