/*
 * Configures and starts the crash-report SDK from static state. The constructor stores the
 * context, initSdk builds the UserStrategy, checkMainProcess decides whether this process should
 * upload, and startReporting hands the context and strategy to CrashReport.initCrashReport.
 * Callers must run them in that order, because each step reads what the one before it set. The
 * process check reads the process name from /proc.
 */
package com.velmefen.vr.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/** 崩溃上报 */
public class CrashReporter {
    /**
     * Every static method shares this field. Only the constructor sets it, so none of the static
     * methods work before an instance has been created.
     */
    private static Context appContext;
    private static CrashReport.UserStrategy reportConfig;

    public CrashReporter(Context context) {
        CrashReporter.appContext = context;
    }

    /** 开始上报信息 */
    public static void startReporting() {
        CrashReport.initCrashReport(appContext, "YOUR_CRASH_REPORT_APP_ID", true, reportConfig);
    }

    /**
     * Returns the first line of /proc/<pid>/cmdline, or null if it cannot be read; failures are
     * printed, never thrown.
     */
    private static String readProcessName(int pId) {
        String processName = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pId + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // cmdline holds NUL-separated arguments. trim removes the trailing NUL because it
                // strips every char at or below U+0020, so the main process yields
                // com.velmefen.vr.
                processName = processName.trim();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                    reader = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * Initializes the SDK and sets some features.
     */
    public static void initSdk() {
        reportConfig = new CrashReport.UserStrategy(appContext);

        // 设置渠道
        reportConfig.setAppChannel("yingyongbao");

        // 设置版本号
        reportConfig.setAppVersion("2.1.2");

        // 设置包名
        reportConfig.setAppPackageName("com.velmefen.vr");

        reportConfig.setAppReportDelay(20000);

        // Every crash report carries the fixed bytes and the single Key/Value map returned below.
        reportConfig.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int type, String errorName, String message, String stackTrace) {
                try {
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public Map<String, String> onCrashHandleStart(int type, String errorName, String message, String stackTrace) {
                Map<String, String> map = new LinkedHashMap<String, String>();
                map.put("Key", "Value");
                return map;
            }
        });
    }

    /** 检查当前进程是否为主进程 */
    public static void checkMainProcess() {
        boolean isMainProcess = true;
        String packageName = appContext.getPackageName();
        String processName = readProcessName(android.os.Process.myPid());
        // A null name from a failed read counts as the main process. Any other name that differs
        // from the package, such as one with a :suffix, turns upload off.
        if (processName != null && !processName.equals(packageName)) {
            isMainProcess = false;
        }
        // Must run after initSdk, because reportConfig is created there.
        reportConfig.setUploadProcess(isMainProcess);
    }
}
