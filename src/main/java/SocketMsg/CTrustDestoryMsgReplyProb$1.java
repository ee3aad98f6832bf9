/*
 * Saves root in CTrustDestoryMsgReplyProb.descriptor first, then casts entry 0 of
 * getDescriptor().d() to af.a and builds an al.g from that entry with the single name Identity,
 * and returns null.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class CTrustDestoryMsgReplyProb$1 implements af.g.a {
    @Override
    public ai assignDescriptors(af.g root) {
        CTrustDestoryMsgReplyProb.descriptor = root;
        CTrustDestoryMsgReplyProb.internal_static_SocketMsg_CTrustDestoryMsgReply_descriptor = (af.a)CTrustDestoryMsgReplyProb.getDescriptor().d().get(0);
        CTrustDestoryMsgReplyProb.internal_static_SocketMsg_CTrustDestoryMsgReply_fieldAccessorTable = new al.g(CTrustDestoryMsgReplyProb.internal_static_SocketMsg_CTrustDestoryMsgReply_descriptor, new String[] { "Identity" });
        return null;
    }
}
