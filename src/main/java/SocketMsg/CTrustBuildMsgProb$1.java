/*
 * Puts root in CTrustBuildMsgProb.descriptor, then casts entry 0 of getDescriptor().d() to af.a
 * and builds an al.g over it with BuildFlag and Identity, returning null.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class CTrustBuildMsgProb$1 implements af.g.a {
    @Override
    public ai assignDescriptors(af.g root) {
        CTrustBuildMsgProb.descriptor = root;
        CTrustBuildMsgProb.internal_static_SocketMsg_CTrustBuildMsg_descriptor = (af.a)CTrustBuildMsgProb.getDescriptor().d().get(0);
        CTrustBuildMsgProb.internal_static_SocketMsg_CTrustBuildMsg_fieldAccessorTable = new al.g(CTrustBuildMsgProb.internal_static_SocketMsg_CTrustBuildMsg_descriptor, new String[] { "BuildFlag", "Identity" });
        return null;
    }
}
