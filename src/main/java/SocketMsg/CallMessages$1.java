/*
 * Fills CallMessages' static fields once assignDescriptors receives the root. Root goes into
 * descriptor, then entries 0 to 3 of getDescriptor().d() are each cast to af.a and paired with an
 * al.g built from that entry and its own array of names.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class CallMessages$1 implements af.g.a {
    @Override
    public ai assignDescriptors(af.g root) {
        // This is assigned first, and every later line reads through getDescriptor() rather than
        // root.
        CallMessages.descriptor = root;
        CallMessages.internal_static_SocketMsg_CCallNotice_descriptor = (af.a)CallMessages.getDescriptor().d().get(0);
        // Entry 0 takes seven names, FromTel through PackNo, and entries 1 to 3 take two, one and
        // two names.
        CallMessages.internal_static_SocketMsg_CCallNotice_fieldAccessorTable = new al.g(CallMessages.internal_static_SocketMsg_CCallNotice_descriptor, new String[] { "FromTel", "FromName", "RecvTime", "RingSecond", "Status", "CallOrder", "PackNo" });
        CallMessages.internal_static_SocketMsg_CRejectCall_descriptor = (af.a)CallMessages.getDescriptor().d().get(1);
        CallMessages.internal_static_SocketMsg_CRejectCall_fieldAccessorTable = new al.g(CallMessages.internal_static_SocketMsg_CRejectCall_descriptor, new String[] { "RejectTel", "PackNo" });
        CallMessages.internal_static_SocketMsg_CSwitchCallNotie_descriptor = (af.a)CallMessages.getDescriptor().d().get(2);
        CallMessages.internal_static_SocketMsg_CSwitchCallNotie_fieldAccessorTable = new al.g(CallMessages.internal_static_SocketMsg_CSwitchCallNotie_descriptor, new String[] { "NoticeFlag" });
        CallMessages.internal_static_SocketMsg_CRejectCallReply_descriptor = (af.a)CallMessages.getDescriptor().d().get(3);
        CallMessages.internal_static_SocketMsg_CRejectCallReply_fieldAccessorTable = new al.g(CallMessages.internal_static_SocketMsg_CRejectCallReply_descriptor, new String[] { "Tel", "Result" });
        // The method returns null once the eight fields after descriptor are set.
        return null;
    }
}
