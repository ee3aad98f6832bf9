package SocketMsg;

import com.google.protobuf.Internal;

// Referenced classes of package SocketMsg:
//            FileTransfer

// Maps wire numbers to CTransferStatus values.
class FileTransfer$CTransferStatus$1
    implements Internal.EnumLiteMap<FileTransfer.CTransferStatus>
{

    /**
     * Transfer status numbers are resolved by valueOf alone.
     */
    public FileTransfer.CTransferStatus findValueByNumber(int i)
    {
        return FileTransfer.CTransferStatus.valueOf(i);
    }

    FileTransfer$CTransferStatus$1()
    {
    }
}
