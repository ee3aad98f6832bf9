/*
 * Device and formatting helpers reached through one lazily created instance. They convert density
 * units, read the model and SDK level, and fall back to the model when no device name is stored.
 * They also validate time strings, format byte sizes and check whether the top activity of the
 * foreground task belongs to this app.
 */
package com.lordator.transferdemon.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.os.Build;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemUtils {

    private SystemUtils() {

    }

    //采用静态内部类的方式实现单例模式
    private static class SystemUtilsHolder {
        public static final SystemUtils instance = new SystemUtils();
    }

    public static SystemUtils getInstance() {
        return SystemUtilsHolder.instance;
    }

    public int dpToPx(int dp) {
        final float scale = GlobalApp.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }

    public int dpToPx(float dp) {
        final float scale = GlobalApp.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public String getModel() {
        Build build = new Build();
        // Build.MODEL: this is end-user-visible name for the end product...
        return build.MODEL;
    }

    public int getSdkVersion() {
        // Parses the string form of the API level.
        return Integer.parseInt(android.os.Build.VERSION.SDK);

    }

    public static boolean isHoneycombOrLater() {
        // True on API level 11 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public String getDeviceName() {
        // Prefers the name PrefsManager returns for base_info and device_name; a null or empty
        // name falls back to the model.
        String deviceName = PrefsManager.getInstance().getString("base_info", "device_name", null);

        if (TextUtils.isEmpty(deviceName))
            return getModel();
        return deviceName;
    }

    public boolean isValidTime(String time) {
        // Accepts hour:minute with optional :second. Hours run 0–23, minutes and seconds 0–59, and
        // leading zeros are optional: 7:5 and 23:59:59 match, 24:00 does not.
        Pattern pattern = Pattern.compile("^(([0-1]?[0-9])|([2][0-3])):([0-5]?[0-9])(:([0-5]?[0-9]))?$");

        Matcher matcher = pattern.matcher(time);
        return matcher.matches();

    }

    public String formatSize(long size) {

        long k = 1024;

        // Values below 1024, negatives included, print as bytes. Each later step divides by 1024
        // and stops at the first unit below 1024, rounded to two places: 1536 gives 1.5 K. From
        // 1024 G up, the text 未知大小 is returned.
        if (size < k)
            return size + " B";

        double size2 = size;
        size2 = size2 / k;

        if (size2 < k)
            return roundTo(size2, 2) + " K";

        size2 = size2 / k;

        if (size2 < k)
            return roundTo(size2, 2) + " M";

        size2 = size2 / k;
        if (size2 < k)
            return roundTo(size2, 2) + " G";

        return "未知大小";
    }

    public double roundTo(double value, int places) {

        // BigDecimal(double) keeps the exact binary value, so 2.675, stored slightly below it,
        // rounds half up to 2.67.
        BigDecimal big = new BigDecimal(value);
        big = big.setScale(places, BigDecimal.ROUND_HALF_UP);
        return big.doubleValue();
    }

    public boolean isAppOnTop() {
        String packageName = GlobalApp.getInstance().getPackageName();
        String topActivityClassName = getTopActivityClassName();
        System.out.println("packageName=" + packageName + ",topActivityClassName=" + topActivityClassName);
        // Matches by class-name prefix, so only activities whose class names start with the
        // package name count as this app's.
        if (packageName != null && topActivityClassName != null
                && topActivityClassName.startsWith(packageName)) {
        } else {
            return false;
        }
        return true;
    }


    private String getTopActivityClassName() {
        ActivityManager activityManager = (ActivityManager) (GlobalApp.getInstance()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE));
        String topActivityClassName = null;
        List<RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName f = runningTaskInfos.get(0).topActivity;
            topActivityClassName = f.getClassName();
        }
        return topActivityClassName;
    }

}
