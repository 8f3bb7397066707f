/*
 * Exercises JsApi through the bridge object that DWebView registers as "_dsbridge", exactly as
 * page script would. Each call invokes a method with callback id "cb", idles the main looper, and
 * reads the newest script the web view evaluated, which is the page's answer in the form
 * cb("..."). The tests cover the share sheet and WeChat's share result, QQ login, WeChat login
 * with and without WeChat installed, and pay. Every test builds a fresh WebViewActivity and
 * destroys it afterward, so the static screen flags and the broadcast receiver do not leak between
 * tests.
 */
package com.velmefen.vr.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.UiError;
import com.velmefen.vr.R;
import com.velmefen.vr.WebViewActivity;
import com.velmefen.vr.app.BaseApplication;
import com.velmefen.vr.login.WeixinLoginHandler;
import com.velmefen.vr.share.QqLoginHelper;
import com.velmefen.vr.wxapi.WXEntryActivity;
import com.velmefen.vr.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import wendu.dsbridge.DWebView;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * The image path is relative; the QQ share assertion expects it to arrive with a media host in
     * front.
     */
    private static final String SHARE = "{\"url\":\"https://example.com/p\",\"title\":\"T\",\"subtitle\":\"S\",\"image\":\"img/a.png\"}";
    private ActivityController<WebViewActivity> controller;
    private DWebView webView;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so initViews has already
        // registered JsApi with the web view.
        controller = Robolectric.buildActivity(WebViewActivity.class).setup();
        webView = controller.get().findViewById(R.id.web_view);
    }

    @After
    public void tearDown() {
        // Destroying the activity sets WebViewActivity.destroyed back to true and unregisters its
        // receiver.
        controller.pause().stop().destroy();
    }

    /** The page's call, as its JavaScript makes it; returns the callback the page then gets. */
    private String call(String method, String args) {
        ((DWebView.Bridge) shadowOf(webView).getJavascriptInterface("_dsbridge")).call(method, args, "cb");
        // The newest evaluated script is the answer; it stays null while nothing has answered,
        // which the WeChat login test relies on.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private static String lastLog(String tag) {
        // Returns the newest message for the tag; it throws if the tag has logged nothing.
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    /**
     * Clears the logs so lastLog sees only this share, then checks that the sheet is open before
     * the click and closed after it.
     */
    private void shareTo(int button) {
        ShadowLog.clear();
        call("share", SHARE);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(button).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void shareSheetSendsTheChosenMessageAndAnswersThePage() {
        // Text that is not JSON is answered with "error" at once, and no sheet is ever shown.
        assertEquals("cb(\"error\")", call("share", "not json"));
        assertNull(ShadowDialog.getLatestDialog());
        shareTo(R.id.rb_weixin);
        // The friend button sends scene 0 and the timeline button scene 1; thumb must be a
        // non-zero byte count.
        assertTrue(lastLog("WXAPI"), lastLog("WXAPI").matches("sendReq appId=YOUR_WECHAT_APP_ID SendMessageToWX.Req scene=0 "
                + "title=T description=S webpageUrl=https://example.com/p thumb=[1-9][0-9]* bytes"));
        shareTo(R.id.rb_friends);
        assertTrue(lastLog("WXAPI").startsWith("sendReq appId=YOUR_WECHAT_APP_ID SendMessageToWX.Req scene=1 title=T"));
        shareTo(R.id.rb_qq);
        String qq = lastLog("Tencent");
        assertTrue(qq, qq.contains("imageUrl=https://cdn.media-host.example/img/a.png") && qq.contains("targetUrl=https://example.com/p")
                && qq.contains("title=T") && qq.contains("summary=S"));
        shareTo(R.id.btn_cancel);
        // Cancel sends nothing to either SDK.
        assertTrue(ShadowLog.getLogsForTag("WXAPI").isEmpty() && ShadowLog.getLogsForTag("Tencent").isEmpty());
        // The "cancel" answer is posted to the page and arrives only after the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cb(\"cancel\")", shadowOf(webView).getLastEvaluatedJavascript());

        // WeChat's answer to the share comes to the entry activity.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", 0)).setup();
        // A WeChat response with errCode 0 reaches the page as "success" through
        // ShareDialogController.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cb(\"success\")", shadowOf(webView).getLastEvaluatedJavascript());
        call("share", SHARE);
        // Dismissing the sheet with cancel(), as the back key would, also answers "cancel".
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cb(\"cancel\")", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void qqLoginKeepsTheSessionAndAsksForUserInfo() throws Exception {
        call("qqLogin", "");
        assertEquals("login appId=YOUR_QQ_APP_ID scope=get_user_info", lastLog("Tencent"));
        // loginListener is a static field, so the test can call it directly in place of the QQ
        // SDK's callback.
        QqLoginHelper.loginListener.onComplete(new JSONObject("{\"access_token\":\"tok\",\"expires_in\":\"7776000\",\"openid\":\"OPEN1\"}"));
        // The token is stored on the app-wide Tencent instance, so the session outlives this
        // helper.
        assertTrue(BaseApplication.getInstance().getTauthSdk().isSessionValid());
        assertEquals("getUserInfo openid=OPEN1", lastLog("UserInfo"));
        shadowOf(Looper.getMainLooper()).idle();
        // The user-info JSON travels as a string inside the callback script, so its quotes appear
        // escaped.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\\\"openid\\\":\\\"OPEN1\\\""));
        QqLoginHelper.loginListener.onCancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cb(\"cancel\")", shadowOf(webView).getLastEvaluatedJavascript());
        QqLoginHelper.loginListener.onError(new UiError());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cb(\"error\")", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void wxLoginWithoutWeChatToastsAndCancels() {
        // With no WeChat package installed, the call shows a toast and answers "cancel" straight
        // away.
        assertEquals("cb(\"cancel\")", call("wxLogin", ""));
        assertEquals("请先安装微信客户端再操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wxLoginAnswersReachThePage() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm makes the installed-WeChat check pass.
        shadowOf(controller.get().getPackageManager()).installPackage(weChat);
        // Null here means the auth request was sent and the page has no answer yet.
        assertNull(call("wxLogin", ""));
        assertEquals("sendReq appId=YOUR_WECHAT_APP_ID SendAuth.Req scope=snsapi_userinfo state=carjob_wx_login", lastLog("WXAPI"));

        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", -2).putExtra("code", "")).setup();
        // errCode -2 from the entry activity reaches the page as "cancel".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cb(\"cancel\")", shadowOf(webView).getLastEvaluatedJavascript());

        // The access-token answer, as the token request hands it to the login handler.
        Field field = WeixinLoginHandler.class.getDeclaredField("handler");
        // The private static handler is read by reflection; what=0 carries the token answer, and
        // what=1, used below, carries a body that is not JSON.
        field.setAccessible(true);
        ((Handler) field.get(null)).obtainMessage(0, "{\"errcode\":40029,\"errmsg\":\"invalid code\"}").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        // errcode 40029 reaches the page as the string error_code "40029", together with the
        // server's message.
        assertTrue(answer, answer.contains("\\\"error_code\\\":\\\"40029\\\"") && answer.contains("invalid code"));

        // A denied sign-in and an answer that is no JSON reach the page as errors.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("errCode", -4).putExtra("code", "")).setup();
        // errCode -4 is passed on as error_code "-4".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\\\"error_code\\\":\\\"-4\\\""));
        ((Handler) field.get(null)).obtainMessage(1, "<html>").sendToTarget();
        // A body that is not JSON, such as "<html>", reaches the page as a JSONException report.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("JSONException"));
    }

    @Test
    public void wxPayCallsCpcnAndPayAnswersReachThePage() {
        // The call answers at once with text containing "call cpcn fail", while the log shows that
        // startWxPay received the page's argument as state.
        assertTrue(call("wxPay", "order-1").contains("call cpcn fail"));
        assertEquals("startWxPay appId=YOUR_WECHAT_APP_ID state=order-1", lastLog("CpcnPay"));

        // errCode 0 with errStr "paid" reaches the page as message "paid"; the next case checks
        // that -2 arrives as a number under code.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("errCode", 0).putExtra("errStr", "paid")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\\\"message\\\":\\\"paid\\\""));
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("errCode", -2).putExtra("errStr", "cancelled")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\\\"code\\\":-2"));
    }
}
