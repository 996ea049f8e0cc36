package com.lanvezo.xjccarnum.Bean.SQL;

/** A built-in plate prefix, e.g. carnum "京A", city "北京". Filled by Gson from raw JSON. */
public class CarNumBean {
    private String carnum;
    private String city;

    public String getCarnum() {
        return carnum;
    }

    public String getCity() {
        return city;
    }
}
