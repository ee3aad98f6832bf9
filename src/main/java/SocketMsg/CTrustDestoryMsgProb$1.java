/*
 * Stores root in CTrustDestoryMsgProb.descriptor, casts entry 0 of getDescriptor().d() to af.a,
 * and builds an al.g from it with the one name Identity, returning null.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class CTrustDestoryMsgProb$1 implements af.g.a {
    @Override
    public ai assignDescriptors(af.g root) {
        CTrustDestoryMsgProb.descriptor = root;
        CTrustDestoryMsgProb.internal_static_SocketMsg_CTrustDestoryMsg_descriptor = (af.a)CTrustDestoryMsgProb.getDescriptor().d().get(0);
        CTrustDestoryMsgProb.internal_static_SocketMsg_CTrustDestoryMsg_fieldAccessorTable = new al.g(CTrustDestoryMsgProb.internal_static_SocketMsg_CTrustDestoryMsg_descriptor, new String[] { "Identity" });
        return null;
    }
}
