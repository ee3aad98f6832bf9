/*
 * Stores root in CFileTransReplyProb.descriptor, casts entry 0 of getDescriptor().d() to af.a, and
 * builds an al.g over that entry with Ret, TaskId and TransFlag, then returns null.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class CFileTransReplyProb$1 implements af.g.a {
    @Override
    public ai assignDescriptors(af.g root) {
        CFileTransReplyProb.descriptor = root;
        CFileTransReplyProb.internal_static_SocketMsg_CFileTransReply_descriptor = (af.a)CFileTransReplyProb.getDescriptor().d().get(0);
        CFileTransReplyProb.internal_static_SocketMsg_CFileTransReply_fieldAccessorTable = new al.g(CFileTransReplyProb.internal_static_SocketMsg_CFileTransReply_descriptor, new String[] { "Ret", "TaskId", "TransFlag" });
        return null;
    }
}
