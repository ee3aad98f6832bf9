/*
 * Stores root in CTrustBuildCancel.descriptor, then casts entry 0 of getDescriptor().d() to af.a
 * and builds an al.g from it with the single name OldFlag, returning null.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class CTrustBuildCancel$1 implements af.g.a {
    @Override
    public ai assignDescriptors(af.g root) {
        CTrustBuildCancel.descriptor = root;
        CTrustBuildCancel.internal_static_SocketMsg_CTrustBuildCancle_descriptor = (af.a)CTrustBuildCancel.getDescriptor().d().get(0);
        CTrustBuildCancel.internal_static_SocketMsg_CTrustBuildCancle_fieldAccessorTable = new al.g(CTrustBuildCancel.internal_static_SocketMsg_CTrustBuildCancle_descriptor, new String[] { "OldFlag" });
        return null;
    }
}
