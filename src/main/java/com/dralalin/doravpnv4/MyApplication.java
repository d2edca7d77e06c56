/*
 * Opens the app's preferences at process start, before any activity or service can read MyPref.
 */
package com.dralalin.doravpnv4;

import android.app.Application;

import com.dralalin.doravpnv4.until.MyPref;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MyPref.init(this);
    }
}
