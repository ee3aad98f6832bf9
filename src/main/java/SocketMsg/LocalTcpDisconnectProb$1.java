package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

// Referenced classes of package SocketMsg:
//            LocalTcpDisconnectProb

// Fills in the message descriptor and field accessor table once the file descriptor is built.
class LocalTcpDisconnectProb$1
    implements af.g.a
{

    /**
     * Only one message is bound, so LocalTcpDisconnect sits at index 0 with the single field
     * "Reason".
     */
    @Override
    public ai assignDescriptors(af.g g1)
    {
        // Must be assigned before the getDescriptor() call that follows.
        LocalTcpDisconnectProb.descriptor = g1;
        LocalTcpDisconnectProb.internal_static_SocketMsg_LocalTcpDisconnect_descriptor = (af.a)LocalTcpDisconnectProb.getDescriptor().d().get(0);
        LocalTcpDisconnectProb.internal_static_SocketMsg_LocalTcpDisconnect_fieldAccessorTable = new al.g(LocalTcpDisconnectProb.internal_static_SocketMsg_LocalTcpDisconnect_descriptor, new String[] {
            "Reason"
        });
        return null;
    }
}
