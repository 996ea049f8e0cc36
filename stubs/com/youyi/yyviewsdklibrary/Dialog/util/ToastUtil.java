// Stand-in for the vendor library class ToastUtil: a short Toast through the application context.
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    public static void success(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    public static void err(String msg) {
        show(msg);
    }

    private static void show(String msg) {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            return;
        }
        Runnable toast = () -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
