package SocketMsg;

import com.a.a.ao;

class ExtractImagMessage$ExtractStatus$1
    implements ao.b<ExtractImagMessage.ExtractStatus>
{

    @Override
    public ExtractImagMessage.ExtractStatus findValueByNumber(int i)
    {
        return ExtractImagMessage.ExtractStatus.valueOf(i);
    }

    ExtractImagMessage$ExtractStatus$1()
    {
    }
}
