/*
 * Reports facts about the app and device: the version name from the package manager, the brand,
 * model and release string from Build, and the telephony device id. Failures turn into an empty
 * string.
 */
package com.lanvezo.xjccarnum.Util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lanvezo.xjccarnum.AD.MyApp;

public class PhoneUtil {
    /** The app's versionName, "" on failure. */
    public static String getAPPVersion() {
        try {
            // MyApp.getContext is null before the application is created, and the exception that
            // follows is caught and yields an empty string.
            Context context = MyApp.getContext();
            // AppTestBase.skBuild sets this name to "SK1.0" in tests.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device id where the system gives it, else "" (newer Androids throw without permission). */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
