/*
 * Returns the device brand as the system reports it in Build.BRAND.
 */
package com.velmefen.vr.util;

import android.os.Build;

public class DeviceUtils {

    public static String getBrand() {
        return Build.BRAND;
    }
}
