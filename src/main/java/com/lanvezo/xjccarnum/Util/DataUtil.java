/*
 * Reads and writes the app's settings as keys of one private preference file, with a getter and
 * setter pair for each key. String settings read as an empty string when never set, the
 * first-import flag reads true and the space total reads 50. Setters use apply, which updates the
 * in-memory values at once and writes the file in the background, so a read right after a write
 * already sees the new value.
 */
package com.lanvezo.xjccarnum.Util;

import android.content.Context;
import android.content.SharedPreferences;

/** App settings kept in one SharedPreferences file. */
public class DataUtil {
    private static final String FILE = "xjccarnum_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        return sp(context).getString(key, "");
    }

    private static void set(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getUploadID(Context context) {
        return get(context, "upload_id");
    }

    public static void setUploadID(Context context, String value) {
        set(context, "upload_id", value);
    }

    public static String getUploadDoor(Context context) {
        return get(context, "upload_door");
    }

    public static void setUploadDoor(Context context, String value) {
        set(context, "upload_door", value);
    }

    public static String getUploadAuthor(Context context) {
        return get(context, "upload_author");
    }

    public static void setUploadAuthor(Context context, String value) {
        set(context, "upload_author", value);
    }

    public static String getUploadUrl(Context context) {
        return get(context, "upload_url");
    }

    public static void setUploadUrl(Context context, String value) {
        set(context, "upload_url", value);
    }

    /** True until the built-in data has been imported once. */
    public static boolean getFirstData(Context context) {
        // The default of true makes a fresh install count as not yet imported.
        return sp(context).getBoolean("first_data", true);
    }

    public static void setFirstData(Context context, boolean value) {
        sp(context).edit().putBoolean("first_data", value).apply();
    }

    /** Total parking spaces, 50 by default. */
    public static int getCarNumTotal(Context context) {
        return sp(context).getInt("carnum_total", 50);
    }

    public static void setCarNumTotal(Context context, int value) {
        // No range is checked, so zero or a negative total is stored as given.
        sp(context).edit().putInt("carnum_total", value).apply();
    }
}
