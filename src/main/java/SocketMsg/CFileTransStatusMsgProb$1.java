/*
 * Sets CFileTransStatusMsgProb.descriptor to root, casts entry 0 of getDescriptor().d() to af.a,
 * and pairs it with an al.g over Size, TransSize, TransFlag and Status, then returns null.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class CFileTransStatusMsgProb$1 implements af.g.a {
    @Override
    public ai assignDescriptors(af.g root) {
        CFileTransStatusMsgProb.descriptor = root;
        CFileTransStatusMsgProb.internal_static_SocketMsg_CFileTransStatusMsg_descriptor = (af.a)CFileTransStatusMsgProb.getDescriptor().d().get(0);
        CFileTransStatusMsgProb.internal_static_SocketMsg_CFileTransStatusMsg_fieldAccessorTable = new al.g(CFileTransStatusMsgProb.internal_static_SocketMsg_CFileTransStatusMsg_descriptor, new String[] { "Size", "TransSize", "TransFlag", "Status" });
        return null;
    }
}
