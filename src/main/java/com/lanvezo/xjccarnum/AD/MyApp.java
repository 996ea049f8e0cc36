package com.lanvezo.xjccarnum.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
    private static MyApp mInstance;
    private final List<Activity> mActivityList = new ArrayList<>();

    public static MyApp getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance == null ? null : mInstance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // The Excel export shares its file by a file:// Uri, which the default VM policy refuses.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /** BaseActivity registers every screen; closed screens are dropped so they are not kept alive. */
    public void addActivity(Activity activity) {
        for (int i = mActivityList.size() - 1; i >= 0; i--) {
            Activity old = mActivityList.get(i);
            if (old.isFinishing() || old.isDestroyed()) {
                mActivityList.remove(i);
            }
        }
        if (activity != null && !mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    /** 退出系统: finishes every registered screen, then ends the process. */
    public void exit() {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityList.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
