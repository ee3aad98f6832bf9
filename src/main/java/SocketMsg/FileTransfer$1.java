/*
 * Sets up the static metadata that FileTransfer keeps for each of its message types, through a
 * callback object whose single method receives a value g1. The method first stores g1 in
 * FileTransfer.descriptor. It then walks the list returned by FileTransfer.getDescriptor().d() by
 * position, from 0 to 34. For each position it saves the element, cast to af.a, in a static field,
 * and builds an al.g from that element plus a fixed array of field names. All results live in
 * static fields of FileTransfer, so every user of that class sees the same state.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

// Referenced classes of package SocketMsg:
//            FileTransfer

// Fills in the message descriptors and field accessor tables once the file descriptor is built.
class FileTransfer$1
    implements af.g.a
{

    /**
     * Makes thirty-five descriptor-and-table assignments in a fixed order and returns null. Within
     * each pair, the descriptor field is set one statement before the table statement that reads
     * it.
     */
    @Override
    public ai assignDescriptors(af.g g1)
    {
        // Stored ahead of every lookup below, because those lookups go through
        // FileTransfer.getDescriptor() rather than reading g1 directly.
        FileTransfer.descriptor = g1;
        // Position 0 is taken as CFileInfo. The positions used below run from 0 through 34 with no
        // gaps or repeats, so adding or removing an element early in d() would shift every later
        // assignment onto the wrong field. The cast to af.a throws ClassCastException if the
        // element at a position is of some other type.
        FileTransfer.internal_static_SocketMsg_CFileInfo_descriptor = (af.a)FileTransfer.getDescriptor().d().get(0);
        // Built from the descriptor assigned on the line above, which is why each table statement
        // must follow its own descriptor statement. CFileInfo gets five names, FileType through
        // FileClass.
        FileTransfer.internal_static_SocketMsg_CFileInfo_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileInfo_descriptor, new String[] {
            "FileType", "FileName", "FileSize", "FileCount", "FileClass"
        });
        // Position 1 is CTransferTask, and its table pairs that descriptor with two names, TaskId
        // and FileInfo.
        FileTransfer.internal_static_SocketMsg_CTransferTask_descriptor = (af.a)FileTransfer.getDescriptor().d().get(1);
        FileTransfer.internal_static_SocketMsg_CTransferTask_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CTransferTask_descriptor, new String[] {
            "TaskId", "FileInfo"
        });
        // Position 2, CFileTransferRequest, carries the single name Task, the smallest array shape
        // used in this method.
        FileTransfer.internal_static_SocketMsg_CFileTransferRequest_descriptor = (af.a)FileTransfer.getDescriptor().d().get(2);
        FileTransfer.internal_static_SocketMsg_CFileTransferRequest_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferRequest_descriptor, new String[] {
            "Task"
        });
        // Position 3 gets Task, TransferFlag and SavePath. The same three names recur for
        // CFileTransferAcceptByLogicLayer at position 19, but each message gets its own al.g built
        // from its own descriptor.
        FileTransfer.internal_static_SocketMsg_CFileTransferRequestToUI_descriptor = (af.a)FileTransfer.getDescriptor().d().get(3);
        FileTransfer.internal_static_SocketMsg_CFileTransferRequestToUI_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferRequestToUI_descriptor, new String[] {
            "Task", "TransferFlag", "SavePath"
        });
        // Position 4, CFileTransferReply, has four names: TransferFlag, TaskId, AckStatus and
        // AdditionalText.
        FileTransfer.internal_static_SocketMsg_CFileTransferReply_descriptor = (af.a)FileTransfer.getDescriptor().d().get(4);
        FileTransfer.internal_static_SocketMsg_CFileTransferReply_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferReply_descriptor, new String[] {
            "TransferFlag", "TaskId", "AckStatus", "AdditionalText"
        });
        // Position 5 reuses FileName, FileType and FileSize from CFileInfo, but prefixes them with
        // TransferFlag and TaskId and puts FileType after FileName.
        FileTransfer.internal_static_SocketMsg_CFileTransferDirectoryRequest_descriptor = (af.a)FileTransfer.getDescriptor().d().get(5);
        FileTransfer.internal_static_SocketMsg_CFileTransferDirectoryRequest_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferDirectoryRequest_descriptor, new String[] {
            "TransferFlag", "TaskId", "FileName", "FileType", "FileSize"
        });
        // Position 6, CFileTransferBlockRequest, adds BlockContent after the TransferFlag and
        // TaskId pair shared by most messages here.
        FileTransfer.internal_static_SocketMsg_CFileTransferBlockRequest_descriptor = (af.a)FileTransfer.getDescriptor().d().get(6);
        FileTransfer.internal_static_SocketMsg_CFileTransferBlockRequest_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferBlockRequest_descriptor, new String[] {
            "TransferFlag", "TaskId", "BlockContent"
        });
        // Position 7 pairs TransferFlag and TaskId with NextRequest, a name that appears again at
        // position 11.
        FileTransfer.internal_static_SocketMsg_CFileTransferContentReply_descriptor = (af.a)FileTransfer.getDescriptor().d().get(7);
        FileTransfer.internal_static_SocketMsg_CFileTransferContentReply_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferContentReply_descriptor, new String[] {
            "TransferFlag", "TaskId", "NextRequest"
        });
        // Position 8, CFileTransferProgressToUI, has five names, with TotalSize and FinishedSize
        // placed between TaskId and TransferStatus.
        FileTransfer.internal_static_SocketMsg_CFileTransferProgressToUI_descriptor = (af.a)FileTransfer.getDescriptor().d().get(8);
        FileTransfer.internal_static_SocketMsg_CFileTransferProgressToUI_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferProgressToUI_descriptor, new String[] {
            "TransferFlag", "TaskId", "TotalSize", "FinishedSize", "TransferStatus"
        });
        // Positions 9 and 10 (cancel and pause) get identical two-name arrays, TransferFlag and
        // TaskId, so only the descriptor passed in tells their tables apart.
        FileTransfer.internal_static_SocketMsg_CFileTransferCancelRequest_descriptor = (af.a)FileTransfer.getDescriptor().d().get(9);
        FileTransfer.internal_static_SocketMsg_CFileTransferCancelRequest_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferCancelRequest_descriptor, new String[] {
            "TransferFlag", "TaskId"
        });
        FileTransfer.internal_static_SocketMsg_CFileTransferPauseRequest_descriptor = (af.a)FileTransfer.getDescriptor().d().get(10);
        FileTransfer.internal_static_SocketMsg_CFileTransferPauseRequest_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferPauseRequest_descriptor, new String[] {
            "TransferFlag", "TaskId"
        });
        // Position 11, CFileTransferContinueRequest, has seven names, the longest array before
        // position 33.
        FileTransfer.internal_static_SocketMsg_CFileTransferContinueRequest_descriptor = (af.a)FileTransfer.getDescriptor().d().get(11);
        FileTransfer.internal_static_SocketMsg_CFileTransferContinueRequest_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferContinueRequest_descriptor, new String[] {
            "TransferFlag", "TaskId", "TransferStatus", "TransferSize", "NextRequest", "FinishedFileCount", "CurrentFileFinishedSize"
        });
        // Positions 12, 13 and 20 all use the array TaskList, TaskType, BatId, each with its own
        // descriptor.
        FileTransfer.internal_static_SocketMsg_CFileTransferBatRequest_descriptor = (af.a)FileTransfer.getDescriptor().d().get(12);
        FileTransfer.internal_static_SocketMsg_CFileTransferBatRequest_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferBatRequest_descriptor, new String[] {
            "TaskList", "TaskType", "BatId"
        });
        FileTransfer.internal_static_SocketMsg_CFileTransferBatRequestToUI_descriptor = (af.a)FileTransfer.getDescriptor().d().get(13);
        FileTransfer.internal_static_SocketMsg_CFileTransferBatRequestToUI_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferBatRequestToUI_descriptor, new String[] {
            "TaskList", "TaskType", "BatId"
        });
        // Positions 14 through 17 (reply, cancel, pause and continue of a batch) each carry only
        // TaskList.
        FileTransfer.internal_static_SocketMsg_CFileTransferBatReply_descriptor = (af.a)FileTransfer.getDescriptor().d().get(14);
        FileTransfer.internal_static_SocketMsg_CFileTransferBatReply_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferBatReply_descriptor, new String[] {
            "TaskList"
        });
        FileTransfer.internal_static_SocketMsg_CFileTransferCancelBatRequest_descriptor = (af.a)FileTransfer.getDescriptor().d().get(15);
        FileTransfer.internal_static_SocketMsg_CFileTransferCancelBatRequest_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferCancelBatRequest_descriptor, new String[] {
            "TaskList"
        });
        FileTransfer.internal_static_SocketMsg_CFileTransferPauseBatRequest_descriptor = (af.a)FileTransfer.getDescriptor().d().get(16);
        FileTransfer.internal_static_SocketMsg_CFileTransferPauseBatRequest_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferPauseBatRequest_descriptor, new String[] {
            "TaskList"
        });
        FileTransfer.internal_static_SocketMsg_CFileTransferContinueBatRequest_descriptor = (af.a)FileTransfer.getDescriptor().d().get(17);
        FileTransfer.internal_static_SocketMsg_CFileTransferContinueBatRequest_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferContinueBatRequest_descriptor, new String[] {
            "TaskList"
        });
        // Position 18 has three names, TransferFlag, ErrorNo and ErrorDescrible, written exactly
        // as they must be looked up.
        FileTransfer.internal_static_SocketMsg_CFileTransferErrorRequest_descriptor = (af.a)FileTransfer.getDescriptor().d().get(18);
        FileTransfer.internal_static_SocketMsg_CFileTransferErrorRequest_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferErrorRequest_descriptor, new String[] {
            "TransferFlag", "ErrorNo", "ErrorDescrible"
        });
        FileTransfer.internal_static_SocketMsg_CFileTransferAcceptByLogicLayer_descriptor = (af.a)FileTransfer.getDescriptor().d().get(19);
        FileTransfer.internal_static_SocketMsg_CFileTransferAcceptByLogicLayer_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferAcceptByLogicLayer_descriptor, new String[] {
            "Task", "TransferFlag", "SavePath"
        });
        FileTransfer.internal_static_SocketMsg_CFileTransferBatAcceptByLogicLayer_descriptor = (af.a)FileTransfer.getDescriptor().d().get(20);
        FileTransfer.internal_static_SocketMsg_CFileTransferBatAcceptByLogicLayer_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferBatAcceptByLogicLayer_descriptor, new String[] {
            "TaskList", "TaskType", "BatId"
        });
        // Positions 21 and 22 both end with ErrorNo and ErrorDiscription, but they lead with
        // different names: TaskId here and TransferFlag at position 22.
        FileTransfer.internal_static_SocketMsg_CFileTransferBeginErrorToUI_descriptor = (af.a)FileTransfer.getDescriptor().d().get(21);
        FileTransfer.internal_static_SocketMsg_CFileTransferBeginErrorToUI_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferBeginErrorToUI_descriptor, new String[] {
            "TaskId", "ErrorNo", "ErrorDiscription"
        });
        FileTransfer.internal_static_SocketMsg_CFileTransferErrorToUI_descriptor = (af.a)FileTransfer.getDescriptor().d().get(22);
        FileTransfer.internal_static_SocketMsg_CFileTransferErrorToUI_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferErrorToUI_descriptor, new String[] {
            "TransferFlag", "ErrorNo", "ErrorDiscription"
        });
        // Position 23, CFileTransferTaskNode, has seven names, from TransferFlag through
        // TransferStatus.
        FileTransfer.internal_static_SocketMsg_CFileTransferTaskNode_descriptor = (af.a)FileTransfer.getDescriptor().d().get(23);
        FileTransfer.internal_static_SocketMsg_CFileTransferTaskNode_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferTaskNode_descriptor, new String[] {
            "TransferFlag", "TaskId", "FileName", "FileSize", "FileFinishedSize", "FileSaveName", "TransferStatus"
        });
        // Position 24 pairs BatId with SubTaskList.
        FileTransfer.internal_static_SocketMsg_CFileTransferTaskInfo_descriptor = (af.a)FileTransfer.getDescriptor().d().get(24);
        FileTransfer.internal_static_SocketMsg_CFileTransferTaskInfo_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferTaskInfo_descriptor, new String[] {
            "BatId", "SubTaskList"
        });
        // Position 25 carries only QueryType. Its reply at position 26 repeats QueryType and adds
        // TaskList.
        FileTransfer.internal_static_SocketMsg_CFileTransferQueryTaskListRequest_descriptor = (af.a)FileTransfer.getDescriptor().d().get(25);
        FileTransfer.internal_static_SocketMsg_CFileTransferQueryTaskListRequest_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferQueryTaskListRequest_descriptor, new String[] {
            "QueryType"
        });
        FileTransfer.internal_static_SocketMsg_CFileTransferQueryTaskListReply_descriptor = (af.a)FileTransfer.getDescriptor().d().get(26);
        FileTransfer.internal_static_SocketMsg_CFileTransferQueryTaskListReply_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferQueryTaskListReply_descriptor, new String[] {
            "QueryType", "TaskList"
        });
        // Positions 27 and 28, the send and receive task lists, each carry only TaskList.
        FileTransfer.internal_static_SocketMsg_CFileTransferSendTaskList_descriptor = (af.a)FileTransfer.getDescriptor().d().get(27);
        FileTransfer.internal_static_SocketMsg_CFileTransferSendTaskList_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferSendTaskList_descriptor, new String[] {
            "TaskList"
        });
        FileTransfer.internal_static_SocketMsg_CFileTransferRecvTaskList_descriptor = (af.a)FileTransfer.getDescriptor().d().get(28);
        FileTransfer.internal_static_SocketMsg_CFileTransferRecvTaskList_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferRecvTaskList_descriptor, new String[] {
            "TaskList"
        });
        // Positions 29 and 31 each carry only TransferFlag. Their replies differ: position 30 has
        // three names, while position 32 has only ReplyList.
        FileTransfer.internal_static_SocketMsg_CFileTransferContinueByLogicRequest_descriptor = (af.a)FileTransfer.getDescriptor().d().get(29);
        FileTransfer.internal_static_SocketMsg_CFileTransferContinueByLogicRequest_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferContinueByLogicRequest_descriptor, new String[] {
            "TransferFlag"
        });
        FileTransfer.internal_static_SocketMsg_CFileTransferContinueByLogicReply_descriptor = (af.a)FileTransfer.getDescriptor().d().get(30);
        FileTransfer.internal_static_SocketMsg_CFileTransferContinueByLogicReply_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferContinueByLogicReply_descriptor, new String[] {
            "TransferFlag", "CanContinue", "AdditionalText"
        });
        FileTransfer.internal_static_SocketMsg_CFileTransferContinueBatByLogicRequest_descriptor = (af.a)FileTransfer.getDescriptor().d().get(31);
        FileTransfer.internal_static_SocketMsg_CFileTransferContinueBatByLogicRequest_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferContinueBatByLogicRequest_descriptor, new String[] {
            "TransferFlag"
        });
        FileTransfer.internal_static_SocketMsg_CFileTransferContinueBatByLogicReply_descriptor = (af.a)FileTransfer.getDescriptor().d().get(32);
        FileTransfer.internal_static_SocketMsg_CFileTransferContinueBatByLogicReply_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferContinueBatByLogicReply_descriptor, new String[] {
            "ReplyList"
        });
        // Position 33 has nine names, the longest array in this method. The literal spans two
        // source lines, but it is a single String[] of nine entries ending in FileClass.
        FileTransfer.internal_static_SocketMsg_CFileTransferContinueByLogicToUI_descriptor = (af.a)FileTransfer.getDescriptor().d().get(33);
        FileTransfer.internal_static_SocketMsg_CFileTransferContinueByLogicToUI_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferContinueByLogicToUI_descriptor, new String[] {
            "TransferFlag", "TaskId", "FileType", "FileName", "FileSize", "FileSaveName", "TransferStatus", "FileFinishedSize", 
            "FileClass"
        });
        // Position 34 is the last and highest one read, so every position from 0 to 34 must be
        // present in d() for this method to finish.
        FileTransfer.internal_static_SocketMsg_CFileTransferContinueBatByLogicToUI_descriptor = (af.a)FileTransfer.getDescriptor().d().get(34);
        FileTransfer.internal_static_SocketMsg_CFileTransferContinueBatByLogicToUI_fieldAccessorTable = new al.g(FileTransfer.internal_static_SocketMsg_CFileTransferContinueBatByLogicToUI_descriptor, new String[] {
            "TaskList"
        });
        // Returns null on every call. Everything this method produces reaches other code only
        // through the FileTransfer static fields set above.
        return null;
    }
}
