/*
 * Starting the app under Robolectric must leave behind a default uncaught-exception handler. The
 * test calls it with an exception and checks that the first CrashReport log line begins with the
 * configured fields, such as data=11 bytes, followed by the exception's first line.
 */
package com.velmefen.vr.report;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    @Test
    public void appStartLeavesCrashHandlerThatLogsTheReport() {
        // The handler is invoked directly rather than by throwing, so the test thread keeps
        // running and can read the log.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        String report = ShadowLog.getLogsForTag("CrashReport").get(0).msg;
        assertTrue(report, report.startsWith("appId=YOUR_CRASH_REPORT_APP_ID channel=yingyongbao version=2.1.2 package=com.velmefen.vr"
                + " mainProcess=true extras={Key=Value} data=11 bytes\njava.lang.IllegalStateException: boom"));
    }
}
