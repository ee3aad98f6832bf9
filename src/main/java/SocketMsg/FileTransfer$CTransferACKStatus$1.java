package SocketMsg;

import com.google.protobuf.Internal;

// Referenced classes of package SocketMsg:
//            FileTransfer

// Maps wire numbers to CTransferACKStatus values.
class FileTransfer$CTransferACKStatus$1
    implements Internal.EnumLiteMap<FileTransfer.CTransferACKStatus>
{

    /**
     * Each acknowledgement status number is looked up with valueOf and nothing more.
     */
    public FileTransfer.CTransferACKStatus findValueByNumber(int i)
    {
        return FileTransfer.CTransferACKStatus.valueOf(i);
    }

    FileTransfer$CTransferACKStatus$1()
    {
    }
}
