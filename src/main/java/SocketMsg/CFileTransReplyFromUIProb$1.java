/*
 * Stores root in CFileTransReplyFromUIProb.descriptor, then casts entry 0 of getDescriptor().d()
 * to af.a and builds an al.g over it with the three names Ret, TaskId and TransFlag before
 * returning null.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class CFileTransReplyFromUIProb$1 implements af.g.a {
    @Override
    public ai assignDescriptors(af.g root) {
        CFileTransReplyFromUIProb.descriptor = root;
        CFileTransReplyFromUIProb.internal_static_SocketMsg_CFileTransReplyFromUI_descriptor = (af.a)CFileTransReplyFromUIProb.getDescriptor().d().get(0);
        CFileTransReplyFromUIProb.internal_static_SocketMsg_CFileTransReplyFromUI_fieldAccessorTable = new al.g(CFileTransReplyFromUIProb.internal_static_SocketMsg_CFileTransReplyFromUI_descriptor, new String[] { "Ret", "TaskId", "TransFlag" });
        return null;
    }
}
