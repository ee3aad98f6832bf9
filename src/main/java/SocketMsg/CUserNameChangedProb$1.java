/*
 * Puts root in CUserNameChangedProb.descriptor, then casts entry 0 of getDescriptor().d() to af.a
 * and builds an al.g over it with the one name NewName, returning null.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class CUserNameChangedProb$1 implements af.g.a {
    @Override
    public ai assignDescriptors(af.g root) {
        CUserNameChangedProb.descriptor = root;
        CUserNameChangedProb.internal_static_SocketMsg_CUserNameChanged_descriptor = (af.a)CUserNameChangedProb.getDescriptor().d().get(0);
        CUserNameChangedProb.internal_static_SocketMsg_CUserNameChanged_fieldAccessorTable = new al.g(CUserNameChangedProb.internal_static_SocketMsg_CUserNameChanged_descriptor, new String[] { "NewName" });
        return null;
    }
}
