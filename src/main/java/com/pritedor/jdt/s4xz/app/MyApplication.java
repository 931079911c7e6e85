/*
 * Keeps the running Application in a static field for getInstance and starts the utility library,
 * Realm and the speech SDK once at process start, before any screen uses them.
 */
package com.pritedor.jdt.s4xz.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.iflytek.cloud.SpeechUtility;

import io.realm.Realm;

public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * High-quality record mode, switched on the settings screen.
     */
    public static boolean highQuality;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        Realm.init(this);
        SpeechUtility.createUtility(this, "appid=" + getPackageName());
    }
}
