/*
 * Runs a QQ login for a page and sends the outcome back through a CompletionHandler. The
 * constructor stores the Tencent client, activity and completion in static fields and calls login
 * at once; the static listener then saves the returned token and openid on the client, asks for
 * the profile and completes with the raw login JSON, or with "error" or "cancel". All state is
 * static, so a newer helper replaces the completion of an older one.
 */
package com.velmefen.vr.share;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class QqLoginHelper {
    private static Tencent tencent;

    public static IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object object) {
            // The cast expects the SDK to deliver a JSONObject; saveLoginInfo runs first so the
            // client holds a session before requestUserInfo checks isSessionValid.
            JSONObject obj = (JSONObject)object;
            saveLoginInfo(obj);
            requestUserInfo();
            completion.complete(obj.toString());
        }

        @Override
        public void onError(UiError uiError) {
            completion.complete("error");
        }

        @Override
        public void onCancel() {
            completion.complete("cancel");
        }
    };
    private static Activity activity;
    private static UserInfo userInfo;
    private static CompletionHandler<Object> completion;

    /**
     * Queries only when a client exists and its session is valid; the profile reply is only
     * logged.
     */
    private static void requestUserInfo(){
        if (null != tencent && tencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    Log.i("@@@@@@@", "onComplete: "+response.toString());

                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }
            };
            userInfo = new UserInfo(activity.getApplicationContext(), tencent.getQQToken());
            userInfo.getUserInfo(listener);
        }
    }

    /**
     * A missing key makes getString throw and the exception is caught with no action, so a partial
     * reply leaves the client unchanged; the client is also left unchanged when any of the three
     * values is empty.
     */
    public static void saveLoginInfo(JSONObject obj) {
        try {
              String token = obj.getString("access_token");
              String expires = obj.getString("expires_in");
              String openId = obj.getString("openid");
              if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                  && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
              }
            } catch(Exception e) {
            }
    }

    public QqLoginHelper(Activity activity, Tencent tencent, CompletionHandler<Object> completion) {
        QqLoginHelper.tencent = tencent;
        QqLoginHelper.activity = activity;
        QqLoginHelper.completion = completion;
        this.login();
    }

    public void login(){
        tencent.login(activity,"get_user_info",loginListener);
    }
}
