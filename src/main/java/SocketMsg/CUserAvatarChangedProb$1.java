/*
 * Stores root in CUserAvatarChangedProb.descriptor, then casts entry 0 of getDescriptor().d() to
 * af.a and builds an al.g from it with the single name Infor, returning null.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class CUserAvatarChangedProb$1 implements af.g.a {
    @Override
    public ai assignDescriptors(af.g root) {
        CUserAvatarChangedProb.descriptor = root;
        CUserAvatarChangedProb.internal_static_SocketMsg_CUserAvatarChanged_descriptor = (af.a)CUserAvatarChangedProb.getDescriptor().d().get(0);
        CUserAvatarChangedProb.internal_static_SocketMsg_CUserAvatarChanged_fieldAccessorTable = new al.g(CUserAvatarChangedProb.internal_static_SocketMsg_CUserAvatarChanged_descriptor, new String[] { "Infor" });
        return null;
    }
}
