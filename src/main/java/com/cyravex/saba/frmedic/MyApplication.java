/*
 * Saves the application context in a static field at process start, for code that runs without an
 * activity.
 */
package com.cyravex.saba.frmedic;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
