/*
 * Maps HistoryBean to the history table and stores each bean's TimeBean list as Gson JSON text in
 * one column. Every read goes through query, which rebuilds beans with history_id set, so a bean
 * read here and passed back to add updates its own row instead of inserting a new one. Each call
 * takes the writable database from DBHelper for the current application context.
 */
package com.lanvezo.xjccarnum.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvezo.xjccarnum.AD.MyApp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HistoryBeanSqlUtil {
    private static final String TABLE = "history";
    /**
     * The TypeToken subclass keeps the element type, so Gson builds TimeBean objects rather than
     * generic maps.
     */
    private static final Type TIME_LIST_TYPE = new TypeToken<List<TimeBean>>() {
    }.getType();
    private static HistoryBeanSqlUtil mInstance;
    private final Gson mGson = new Gson();

    public static synchronized HistoryBeanSqlUtil getInstance() {
        if (mInstance == null) {
            mInstance = new HistoryBeanSqlUtil();
        }
        return mInstance;
    }

    private HistoryBeanSqlUtil() {
    }

    private SQLiteDatabase db() {
        return DBHelper.getInstance(MyApp.getContext()).getWritableDatabase();
    }

    /** All plates, newest time first. */
    public List<HistoryBean> searchAll() {
        return query(null, null);
    }

    /** Plates whose last state is the given one (true: in). */
    public List<HistoryBean> searchAllByState(boolean state) {
        // add writes last_state as 1 or 0, which is why the arguments are the texts "1" and "0".
        return query("last_state = ?", new String[]{state ? "1" : "0"});
    }

    /** The row of that plate, or null. */
    public HistoryBean searchByCarNum(String carnum_id) {
        if (carnum_id == null) {
            return null;
        }
        List<HistoryBean> list = query("carnum_id = ?", new String[]{carnum_id});
        // carnum_id is UNIQUE in the table, so the list holds at most one row.
        return list.isEmpty() ? null : list.get(0);
    }

    public void delAll() {
        db().delete(TABLE, null, null);
    }

    public void delByID(Long history_id) {
        if (history_id != null) {
            db().delete(TABLE, "history_id = ?", new String[]{String.valueOf(history_id)});
        }
    }

    /** Inserts a new plate's row, or updates the row the bean was read from (searchByCarNum). */
    public void add(HistoryBean bean) {
        ContentValues values = new ContentValues();
        values.put("carnum_id", bean.getCarnum_id());
        values.put("city_code", bean.getCity_code());
        values.put("time", bean.getTime());
        values.put("last_state", bean.getLast_state() ? 1 : 0);
        // A null list is stored as an empty JSON array, so the column always holds an array.
        values.put("time_list", mGson.toJson(bean.getTimeList() == null ? new ArrayList<TimeBean>() : bean.getTimeList()));
        if (bean.history_id == null) {
            long id = db().insert(TABLE, null, values);
            // insert returns -1 on failure, for example for a second row of a plate already
            // stored, since carnum_id is UNIQUE. In that case history_id stays null.
            if (id != -1) {
                bean.history_id = id;
            }
        } else {
            db().update(TABLE, values, "history_id = ?", new String[]{String.valueOf(bean.history_id)});
        }
    }

    private List<HistoryBean> query(String selection, String[] args) {
        List<HistoryBean> list = new ArrayList<>();
        // Times are fixed-width "yyyy-MM-dd HH:mm:ss" text, so sorting them as text puts the
        // latest first. Equal times fall back to the newer id.
        Cursor c = db().query(TABLE, null, selection, args, null, null, "time DESC, history_id DESC");
        try {
            while (c.moveToNext()) {
                HistoryBean bean = new HistoryBean();
                bean.history_id = c.getLong(c.getColumnIndexOrThrow("history_id"));
                bean.setCarnum_id(c.getString(c.getColumnIndexOrThrow("carnum_id")));
                bean.setCity_code(c.getString(c.getColumnIndexOrThrow("city_code")));
                bean.setTime(c.getString(c.getColumnIndexOrThrow("time")));
                bean.setLast_state(c.getInt(c.getColumnIndexOrThrow("last_state")) != 0);
                List<TimeBean> times = mGson.fromJson(c.getString(c.getColumnIndexOrThrow("time_list")), TIME_LIST_TYPE);
                // Gson returns null for a null column, so every bean gets a list.
                bean.setTimeList(times == null ? new ArrayList<TimeBean>() : times);
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
