/*
 * Vibrates the device for the given number of milliseconds, using the vibrator service from the
 * given context.
 */
package com.lordator.transferdemon.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {


    //震动设备
    public static void vibrate(Context activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity
                .getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }




}
