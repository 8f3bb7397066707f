/*
 * Keeps one process-wide map from receivers to their filters, guarded by the instance lock.
 * sendBroadcast matches the intent against every filter while it holds the lock, then posts a
 * single runnable to the main looper that calls onReceive on each matched receiver in registration
 * order. Because the targets are fixed at send time, a receiver that unregisters after
 * sendBroadcast but before the runnable runs still gets that intent.
 */
package com.velmefen.vr.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 应用内广播: 只发给在这里注册的接收器, 在主线程分发 */
public class LocalBroadcastHelper {
    /**
     * Created lazily by getInstance; it keeps only the application context, so the singleton holds
     * no activity.
     */
    private static LocalBroadcastHelper instance;
    private final Context appContext;
    /**
     * LinkedHashMap keeps registration order for dispatch. Registering the same receiver again
     * replaces its filter instead of adding a second entry.
     */
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();

    private LocalBroadcastHelper(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * The first caller's context decides appContext; contexts passed in later calls are ignored.
     */
    public static synchronized LocalBroadcastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastHelper(context);
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    public synchronized void sendBroadcast(final Intent intent) {
        final List<BroadcastReceiver> targets = new ArrayList<>();
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
            // IntentFilter.match returns a negative code when the intent does not match. With
            // resolve set to false, the intent's type is not looked up through the content
            // resolver.
            if (entry.getValue().match(appContext.getContentResolver(), intent, false, "LocalBroadcastHelper") >= 0) {
                targets.add(entry.getKey());
            }
        }
        // Delivery always happens on a later main-loop pass, even when sendBroadcast is called on
        // the main thread, and it runs without holding the helper's lock.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : targets) {
                    receiver.onReceive(appContext, intent);
                }
            }
        });
    }
}
