/*
 * Only Java exceptions that reach the default handler are logged, while Bugly itself also catches
 * native crashes; the context and debug flag are ignored here.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/**
 * Stand-in for Bugly's crash-report SDK: it installs an uncaught-exception handler that logs each
 * crash with the strategy's channel, version and package and the callback's extras, then hands
 * the crash on to the handler that was there before. Nothing is sent anywhere.
 */
public class CrashReport {

    public static void initCrashReport(Context context, final String appId, boolean debug, final UserStrategy strategy) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                String report = "appId=" + appId + " channel=" + strategy.channel + " version=" + strategy.version
                        + " package=" + strategy.packageName + " mainProcess=" + strategy.mainProcess;
                if (strategy.callback != null) {
                    Map<String, String> extras = strategy.callback.onCrashHandleStart(0, e.getClass().getName(), e.getMessage(), trace.toString());
                    byte[] data = strategy.callback.onCrashHandleStart2GetExtraDatas(0, e.getClass().getName(), e.getMessage(), trace.toString());
                    report += " extras=" + extras + " data=" + (data == null ? 0 : data.length) + " bytes";
                }
                Log.e("CrashReport", report + "\n" + trace);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    /** The report strategy. */
    public static class UserStrategy {
        private String channel;
        private String version;
        private String packageName;
        private long delay;
        private boolean mainProcess;
        private CrashHandleCallback callback;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String channel) {
            this.channel = channel;
        }

        public void setAppVersion(String version) {
            this.version = version;
        }

        public void setAppPackageName(String packageName) {
            this.packageName = packageName;
        }

        /**
         * The delay is stored but never read, so nothing waits here, unlike Bugly, which holds
         * back its reporting for this long after start.
         */
        public void setAppReportDelay(long delay) {
            this.delay = delay;
        }

        public void setUploadProcess(boolean mainProcess) {
            this.mainProcess = mainProcess;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.callback = callback;
        }
    }

    /** The callback that adds extras to a crash report. */
    public abstract static class CrashHandleCallback {
        public abstract Map<String, String> onCrashHandleStart(int type, String errorName, String message, String stackTrace);

        public abstract byte[] onCrashHandleStart2GetExtraDatas(int type, String errorName, String message, String stackTrace);
    }
}
