/*
 * Gives a 40 ms vibration as click feedback.
 */
package com.lanvezo.xjccarnum.Util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class ClickUtils {
    /** A short click vibration; failures (no vibrator, no permission) are ignored. */
    public static void onlyVibrate(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null) {
                return;
            }
            // VibrationEffect exists from API 26, and older systems take the duration alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(40);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
