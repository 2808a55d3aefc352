package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's screens: each one is listed in MyApplication.activityList, so that
 * MyApplication.exit() finishes it.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.activityList.add(this);
    }
}
