package SocketMsg;

import com.a.a.ao;

class ExtractImagMessage$ExtractFailCode$1
    implements ao.b<ExtractImagMessage.ExtractFailCode>
{

    @Override
    public ExtractImagMessage.ExtractFailCode findValueByNumber(int i)
    {
        return ExtractImagMessage.ExtractFailCode.valueOf(i);
    }

    ExtractImagMessage$ExtractFailCode$1()
    {
    }
}
