/*
 * Process-wide application object that publishes itself as a static singleton and hands its
 * context to ContextHolder. It then sets up crash reporting and creates the tauth SDK client once.
 */
package com.velmefen.vr.app;

import android.app.Application;

import com.tencent.tauth.Tencent;
import com.velmefen.vr.context.ContextHolder;
import com.velmefen.vr.report.CrashReporter;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    private Tencent tauthSdk;

    /**
     * 用来辅助实现Context
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    public Tencent getTauthSdk() {
        return tauthSdk;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new ContextHolder().setContext(this);
        // Order matters here: the constructor stores the context that initSdk needs, and
        // checkMainProcess writes into the config that initSdk creates before startReporting
        // passes it on.
        new CrashReporter(this);
        CrashReporter.initSdk();
        CrashReporter.checkMainProcess();
        CrashReporter.startReporting();
        if (tauthSdk == null) {
            tauthSdk = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext(), "com.velmefen.vr.fileprovider");
        }
    }
}
