/*
 * Produces a device identifier: the MD5 of the Wi-Fi MAC address followed by the telephony device
 * ID, both read once when the singleton is built. getDeviceKey first returns the value cached in a
 * static field. Otherwise it reads the value stored in system settings under the package-name key.
 * Only when both are absent does it compute a new hash and store it.
 */
package com.lordator.transferdemon.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备识别码
 * 算法 ： mac，imei 然后获取md5
 * 设备唯一标示码
 *
 */
public class DeviceKeyManager {
    public static String TAG = "AppSettingUtils";
    private static DeviceKeyManager instance = null;

    String macAddress;
    String imei;
    String deviceKey;
    String hashedKey;

    private Context context;

    private DeviceKeyManager(Context context) {
        this.context = context;
        this.macAddress = readMacAddress();
        this.imei = readImei();
    }

    public static DeviceKeyManager getInstance() {
        if (instance == null) {
            // Created on the first call, with the application context that GlobalApp supplies.
            instance = new DeviceKeyManager(GlobalApp.getInstance());
        }
        return instance;
    }


    private String readImei() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imeiString = tm.getDeviceId();
        AppLog.infoTagged(TAG, "imeiString" + "=====" + imeiString);
        return imeiString;
    }

    private String readMacAddress() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String macAddressString = wm.getConnectionInfo().getMacAddress();
        AppLog.infoTagged(TAG, "macAddressString" + "=====" + macAddressString);
        return macAddressString;
    }

    public String computeDeviceKey() {

        // A null MAC or device ID is concatenated as the text null, so a hash is still computed.
        deviceKey = macAddress + imei;
        AppLog.infoTagged(TAG, deviceKey);
        hashedKey = Md5Util.toMd5(deviceKey);
        AppLog.infoTagged(TAG, hashedKey);
        // Stores the hash so later readFlag calls return it; the result of the write is only
        // logged.
        writeFlag();
        return hashedKey;
    }

    private boolean writeFlag() {
        boolean flag = Settings.System.putString(this.context.getContentResolver(),"com.lordator.transferdemon",hashedKey);
        AppLog.infoTagged(TAG, "write flag" + "=====" + flag);
        return flag;
    }

    public String readFlag() {

        // Returns null when nothing has been stored under the key.
        String s = Settings.System.getString(this.context.getContentResolver(), "com.lordator.transferdemon");
        AppLog.infoTagged(TAG, "read flag" + "=====" + s);
        return s;
    }

    /**
     * 缓存的设备标识
     */
    private static String cachedFlag ;
    /**
     * Null and empty both count as absent, for the static cache and for the settings value alike.
     * computeDeviceKey runs only when both are absent.
     */
    public String getDeviceKey(){
        if(cachedFlag != null && cachedFlag.length() >0){
            return cachedFlag;
        }
        cachedFlag = readFlag();
        if(cachedFlag == null  || cachedFlag.length() <1){
           cachedFlag = computeDeviceKey();
        }

        return cachedFlag;

    }

}
