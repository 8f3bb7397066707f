/*
 * Holds one Android Context in a static field, so every instance reads and replaces the same
 * shared value.
 */
package com.velmefen.vr.context;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        ContextHolder.context = context;
    }

    public void report(String msg) {
    }
}
