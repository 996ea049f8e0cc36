/*
 * Holds one history row in memory: the plate, its city code, its latest time and direction, and
 * the list of all its ins and outs. history_id is null until HistoryBeanSqlUtil reads or inserts
 * the row, and add uses that null to choose between insert and update.
 */
package com.lanvezo.xjccarnum.Bean.SQL;

import java.util.List;

/** One row per plate: its last in/out time and state, and every in/out in timeList. */
public class HistoryBean {
    // Package-private so HistoryBeanSqlUtil can fill it in.
    Long history_id;
    private String carnum_id;
    private String city_code;
    private String time;
    private boolean last_state;
    private List<TimeBean> timeList;

    public Long getHistory_id() {
        return history_id;
    }

    public String getCarnum_id() {
        return carnum_id;
    }

    public void setCarnum_id(String carnum_id) {
        this.carnum_id = carnum_id;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * true means the latest entry was an in, matching TimeBean.isCarIn.
     */
    public boolean getLast_state() {
        return last_state;
    }

    public void setLast_state(boolean last_state) {
        this.last_state = last_state;
    }

    public List<TimeBean> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<TimeBean> timeList) {
        this.timeList = timeList;
    }
}
