/*
 * Shared QQ share listener that turns each SDK outcome into "error", "success" or "cancel" and
 * hands it to ShareDialogController.onShareResult, which passes it to the page's pending
 * completion.
 */
package com.velmefen.vr.share;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ 调用结果监听
 */

public class QqLogListener {
    public static IUiListener logListener = new IUiListener() {
        @Override
        public void onError(UiError uiError) {
            ShareDialogController.onShareResult("error");
        }

        @Override
        public void onComplete(Object response) {
            Log.i("Constraints", "onComplete: " + response.toString());
            ShareDialogController.onShareResult("success");
        }

        @Override
        public void onCancel() {
            ShareDialogController.onShareResult("cancel");
        }
    };
}
