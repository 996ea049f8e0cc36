/*
 * Base screen for the app: when created, it hands itself to the app-wide MyApp instance through
 * addActivity, and it offers subclasses a helper that sets the title bar's text and back
 * behaviour.
 */
package com.lanvezo.xjccarnum.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanvezo.xjccarnum.AD.MyApp;
import com.lanvezo.xjccarnum.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    /**
     * Titles the screen's bar (R.id.id_title_bar); its back closes the screen.
     */
    protected void initTitleBar(String title) {
        // The subclass layout must contain R.id.id_title_bar and be set before this call;
        // otherwise findViewById returns null and setTitle throws.
        TitleBarView titleBar = findViewById(R.id.id_title_bar);
        titleBar.setTitle(title);
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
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
