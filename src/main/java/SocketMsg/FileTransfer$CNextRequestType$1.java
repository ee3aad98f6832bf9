package SocketMsg;

import com.google.protobuf.Internal;

// Referenced classes of package SocketMsg:
//            FileTransfer

// Maps wire numbers to CNextRequestType values.
class FileTransfer$CNextRequestType$1
    implements Internal.EnumLiteMap<FileTransfer.CNextRequestType>
{

    /**
     * Decoding of next-request numbers is left entirely to valueOf.
     */
    public FileTransfer.CNextRequestType findValueByNumber(int i)
    {
        return FileTransfer.CNextRequestType.valueOf(i);
    }

    FileTransfer$CNextRequestType$1()
    {
    }
}
