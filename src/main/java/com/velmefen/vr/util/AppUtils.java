/*
 * Loads a drawable through the application singleton, so callers need no Context, but
 * BaseApplication must already exist.
 */
package com.velmefen.vr.util;

import android.graphics.drawable.Drawable;

import com.velmefen.vr.app.BaseApplication;

public class AppUtils {

    public static Drawable getDrawable(int resId) {
        return BaseApplication.getInstance().getDrawable(resId);
    }
}
