/*
 * Stores root in CFileTransRequestToUIProb.descriptor, then casts entry 0 of getDescriptor().d()
 * to af.a and builds an al.g from it with five names: FileName, FileSize, TaskId, TransFlag and
 * FileTmp.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class CFileTransRequestToUIProb$1 implements af.g.a {
    @Override
    public ai assignDescriptors(af.g root) {
        CFileTransRequestToUIProb.descriptor = root;
        CFileTransRequestToUIProb.internal_static_SocketMsg_CFileTransRequestToUI_descriptor = (af.a)CFileTransRequestToUIProb.getDescriptor().d().get(0);
        CFileTransRequestToUIProb.internal_static_SocketMsg_CFileTransRequestToUI_fieldAccessorTable = new al.g(CFileTransRequestToUIProb.internal_static_SocketMsg_CFileTransRequestToUI_descriptor, new String[] { "FileName", "FileSize", "TaskId", "TransFlag", "FileTmp" });
        return null;
    }
}
