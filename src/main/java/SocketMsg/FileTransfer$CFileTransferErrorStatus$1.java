package SocketMsg;

import com.google.protobuf.Internal;

// Referenced classes of package SocketMsg:
//            FileTransfer

// Maps wire numbers to CFileTransferErrorStatus values.
class FileTransfer$CFileTransferErrorStatus$1
    implements Internal.EnumLiteMap<FileTransfer.CFileTransferErrorStatus>
{

    /**
     * Delegates to valueOf, so an unrecognised number gets whatever valueOf returns for it.
     */
    public FileTransfer.CFileTransferErrorStatus findValueByNumber(int i)
    {
        return FileTransfer.CFileTransferErrorStatus.valueOf(i);
    }

    FileTransfer$CFileTransferErrorStatus$1()
    {
    }
}
