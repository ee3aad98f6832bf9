package SocketMsg;

import com.google.protobuf.Internal;

// Referenced classes of package SocketMsg:
//            FileTransfer

// Maps wire numbers to CFileType values.
class FileTransfer$CFileType$1
    implements Internal.EnumLiteMap<FileTransfer.CFileType>
{

    /**
     * The number is passed unchanged to valueOf.
     */
    public FileTransfer.CFileType findValueByNumber(int i)
    {
        return FileTransfer.CFileType.valueOf(i);
    }

    FileTransfer$CFileType$1()
    {
    }
}
