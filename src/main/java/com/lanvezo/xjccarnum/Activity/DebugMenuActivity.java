/*
 * Lists three screen names and, on a tap, starts the screen at the same index straight from this
 * activity. NAMES drives what the list shows and SCREENS drives what a tap opens, so the two
 * arrays are read side by side.
 */
package com.lanvezo.xjccarnum.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanvezo.xjccarnum.R;
import com.lanvezo.xjccarnum.Util.ActivityUtil;

/**
 * Debug menu of debug builds: opens the tapped screen directly, without the network, ad and
 * permission steps.
 */
public class DebugMenuActivity extends BaseActivity {

    /**
     * These must stay in the same order and length as SCREENS, because a tap at position i opens
     * SCREENS[i].
     */
    private static final String[] NAMES = {"参数配置", "车辆进场", "车辆出场"};
    private static final Class<?>[] SCREENS = {UploadSettingActivity.class, XJ_CarActivity_In.class, XJ_CarActivity_Out.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        initTitleBar("调试菜单");
        ListView listView = findViewById(R.id.id_listview);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, NAMES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The activity itself is the context here, so ActivityUtil adds no new-task flag.
                ActivityUtil.skipActivity(DebugMenuActivity.this, SCREENS[position]);
            }
        });
    }
}
