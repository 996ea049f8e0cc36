/*
 * Builds one text row for each stored in or out of a plate and shows the rows in a plain list
 * titled with the plate. The plate comes from the starting intent, HistoryBeanSqlUtil supplies its
 * row, and each TimeBean in that row's list becomes one line.
 */
package com.lanvezo.xjccarnum.Activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanvezo.xjccarnum.Bean.SQL.HistoryBean;
import com.lanvezo.xjccarnum.Bean.SQL.HistoryBeanSqlUtil;
import com.lanvezo.xjccarnum.Bean.SQL.TimeBean;
import com.lanvezo.xjccarnum.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every in/out time of the plate passed as "carnum_id".
 */
public class XJ_HistoryListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        String carNum = getIntent().getStringExtra("carnum_id");
        initTitleBar(carNum);

        List<String> rows = new ArrayList<>();
        // A missing extra gives a null plate, and searchByCarNum answers a null plate with null,
        // so the screen then shows an empty list.
        HistoryBean historyBean = HistoryBeanSqlUtil.getInstance().searchByCarNum(carNum);
        if (historyBean != null && historyBean.getTimeList() != null) {
            for (TimeBean timeBean : historyBean.getTimeList()) {
                // Rows keep the stored order, which is the order the entries were appended. Each
                // row is the time, four spaces, then 进场 or 出场.
                rows.add(timeBean.getTime() + "    " + (timeBean.isCarIn() ? "进场" : "出场"));
            }
        }
        ListView listView = findViewById(R.id.id_listview);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
