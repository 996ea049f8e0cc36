/*
 * Settings screen for four upload values: project ID, door number, auth code and transfer URL.
 * onCreate looks up the views, then attaches listeners that write each edited value straight into
 * DataUtil storage. onResume reloads all four from DataUtil, so the fields show the stored values
 * each time the screen comes back to the foreground. The title bar gets its own back listener here
 * instead of going through initTitleBar, so no title text is set in code.
 */
package com.lanvezo.xjccarnum.Activity;

import android.os.Bundle;
import android.view.View;

import com.lanvezo.xjccarnum.AD.MyApp;
import com.lanvezo.xjccarnum.R;
import com.lanvezo.xjccarnum.Util.DataUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class UploadSettingActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;

    private MyEditView mIdProjectId;
    private MyEditView mIdDoorNumber;
    private MyEditView mIdAuthCode;
    private MyEditView mIdTransferUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_setting);

        // initView must run before initClick, because initClick attaches listeners to the fields
        // that initView looks up; both come after setContentView so the view IDs resolve.
        initView();
        initClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every resume rather than once in onCreate, so the fields reflect current
        // storage whenever the screen reappears.
        mIdProjectId.setText(DataUtil.getUploadID(MyApp.getContext()));
        mIdDoorNumber.setText(DataUtil.getUploadDoor(MyApp.getContext()));
        mIdAuthCode.setText(DataUtil.getUploadAuthor(MyApp.getContext()));
        mIdTransferUrl.setText(DataUtil.getUploadUrl(MyApp.getContext()));
    }

    private void initClick() {
        // Each change callback saves the text it receives straight to DataUtil without validation;
        // this screen has no separate save step.
        mIdProjectId.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String s) {
                DataUtil.setUploadID(MyApp.getContext(), s);
            }

            @Override
            public void onclick(String s) {

            }
        });

        mIdDoorNumber.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String s) {
                DataUtil.setUploadDoor(MyApp.getContext(), s);
            }

            @Override
            public void onclick(String s) {

            }
        });

        mIdAuthCode.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String s) {
                DataUtil.setUploadAuthor(MyApp.getContext(), s);
            }

            @Override
            public void onclick(String s) {

            }
        });

        mIdTransferUrl.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String s) {
                DataUtil.setUploadUrl(MyApp.getContext(), s);
            }

            @Override
            public void onclick(String s) {

            }
        });

    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdProjectId = findViewById(R.id.id_project_id);
        mIdDoorNumber = findViewById(R.id.id_door_number);
        mIdAuthCode = findViewById(R.id.id_auth_code);
        mIdTransferUrl = findViewById(R.id.id_transfer_url);

        // Closes the screen on back, as BaseActivity.initTitleBar does, but leaves the title as
        // the layout defines it.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });

    }
}
