/*
 * Encodes a bitmap as PNG bytes in memory; PNG is lossless, so quality 100 does not change the
 * output. When needRecycle is true the bitmap is recycled once encoded, and the caller must not
 * draw or encode it again.
 */
package com.velmefen.vr.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
