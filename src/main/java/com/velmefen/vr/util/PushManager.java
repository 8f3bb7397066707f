/*
 * A single eagerly created instance turns each JPush alias, tag, check-tag or mobile-number result
 * into one log line under the tag PushManager. Each handler passes an operation label and the
 * field that belongs to it into log, which writes at info level with "success" when errorCode is
 * 0, and at error level with "failure" otherwise. For example, sequence 8, tags {vip} and
 * errorCode 6002 give "tags sequence=8 value=[vip] errorCode=6002 failure".
 */
package com.velmefen.vr.util;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/** 处理 JPush 别名、标签、手机号操作的结果 */
public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        log("alias", message, message.alias);
    }

    public void handleTagResult(Context context, JPushMessage message) {
        log("tags", message, message.tags);
    }

    public void handleCheckTagResult(Context context, JPushMessage message) {
        log("check tag", message, message.checkTag);
    }

    public void handleMobileNumberResult(Context context, JPushMessage message) {
        log("mobile number", message, message.mobileNumber);
    }

    private void log(String operation, JPushMessage message, Object value) {
        // The value is joined by string conversion, so a null value prints as "null" and a set
        // prints in collection form, such as [vip].
        String result = operation + " sequence=" + message.sequence + " value=" + value + " errorCode=" + message.errorCode;
        if (message.errorCode == 0) {
            Log.i(TAG, result + " success");
        } else {
            Log.e(TAG, result + " failure");
        }
    }
}
