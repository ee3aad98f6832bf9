/*
 * Sets up ExtractImagMessage's static descriptor fields when assignDescriptors is called with a
 * descriptor object. It stores that object in ExtractImagMessage.descriptor. It then reads
 * positions 0 through 19 of the list from d(), casts each entry to af.a, keeps it in a per-type
 * static field and builds an al.g for it from an array of field-name strings. The twenty steps run
 * in index order, and each index has to match the type its fields are named after, or the tables
 * end up paired with the wrong entries.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

/**
 * Holds no fields, and the constructor at the bottom is empty, so every instance behaves the same.
 */
class ExtractImagMessage$1
    implements af.g.a
{

    @Override
    public ai assignDescriptors(af.g filedescriptor)
    {
        // Written before the first lookup; all twenty lookups read through
        // ExtractImagMessage.getDescriptor() instead of using the parameter directly.
        ExtractImagMessage.descriptor = filedescriptor;
        // Position 0 is treated as CSigleExtractReplyToUI; if that entry is not an af.a, the cast
        // throws ClassCastException.
        ExtractImagMessage.internal_static_SocketMsg_CSigleExtractReplyToUI_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(0);
        // Three names, Path, Result and Size, go to al.g in this order with the position-0 entry.
        ExtractImagMessage.internal_static_SocketMsg_CSigleExtractReplyToUI_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CSigleExtractReplyToUI_descriptor, new String[] {
            "Path", "Result", "Size"
        });
        // Positions 1, 3 and 12 all use the same two names, Task then Path, yet each gets its own
        // al.g tied to its own entry.
        ExtractImagMessage.internal_static_SocketMsg_CExtractImageFromUI_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(1);
        ExtractImagMessage.internal_static_SocketMsg_CExtractImageFromUI_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CExtractImageFromUI_descriptor, new String[] {
            "Task", "Path"
        });
        ExtractImagMessage.internal_static_SocketMsg_CExtractImageReplyToUI_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(2);
        ExtractImagMessage.internal_static_SocketMsg_CExtractImageReplyToUI_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CExtractImageReplyToUI_descriptor, new String[] {
            "Task", "Reply"
        });
        ExtractImagMessage.internal_static_SocketMsg_CSigleExtractTask_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(3);
        ExtractImagMessage.internal_static_SocketMsg_CSigleExtractTask_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CSigleExtractTask_descriptor, new String[] {
            "Task", "Path"
        });
        // Position 4 lists Vpath after Task, while position 5 pairs Vpath with Rpath and has no
        // Task.
        ExtractImagMessage.internal_static_SocketMsg_CQueryRealPath_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(4);
        ExtractImagMessage.internal_static_SocketMsg_CQueryRealPath_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CQueryRealPath_descriptor, new String[] {
            "Task", "Vpath"
        });
        ExtractImagMessage.internal_static_SocketMsg_CVirtaulToRealPath_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(5);
        ExtractImagMessage.internal_static_SocketMsg_CVirtaulToRealPath_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CVirtaulToRealPath_descriptor, new String[] {
            "Vpath", "Rpath"
        });
        ExtractImagMessage.internal_static_SocketMsg_CRueryRealPathResult_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(6);
        ExtractImagMessage.internal_static_SocketMsg_CRueryRealPathResult_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CRueryRealPathResult_descriptor, new String[] {
            "Task", "Paths"
        });
        // Positions 7 and 9 share a naming pattern: Task then TaskPath here, Task then TaskReply
        // there.
        ExtractImagMessage.internal_static_SocketMsg_CExtractImageReuqest_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(7);
        ExtractImagMessage.internal_static_SocketMsg_CExtractImageReuqest_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CExtractImageReuqest_descriptor, new String[] {
            "Task", "TaskPath"
        });
        ExtractImagMessage.internal_static_SocketMsg_CExtractImageSingleReply_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(8);
        ExtractImagMessage.internal_static_SocketMsg_CExtractImageSingleReply_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CExtractImageSingleReply_descriptor, new String[] {
            "Task", "Size", ""
        });
        ExtractImagMessage.internal_static_SocketMsg_CExtractImageReply_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(9);
        ExtractImagMessage.internal_static_SocketMsg_CExtractImageReply_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CExtractImageReply_descriptor, new String[] {
            "Task", "TaskReply"
        });
        // Position 10 lists Size before Offset, and al.g receives them in exactly that order.
        ExtractImagMessage.internal_static_SocketMsg_CExtractImageBlockReuqest_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(10);
        ExtractImagMessage.internal_static_SocketMsg_CExtractImageBlockReuqest_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CExtractImageBlockReuqest_descriptor, new String[] {
            "Task", "Size", "Offset"
        });
        // Position 11 has the largest array in this callback, five names from Task to Status.
        ExtractImagMessage.internal_static_SocketMsg_CExtractImageBlockReply_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(11);
        ExtractImagMessage.internal_static_SocketMsg_CExtractImageBlockReply_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CExtractImageBlockReply_descriptor, new String[] {
            "Task", "RequestSize", "TransSize", "Content", "Status"
        });
        // Positions 12 through 15 are the CCancleExtractImage group, looked up in sequence like
        // the rest.
        ExtractImagMessage.internal_static_SocketMsg_CCancleExtractImageFromUI_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(12);
        ExtractImagMessage.internal_static_SocketMsg_CCancleExtractImageFromUI_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CCancleExtractImageFromUI_descriptor, new String[] {
            "Task", "Path"
        });
        ExtractImagMessage.internal_static_SocketMsg_CCancleExtractImageReplyToUI_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(13);
        ExtractImagMessage.internal_static_SocketMsg_CCancleExtractImageReplyToUI_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CCancleExtractImageReplyToUI_descriptor, new String[] {
            "Task", "", "Path"
        });
        // Position 14 has a single name, Task, as does position 19 at the end.
        ExtractImagMessage.internal_static_SocketMsg_CCancleExtractImageRequest_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(14);
        ExtractImagMessage.internal_static_SocketMsg_CCancleExtractImageRequest_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CCancleExtractImageRequest_descriptor, new String[] {
            "Task"
        });
        ExtractImagMessage.internal_static_SocketMsg_CCancleExtractImageReply_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(15);
        ExtractImagMessage.internal_static_SocketMsg_CCancleExtractImageReply_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CCancleExtractImageReply_descriptor, new String[] {
            "Task", ""
        });
        // Position 16 is the only array here that puts Task last, after Path, LocalPath and
        // Succeed.
        ExtractImagMessage.internal_static_SocketMsg_CSigleExtractResult_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(16);
        ExtractImagMessage.internal_static_SocketMsg_CSigleExtractResult_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CSigleExtractResult_descriptor, new String[] {
            "Path", "LocalPath", "Succeed", "Task"
        });
        // Position 17 has no Task entry; its four names start with Path.
        ExtractImagMessage.internal_static_SocketMsg_CSigleExtractProgress_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(17);
        ExtractImagMessage.internal_static_SocketMsg_CSigleExtractProgress_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CSigleExtractProgress_descriptor, new String[] {
            "Path", "SumSize", "TransSize", "Status"
        });
        ExtractImagMessage.internal_static_SocketMsg_CExtractImageProgress_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(18);
        ExtractImagMessage.internal_static_SocketMsg_CExtractImageProgress_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CExtractImageProgress_descriptor, new String[] {
            "Task", "Progress"
        });
        // Position 19 is the last lookup, so the list behind d() needs at least twenty entries for
        // this method to finish.
        ExtractImagMessage.internal_static_SocketMsg_CFinishExtractImage_descriptor = (af.a)ExtractImagMessage.getDescriptor().d().get(19);
        ExtractImagMessage.internal_static_SocketMsg_CFinishExtractImage_fieldAccessorTable = new al.g(ExtractImagMessage.internal_static_SocketMsg_CFinishExtractImage_descriptor, new String[] {
            "Task"
        });
        // Returns null instead of an ai object; the method's whole effect is the static fields set
        // above.
        return null;
    }

    /**
     * Empty constructor; the class keeps no instance state.
     */
    ExtractImagMessage$1()
    {
    }
}
