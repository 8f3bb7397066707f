/*
 * Shows short toasts through one shared Toast. It is created once on the application instance,
 * then reused with new text on each call. Setting enabled to false suppresses all display.
 */
package com.velmefen.vr.location;

import android.widget.Toast;

import com.velmefen.vr.app.BaseApplication;

public class ToastUtils {
    private static Toast toast;

    public static boolean enabled = true;

    public static void show(String msg) {
        // 防止重复弹提示
        if (enabled) {
            if (toast == null) {
                toast = Toast.makeText(BaseApplication.getInstance(), msg,
                        Toast.LENGTH_SHORT);
            }
            toast.setText(msg);
            toast.show();
        }
    }
}
