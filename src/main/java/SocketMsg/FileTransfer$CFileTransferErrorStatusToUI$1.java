package SocketMsg;

import com.google.protobuf.Internal;

// Referenced classes of package SocketMsg:
//            FileTransfer

// Maps wire numbers to CFileTransferErrorStatusToUI values.
class FileTransfer$CFileTransferErrorStatusToUI$1
    implements Internal.EnumLiteMap<FileTransfer.CFileTransferErrorStatusToUI>
{

    /**
     * Resolves a wire number through valueOf; unknown numbers are left for valueOf to handle.
     */
    public FileTransfer.CFileTransferErrorStatusToUI findValueByNumber(int i)
    {
        return FileTransfer.CFileTransferErrorStatusToUI.valueOf(i);
    }

    FileTransfer$CFileTransferErrorStatusToUI$1()
    {
    }
}
