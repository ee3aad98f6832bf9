/*
 * Maps an int to a CallMessages.CallingStatus by handing it to CallingStatus.valueOf(int) and
 * returning the result unchanged.
 */
package SocketMsg;

import com.google.protobuf.Internal;

class CallMessages$CallingStatus$1 implements Internal.EnumLiteMap<CallMessages.CallingStatus> {
    public CallMessages.CallingStatus findValueByNumber(final int number) {
        return CallMessages.CallingStatus.valueOf(number);
    }
}
