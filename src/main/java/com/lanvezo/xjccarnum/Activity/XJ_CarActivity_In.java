package com.lanvezo.xjccarnum.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvezo.xjccarnum.Bean.SQL.HistoryBean;
import com.lanvezo.xjccarnum.Bean.SQL.HistoryBeanSqlUtil;
import com.lanvezo.xjccarnum.Bean.SQL.TimeBean;
import com.lanvezo.xjccarnum.R;
import com.lanvezo.xjccarnum.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;

import java.util.ArrayList;

/**
 * 车辆进场. The camera and its plate recogniser are a device and an engine that are not rebuilt
 * here: the plate is typed into the field in place of the recogniser's result.
 */
public class XJ_CarActivity_In extends BaseActivity {

    private MyEditView mIdEditView;
    private TextView mBtSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);

        initView();
        mBtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * true: this screen records cars coming in. XJ_CarActivity_Out records them going out.
     */
    protected boolean isCarIn() {
        return true;
    }

    private void initView() {
        initTitleBar(isCarIn() ? "车辆进场" : "车辆出场");
        mIdEditView = findViewById(R.id.id_edit_view);
        mBtSure = findViewById(R.id.bt_sure);
    }

    /**
     * Records the plate: its row is created when new, its last time and state become now and this
     * screen's direction, and the time is added to its list.
     */
    private void save() {
        String carNum = mIdEditView.getText();
        if (TextUtils.isEmpty(carNum)) {
            ToastUtil.warning("车牌不能为空！");
            return;
        }

        String now = TimeUtils.getCurrentTime();
        HistoryBean historyBean = HistoryBeanSqlUtil.getInstance().searchByCarNum(carNum);
        if (historyBean == null) {
            historyBean = new HistoryBean();
            historyBean.setCarnum_id(carNum);
            historyBean.setCity_code(carNum.substring(0, Math.min(2, carNum.length())));
        }
        if (historyBean.getTimeList() == null) {
            historyBean.setTimeList(new ArrayList<TimeBean>());
        }
        historyBean.setTime(now);
        historyBean.setLast_state(isCarIn());
        historyBean.getTimeList().add(new TimeBean(now, isCarIn()));
        HistoryBeanSqlUtil.getInstance().add(historyBean);

        ToastUtil.success(carNum + (isCarIn() ? " 进场成功" : " 出场成功"));
        finish();
    }
}
