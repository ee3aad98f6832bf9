/*
 * Keeps root in CFileTransRequestProb.descriptor, then takes entry 0 of getDescriptor().d() as
 * af.a and builds an al.g from it with FileName, FileSize and TaskId, returning null.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class CFileTransRequestProb$1 implements af.g.a {
    @Override
    public ai assignDescriptors(af.g root) {
        CFileTransRequestProb.descriptor = root;
        CFileTransRequestProb.internal_static_SocketMsg_CFileTransRequest_descriptor = (af.a)CFileTransRequestProb.getDescriptor().d().get(0);
        CFileTransRequestProb.internal_static_SocketMsg_CFileTransRequest_fieldAccessorTable = new al.g(CFileTransRequestProb.internal_static_SocketMsg_CFileTransRequest_descriptor, new String[] { "FileName", "FileSize", "TaskId" });
        return null;
    }
}
