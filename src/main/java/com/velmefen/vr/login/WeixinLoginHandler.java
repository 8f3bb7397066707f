/*
 * Runs the WeChat OAuth login in three stages: start sends an auth request to the WeChat app,
 * handleResult takes the app's response code, and two background HTTP calls trade the code for a
 * token and then fetch the profile. Each HTTP thread posts its raw reply to one static Handler,
 * whose what value picks the stage: 0 for the token, 1 for the profile, 2 for any failure. Every
 * stage writes into one static userInfo map and reports to one static listener, so only one login
 * can be in flight; start clears the map and replaces the listener.
 */
package com.velmefen.vr.login;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velmefen.vr.util.HttpUtils;
import com.velmefen.vr.util.SharePlatform;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinLoginHandler extends LoginHandler {

    /**
     * Static so that handleResult, which is called without an instance, reaches the listener from
     * the latest start.
     */
    private static LoginListener listener;
    private IWXAPI api;
    /**
     * Collects the code, token, profile and error fields across all stages; the same instance is
     * passed to every listener call.
     */
    private static Map<String, Object> userInfo = new HashMap<>();

    /*** 检测是否安装
     */
    public static boolean isAppInstalled(Context context, String appPackage) {
        // A package counts as installed when the PackageManager can look it up; a null or empty
        // name and NameNotFoundException both give false.
        boolean installed = false;
        if (appPackage != null && !"".equals(appPackage)) {
            PackageManager pm = context.getPackageManager();
            try {
                ApplicationInfo info = pm.getApplicationInfo(appPackage,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                installed = true;
            } catch (PackageManager.NameNotFoundException ex) {
                installed = false;
            }
        } else {
            installed = false;
        }
        return installed;
    }

    /**
     * Built in a static initializer with the no-argument Handler constructor, so it binds to the
     * Looper of the thread that loads the class and handleMessage runs there, not on the HTTP
     * threads.
     */
    private static LoginMessageHandler handler = new LoginMessageHandler();

    public static String getLoginAppId() {
        return loginAppId;
    }

    /**
     * Copied from the instance in start so the static stages can still read them after start
     * returns.
     */
    private static String loginAppId;
    private static String loginAppSecret;


    /**
     * The request blocks, so it runs on a new thread; the reply goes to the handler as what 1 and
     * any exception as a what 2 message holding its text.
     */
    private static void fetchUserInfo(final String open_id, final String access_token) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Bundle params = new Bundle();
                    params.putString("openid", open_id);
                    params.putString("access_token", access_token);
                    String urlResponse = HttpUtils.request("https://api.weixin.qq.com/sns/userinfo", "GET", params);

                    Message message = handler.obtainMessage();
                    message.obj = urlResponse;
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(2, e.toString()).sendToTarget();
                }
            }
        }.start();
    }

    /**
     * Stores the auth code in userInfo, then on a worker thread asks for a token with the code,
     * app id and saved secret; the reply comes back as what 0, a failure as what 2.
     */
    private static void fetchAccessToken(final String code, final String appId) {
        userInfo.put("code", code);
        new Thread() {
            @Override
            public void run() {
                try {
                    Bundle params = new Bundle();
                    params.putString("code", code);
                    params.putString("appid", appId);
                    params.putString("secret", loginAppSecret);
                    params.putString("grant_type", "authorization_code");
                    String urlResponse = HttpUtils.request("https://api.weixin.qq.com/sns/oauth2/access_token", "GET", params);

                    Message message = handler.obtainMessage();
                    message.obj = urlResponse;
                    message.what = 0;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(2, e.toString()).sendToTarget();
                }
            }
        }.start();
    }

    /**
     * ERR_OK carries the auth code into the token request, a user cancel goes straight to
     * onCancel, and any other code is reported through onError with error_code as text, e.g. -4
     * becomes "-4". Nothing happens before start has set a listener.
     */
    public static void handleResult(int code, String authCode) {
        if (listener == null) {
            return;
        }
        switch (code) {
            case BaseResp.ErrCode.ERR_OK:
                fetchAccessToken(authCode, loginAppId);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                listener.onCancel();
                break;
            default:
                userInfo.put("error_code", String.valueOf(code));
                listener.onError(userInfo, SharePlatform.WEIXIN);
                break;
        }
    }

    /**
     * The message obj is always either the HTTP reply or an error text, cast to String before the
     * switch.
     */
    private static class LoginMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            switch (msg.what) {
                case 0: {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                        // An errcode key marks an API error, and the chain stops here; if errmsg
                        // is absent, getString throws and the catch reports it as what 2 instead.
                        if (json.has("errcode")) {
                            userInfo.put("error_code", json.getString("errcode"));
                            userInfo.put("error_message", json.getString("errmsg"));
                            listener.onError(userInfo, SharePlatform.WEIXIN);
                        } else {
                            // optString gives an empty string for missing keys, so uid and
                            // accessToken are never null; the openid of this reply drives the
                            // profile request.
                            userInfo.put("uid", json.optString("unionid"));
                            userInfo.put("accessToken", json.optString("access_token"));
                            String accessToken = userInfo.get("accessToken").toString();
                            String openid = json.optString("openid");
                            fetchUserInfo(openid, accessToken);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Re-queued as what 2 so parse errors reach onError by the same path as
                        // network failures.
                        obtainMessage(2, e.toString()).sendToTarget();
                    }
                    break;
                }
                case 1: {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                        // Profile fields are added next to the earlier code, uid and accessToken;
                        // missing fields become empty strings.
                        String nickname = json.optString("nickname");
                        userInfo.put("nickname", nickname);

                        String city = json.optString("city");
                        userInfo.put("city", city);

                        String unionid = json.optString("unionid");
                        userInfo.put("unionid", unionid);

                        String sex = json.optString("sex");
                        String province = json.optString("province");
                        userInfo.put("sex", sex);
                        userInfo.put("province", province);

                        String country = json.optString("country");
                        userInfo.put("country", country);

                        String openid = json.optString("openid");
                        userInfo.put("openid", openid);

                        String headimgurl = json.optString("headimgurl");
                        userInfo.put("headimgurl", headimgurl);

                        // The only success exit of the chain; the listener gets the whole
                        // accumulated map.
                        listener.onSuccess(userInfo, SharePlatform.WEIXIN);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        obtainMessage(2, e.toString()).sendToTarget();
                    }
                    break;
                }
                case 2:
                    // 请求或解析失败
                    userInfo.put("error_message", result);
                    // The error text overwrites any earlier error_message but keeps the other keys
                    // already in the map.
                    listener.onError(userInfo, SharePlatform.WEIXIN);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void start(LoginListener listener) {
        super.start(listener);
        WeixinLoginHandler.listener = listener;
        // Drops fields left from an earlier attempt, since the map is static and shared.
        userInfo.clear();

        if (!isAppInstalled(getActivity(), "com.tencent.mm")) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "请先安装微信客户端再操作", Toast.LENGTH_SHORT).show();
                }
            });
            listener.onCancel();
        }


        // Saved statically because handleResult and fetchAccessToken run later without this
        // instance.
        loginAppId = getAppId();
        loginAppSecret = getAppSecret();
        api = WXAPIFactory.createWXAPI(getActivity(), loginAppId, false);
        api.registerApp(loginAppId);
        // The reply is not returned here; handleResult must be called with its error code and auth
        // code to continue the chain.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "carjob_wx_login";
        api.sendReq(req);

    }
}
