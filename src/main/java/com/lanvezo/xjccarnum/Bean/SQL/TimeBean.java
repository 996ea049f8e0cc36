package com.lanvezo.xjccarnum.Bean.SQL;

/** One in or out of a plate; stored as JSON inside its HistoryBean row. */
public class TimeBean {
    private String time;
    private boolean carIn;

    public TimeBean() {
    }

    public TimeBean(String time, boolean carIn) {
        this.time = time;
        this.carIn = carIn;
    }

    public String getTime() {
        return time;
    }

    public boolean isCarIn() {
        return carIn;
    }
}
