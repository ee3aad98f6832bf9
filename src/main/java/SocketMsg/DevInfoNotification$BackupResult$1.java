/*
 * Maps a wire number to a DevInfoNotification.BackupResult constant for Internal.EnumLiteMap
 * lookups by delegating to BackupResult.valueOf(int).
 */
package SocketMsg;

import com.google.protobuf.Internal;

class DevInfoNotification$BackupResult$1
    implements Internal.EnumLiteMap<DevInfoNotification.BackupResult>
{

    @Override
    public DevInfoNotification.BackupResult findValueByNumber(int i)
    {
        return DevInfoNotification.BackupResult.valueOf(i);
    }

    DevInfoNotification$BackupResult$1()
    {
    }
}
