package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.connect.auth.QQToken;

/**
 * Stand-in for the QQ SDK, a sign-in and share service: it logs what it would send to QQ and
 * answers nothing by itself; the session is what the app keeps in it.
 */
public class Tencent {
    private final String appId;
    private final QQToken token = new QQToken();

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    /**
     * The listener is never called here, unlike the QQ SDK, which reports the outcome to it;
     * shareToQQ does the same.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        Log.i("Tencent", "login appId=" + appId + " scope=" + scope);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Log.i("Tencent", "shareToQQ " + params);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }
}
