package SocketMsg;

import com.google.protobuf.Internal;

// Referenced classes of package SocketMsg:
//            LocalClientVerifyRetProb

// Maps wire numbers to VerifyRet values.
class LocalClientVerifyRetProb$VerifyRet$1
    implements Internal.EnumLiteMap<LocalClientVerifyRetProb.VerifyRet>
{

    /**
     * Converts a wire number to VerifyRet through valueOf, and any unknown number is handled
     * there.
     */
    public LocalClientVerifyRetProb.VerifyRet findValueByNumber(int i)
    {
        return LocalClientVerifyRetProb.VerifyRet.valueOf(i);
    }

    LocalClientVerifyRetProb$VerifyRet$1()
    {
    }
}
