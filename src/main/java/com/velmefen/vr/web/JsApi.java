/*
 * Native methods that page script calls through DSBridge. Each method takes the page's args and a
 * CompletionHandler, returns at once, and answers the page later through the handler. share and
 * qqLogin give the work to helper objects that complete the handler themselves. wxLogin and wxPay
 * build a handler from LoginHandlerFactory and go through start, which turns the four listener
 * outcomes into a single completion.
 */
package com.velmefen.vr.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velmefen.vr.app.BaseApplication;
import com.velmefen.vr.login.LoginHandler;
import com.velmefen.vr.login.LoginHandlerFactory;
import com.velmefen.vr.login.LoginListener;
import com.velmefen.vr.share.QqLoginHelper;
import com.velmefen.vr.share.ShareActionSheet;
import com.velmefen.vr.share.ShareDialogController;
import com.velmefen.vr.util.SharePlatform;

import org.json.JSONObject;

import java.util.Map;

import wendu.dsbridge.CompletionHandler;

/** 页面通过 DSBridge 调用的原生方法: 分享、QQ 登录、微信登录、微信支付 */
public class JsApi {
    private final Activity activity;
    private final IWXAPI wxapi;

    public JsApi(Activity activity) {
        this.activity = activity;
        // One IWXAPI per JsApi, made with the activity and reused by every share; the final false
        // turns off the SDK's signature check.
        this.wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
    }

    @JavascriptInterface
    public void share(Object args, CompletionHandler<Object> handler) {
        // The page's argument is passed as its string form. BridgeTest shows that text which is
        // not JSON gets "error" back without any sheet appearing.
        new ShareDialogController(activity, BaseApplication.getInstance().getTauthSdk(), wxapi, args.toString(), handler,
                new ShareActionSheet(activity));
    }

    @JavascriptInterface
    public void qqLogin(Object args, CompletionHandler<Object> handler) {
        // Constructing the helper is the whole call; BridgeTest shows that this starts the QQ
        // login and that the outcome later reaches the page through handler.
        new QqLoginHelper(activity, BaseApplication.getInstance().getTauthSdk(), handler);
    }

    @JavascriptInterface
    public void wxLogin(Object args, CompletionHandler<Object> handler) {
        start(LoginHandlerFactory.createHandler(SharePlatform.WEIXIN), handler);
    }

    @JavascriptInterface
    public void wxPay(Object args, CompletionHandler<Object> handler) {
        LoginHandler payHandler = LoginHandlerFactory.createHandler(SharePlatform.WEIXIN_PAY);
        // The page's argument, for example "order-1", becomes the pay handler's state as text
        // before the handler starts.
        payHandler.setState(args.toString());
        start(payHandler, handler);
    }

    /** 结果以 JSON 交回页面, 取消时交回 "cancel" */
    private void start(LoginHandler loginHandler, final CompletionHandler<Object> handler) {
        // Activity, app id and secret are all set before start. The success, error and failure
        // callbacks each serialise their result map with JSONObject, so the page tells them apart
        // only by the map's contents.
        loginHandler.setActivity(activity);
        loginHandler.setAppId("YOUR_WECHAT_APP_ID");
        loginHandler.setAppSecret("YOUR_WECHAT_APP_SECRET");
        loginHandler.start(new LoginListener() {
            @Override
            public void onSuccess(Map<String, Object> resultParams, SharePlatform platform) {
                handler.complete(new JSONObject(resultParams).toString());
            }

            @Override
            public void onError(Map<String, Object> resultParams, SharePlatform platform) {
                handler.complete(new JSONObject(resultParams).toString());
            }

            @Override
            public void onCancel() {
                handler.complete("cancel");
            }

            @Override
            public void onFailure(Map<String, Object> resultParams) {
                handler.complete(new JSONObject(resultParams).toString());
            }
        });
    }
}
