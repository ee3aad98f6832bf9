/*
 * Maps a wire number to an ExtractImagMessage.ExtractStatus constant for Internal.EnumLiteMap
 * lookups by delegating to ExtractStatus.valueOf(int).
 */
package SocketMsg;

import com.google.protobuf.Internal;

class ExtractImagMessage$ExtractStatus$1
    implements Internal.EnumLiteMap<ExtractImagMessage.ExtractStatus>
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
