/*
 * Sets up CClipboardMessageProb's static fields inside assignDescriptors. The root argument is
 * stored in descriptor, then entries 0, 1 and 2 of getDescriptor().d() are each cast to af.a and
 * paired with an al.g made from that entry and its own list of names.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class CClipboardMessageProb$1 implements af.g.a {
    @Override
    public ai assignDescriptors(af.g root) {
        // This is stored first, and each of the three pairs below reads through getDescriptor()
        // rather than using root.
        CClipboardMessageProb.descriptor = root;
        CClipboardMessageProb.internal_static_SocketMsg_CClipboardMessage_descriptor = (af.a)CClipboardMessageProb.getDescriptor().d().get(0);
        // Three names go with entry 0, then one with entry 1 and two with entry 2.
        CClipboardMessageProb.internal_static_SocketMsg_CClipboardMessage_fieldAccessorTable = new al.g(CClipboardMessageProb.internal_static_SocketMsg_CClipboardMessage_descriptor, new String[] { "Content", "Task", "PackNo" });
        CClipboardMessageProb.internal_static_SocketMsg_CClipboardRequest_descriptor = (af.a)CClipboardMessageProb.getDescriptor().d().get(1);
        CClipboardMessageProb.internal_static_SocketMsg_CClipboardRequest_fieldAccessorTable = new al.g(CClipboardMessageProb.internal_static_SocketMsg_CClipboardRequest_descriptor, new String[] { "Task" });
        CClipboardMessageProb.internal_static_SocketMsg_CClipboardReply_descriptor = (af.a)CClipboardMessageProb.getDescriptor().d().get(2);
        CClipboardMessageProb.internal_static_SocketMsg_CClipboardReply_fieldAccessorTable = new al.g(CClipboardMessageProb.internal_static_SocketMsg_CClipboardReply_descriptor, new String[] { "Task", "Agree" });
        return null;
    }
}
