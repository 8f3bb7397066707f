package c.g.a.e;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/**
 * Stand-in for the crash-report SDK: it installs an uncaught-exception handler that logs each
 * crash with the strategy's channel, version and package and the callback's extras, then hands
 * the crash on to the handler that was there before. Nothing is sent anywhere.
 */
public class a_2 {

    public static void a(Context context, final String appId, boolean debug, final c_2 strategy) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                String report = "appId=" + appId + " channel=" + strategy.channel + " version=" + strategy.version
                        + " package=" + strategy.packageName + " mainProcess=" + strategy.mainProcess;
                if (strategy.callback != null) {
                    Map<String, String> extras = strategy.callback.a(0, e.getClass().getName(), e.getMessage(), trace.toString());
                    byte[] data = strategy.callback.b(0, e.getClass().getName(), e.getMessage(), trace.toString());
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
    public static class c_2 {
        private String channel;
        private String version;
        private String packageName;
        private long delay;
        private boolean mainProcess;
        private b_2 callback;

        public c_2(Context context) {
        }

        public void v(String channel) {
            this.channel = channel;
        }

        public void y(String version) {
            this.version = version;
        }

        public void w(String packageName) {
            this.packageName = packageName;
        }

        public void x(long delay) {
            this.delay = delay;
        }

        public void z(boolean mainProcess) {
            this.mainProcess = mainProcess;
        }

        public void B(b_2 callback) {
            this.callback = callback;
        }
    }

    /** The callback that adds extras to a crash report. */
    public abstract static class b_2 {
        public abstract Map<String, String> a(int type, String errorName, String message, String stackTrace);

        public abstract byte[] b(int type, String errorName, String message, String stackTrace);
    }
}
