/*
 * Broadcast receiver that ignores every intent it gets. TAG is a public, reassignable static
 * label.
 */
package com.velmefen.vr.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 自定义接收器
 * */
public class TagReceiver extends BroadcastReceiver {
    public static String TAG = "MyBroadcartRecevier";

    @Override
    public void onReceive(Context context, Intent intent) {


    }

}
