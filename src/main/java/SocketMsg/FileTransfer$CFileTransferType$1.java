package SocketMsg;

import com.google.protobuf.Internal;

// Referenced classes of package SocketMsg:
//            FileTransfer

// Maps wire numbers to CFileTransferType values.
class FileTransfer$CFileTransferType$1
    implements Internal.EnumLiteMap<FileTransfer.CFileTransferType>
{

    /**
     * Hands the number straight to valueOf; no extra range check happens here.
     */
    public FileTransfer.CFileTransferType findValueByNumber(int i)
    {
        return FileTransfer.CFileTransferType.valueOf(i);
    }

    FileTransfer$CFileTransferType$1()
    {
    }
}
