package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

// Referenced classes of package SocketMsg:
//            LocalClientVerifyRetProb

// Fills in the message descriptor and field accessor table once the file descriptor is built.
class LocalClientVerifyRetProb$1
    implements af.g.a
{

    /**
     * The file declares a single message, so index 0 is LocalClientVerifyRet; its accessor table
     * lists the one field "Ret".
     */
    @Override
    public ai assignDescriptors(af.g g1)
    {
        // Set before getDescriptor() is called on the next line, since that call reads it back.
        LocalClientVerifyRetProb.descriptor = g1;
        LocalClientVerifyRetProb.internal_static_SocketMsg_LocalClientVerifyRet_descriptor = (af.a)LocalClientVerifyRetProb.getDescriptor().d().get(0);
        LocalClientVerifyRetProb.internal_static_SocketMsg_LocalClientVerifyRet_fieldAccessorTable = new al.g(LocalClientVerifyRetProb.internal_static_SocketMsg_LocalClientVerifyRet_descriptor, new String[] {
            "Ret"
        });
        return null;
    }
}
