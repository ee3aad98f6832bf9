package SocketMsg;

import com.a.a.ao;

// Referenced classes of package SocketMsg:
//            FileTransfer

// Maps wire numbers to CNextRequestType values.
class FileTransfer$CNextRequestType$1
    implements ao.b<FileTransfer.CNextRequestType>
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
