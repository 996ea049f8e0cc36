// The ad network is not rebuilt here: showAD is a plain stand-in that shows no ad.
package com.lanvezo.xjccarnum.AD;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Ad and site settings of the app. */
public class ADSDK {
    /** Site serving server.html and private.html; override with -Dxjccarnum.host=... */
    public static String HOST = System.getProperty("xjccarnum.host", "http://127.0.0.1:8080");
    /** Market channel; a value starting with "HW" skips the market jump on "check update". */
    public static String nowCheckVersion = "";
    /** When true, the in/out buttons never show an ad. */
    public static boolean mIsGDT = false;

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public interface OnADFinishListener {
        void result(boolean reward);
    }

    /** Shows no ad and reports "no reward" at once. */
    public void showAD(Activity activity, boolean b, OnADFinishListener listener) {
        if (listener != null) {
            listener.result(false);
        }
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
