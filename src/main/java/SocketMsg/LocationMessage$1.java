package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

// Referenced classes of package SocketMsg:
//            LocationMessage

// Fills in the message descriptor and field accessor table once the file descriptor is built.
class LocationMessage$1
    implements af.g.a
{

    /**
     * CLocationMessage is at index 0; its three field names must keep their declared order.
     */
    @Override
    public ai assignDescriptors(af.g g1)
    {
        // Assigned first because the next line reads it back through getDescriptor().
        LocationMessage.descriptor = g1;
        LocationMessage.internal_static_SocketMsg_CLocationMessage_descriptor = (af.a)LocationMessage.getDescriptor().d().get(0);
        LocationMessage.internal_static_SocketMsg_CLocationMessage_fieldAccessorTable = new al.g(LocationMessage.internal_static_SocketMsg_CLocationMessage_descriptor, new String[] {
            "Locations", "Icon", "Format"
        });
        return null;
    }
}
