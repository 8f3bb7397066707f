/*
 * Reads colors and the status bar height through the application singleton, so callers need no
 * Context.
 */
package com.velmefen.vr.util;

import android.content.res.Resources;

import com.velmefen.vr.app.BaseApplication;

public class UiUtils {

    public static int getColor(int resId) {
        return BaseApplication.getInstance().getColor(resId);
    }

    /** 状态栏高度(px) */
    public static int getStatusBarHeight() {
        Resources resources = BaseApplication.getInstance().getResources();
        // The height is looked up by name among the framework's own "android" dimens. When the
        // resource does not exist, getIdentifier returns 0 and the method returns 0 px.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }
}
