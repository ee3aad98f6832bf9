package SocketMsg;

import com.google.protobuf.Internal;

// Referenced classes of package SocketMsg:
//            FileTransfer

// Maps wire numbers to CFileTransferQueryType values.
class FileTransfer$CFileTransferQueryType$1
    implements Internal.EnumLiteMap<FileTransfer.CFileTransferQueryType>
{

    /**
     * Uses valueOf, so query type numbers without a matching constant are handled there.
     */
    public FileTransfer.CFileTransferQueryType findValueByNumber(int i)
    {
        return FileTransfer.CFileTransferQueryType.valueOf(i);
    }

    FileTransfer$CFileTransferQueryType$1()
    {
    }
}
