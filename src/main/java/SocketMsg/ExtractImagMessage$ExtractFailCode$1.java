/*
 * Maps a wire number to an ExtractImagMessage.ExtractFailCode constant for Internal.EnumLiteMap
 * lookups by delegating to ExtractFailCode.valueOf(int).
 */
package SocketMsg;

import com.google.protobuf.Internal;

class ExtractImagMessage$ExtractFailCode$1
    implements Internal.EnumLiteMap<ExtractImagMessage.ExtractFailCode>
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
