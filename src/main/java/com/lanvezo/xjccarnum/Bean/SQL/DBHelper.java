/*
 * Creates and opens the app's SQLite file through SQLiteOpenHelper and hands out one shared
 * helper. onCreate runs only when the file does not exist yet, so it is where both tables are
 * defined, and a change there reaches only new files.
 */
package com.lanvezo.xjccarnum.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app database "xjccarnum.db" with the tables history and carnum. */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "xjccarnum.db";
    private static final int DB_VERSION = 1;
    private static DBHelper mInstance;
    private final Context mContext;

    /** One helper per application: a new application (a new process) opens the file anew. */
    public static synchronized DBHelper getInstance(Context context) {
        // A helper built for an earlier application context is replaced rather than reused.
        if (mInstance == null || mInstance.mContext != context.getApplicationContext()) {
            mInstance = new DBHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // carnum_id is UNIQUE, so each plate has at most one row. last_state holds 1 for in and 0
        // for out, and time_list holds the JSON of the plate's TimeBean list.
        db.execSQL("CREATE TABLE history (history_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "carnum_id TEXT UNIQUE, city_code TEXT, time TEXT, last_state INTEGER, time_list TEXT)");
        db.execSQL("CREATE TABLE carnum (id INTEGER PRIMARY KEY AUTOINCREMENT, carnum TEXT, city TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
