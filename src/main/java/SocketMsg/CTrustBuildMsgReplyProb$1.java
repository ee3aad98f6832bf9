/*
 * Stores root in CTrustBuildMsgReplyProb.descriptor, then casts entry 0 of getDescriptor().d() to
 * af.a and builds an al.g over it with BuildFlag, Identity and Agree before returning null.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class CTrustBuildMsgReplyProb$1 implements af.g.a {
    @Override
    public ai assignDescriptors(af.g root) {
        CTrustBuildMsgReplyProb.descriptor = root;
        CTrustBuildMsgReplyProb.internal_static_SocketMsg_CTrustBuildMsgReply_descriptor = (af.a)CTrustBuildMsgReplyProb.getDescriptor().d().get(0);
        CTrustBuildMsgReplyProb.internal_static_SocketMsg_CTrustBuildMsgReply_fieldAccessorTable = new al.g(CTrustBuildMsgReplyProb.internal_static_SocketMsg_CTrustBuildMsgReply_descriptor, new String[] { "BuildFlag", "Identity", "Agree" });
        return null;
    }
}
