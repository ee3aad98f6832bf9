/*
 * Stores root in CTrustRecvFileProb.descriptor, casts entry 0 of getDescriptor().d() to af.a, and
 * builds an al.g over it with TransFlag, Name, Path and Size, returning null.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class CTrustRecvFileProb$1 implements af.g.a {
    @Override
    public ai assignDescriptors(af.g root) {
        CTrustRecvFileProb.descriptor = root;
        CTrustRecvFileProb.internal_static_SocketMsg_CTrustRecvFile_descriptor = (af.a)CTrustRecvFileProb.getDescriptor().d().get(0);
        CTrustRecvFileProb.internal_static_SocketMsg_CTrustRecvFile_fieldAccessorTable = new al.g(CTrustRecvFileProb.internal_static_SocketMsg_CTrustRecvFile_descriptor, new String[] { "TransFlag", "Name", "Path", "Size" });
        return null;
    }
}
