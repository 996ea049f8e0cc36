/*
 * Formats the current date, or date and time, as text.
 */
package com.lanvezo.xjccarnum.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDay() {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe to
        // share.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        // Fixed-width fields make these strings sort as text in time order.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
