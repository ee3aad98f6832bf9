package SocketMsg;

import com.a.a.ao;

/**
 * Maps a wire number to a CallingStatus through valueOf, so unknown numbers get whatever valueOf
 * returns.
 */
class CallMessages$CallingStatus$1 implements ao.b<CallMessages.CallingStatus> {
    public CallMessages.CallingStatus findValueByNumber(final int number) {
        return CallMessages.CallingStatus.valueOf(number);
    }
}
