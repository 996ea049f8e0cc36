/*
 * Loads a list of plate prefixes into the carnum table through the shared DBHelper. The singleton
 * holds no state of its own, and each call takes the writable database from the application
 * context.
 */
package com.lanvezo.xjccarnum.Bean.SQL;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.lanvezo.xjccarnum.AD.MyApp;

import java.util.List;

public class CarNumBeanSqlUtil {
    private static CarNumBeanSqlUtil mInstance;

    public static synchronized CarNumBeanSqlUtil getInstance() {
        if (mInstance == null) {
            mInstance = new CarNumBeanSqlUtil();
        }
        return mInstance;
    }

    private CarNumBeanSqlUtil() {
    }

    /** Stores the plate prefixes in table carnum, in one transaction. */
    public void addList(List<CarNumBean> list) {
        if (list == null) {
            return;
        }
        // MyApp.getContext is null until the application has been created, so this must run after
        // MyApp.onCreate.
        SQLiteDatabase db = DBHelper.getInstance(MyApp.getContext()).getWritableDatabase();
        // All inserts commit together: if any insert throws, endTransaction runs without
        // setTransactionSuccessful and rolls back every row of this call.
        db.beginTransaction();
        try {
            for (CarNumBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("carnum", bean.getCarnum());
                values.put("city", bean.getCity());
                // The table has no unique column, so every call adds the whole list again.
                db.insert("carnum", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
