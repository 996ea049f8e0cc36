package com.lanvezo.xjccarnum.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanvezo.xjccarnum.AD.MyApp;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers each subclass instance with MyApp once platform setup has run.
        MyApp.getInstance().addActivity(this);
    }
}
