package SocketMsg;

import com.a.a.ao;

class DevInfoNotification$BackupResult$1
    implements ao.b<DevInfoNotification.BackupResult>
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
