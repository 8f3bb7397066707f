/*
 * Starts a WeChat payment and relays its result: start checks that WeChat is installed and passes
 * the state value to an external startWxPay call, and onWxPayResult later maps the returned error
 * code onto the listener that start saved statically. Every result travels in one shared static
 * map holding code and message.
 */
package com.velmefen.vr.login;

import android.util.Log;
import android.widget.Toast;

import com.velmefen.vr.jpush.TagReceiver;
import com.velmefen.vr.util.SharePlatform;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.HashMap;
import java.util.Map;

public class WxPayLoginHandler extends LoginHandler {

    private static LoginListener listener;
    private static Map<String, Object> resultParams = new HashMap<>();


    /**
     * Overwrites code and message in the one shared map and returns that same instance, so a
     * listener holding it sees later changes.
     */
    private static Map<String, Object> buildResult(int code, String message) {
        resultParams.put("code", code);
        resultParams.put("message", message);
        return resultParams;
    }

    /**
     * ERR_OK goes to onSuccess and a user cancel to onFailure; ERR_AUTH_DENIED is only logged and
     * other codes do nothing, so the listener gets no call for them.
     */
    public static void onWxPayResult(int code, String message) {
        Log.i(TagReceiver.TAG, "setWxPayResult");
        if (listener == null) {
            return;
        }
        switch (code) {
            case BaseResp.ErrCode.ERR_OK:
                Log.i(TagReceiver.TAG, "ERR_OK");
                listener.onSuccess(buildResult(code, message), SharePlatform.WEIXIN_PAY);;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.i(TagReceiver.TAG, "ERR_USER_CANCEL");
                listener.onFailure(buildResult(code, message));
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.i(TagReceiver.TAG, "ERR_USER_CANCEL");
                break;
        }
    }

    @Override
    public void start(LoginListener listener) {
        super.start(listener);
        WxPayLoginHandler.listener = listener;
        if (!WeixinLoginHandler.isAppInstalled(getActivity(), "com.tencent.mm")) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "请先安装微信客户端再操作", Toast.LENGTH_SHORT).show();
                }
            });
            listener.onFailure(buildResult(1, "User not install wechat"));
        }

        // getState supplies the value passed to startWxPay; a false return is reported through
        // onError with code 1.
        if (!cpcn.pay.sdk.CpcnPay.startWxPay(getActivity().getApplicationContext(), "YOUR_WECHAT_APP_ID", getState())) {
            listener.onError(buildResult(1, "call cpcn fail"), SharePlatform.WEIXIN_PAY);
        }

    }
}
