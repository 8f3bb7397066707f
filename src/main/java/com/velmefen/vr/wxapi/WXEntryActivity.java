/*
 * Receives the result WeChat sends back after a sign-in or share request. onCreate passes the
 * launching intent to an IWXAPI built with WeixinLoginHandler's app id, and handleIntent then
 * calls onResp with the parsed response. Sign-in responses go to WeixinLoginHandler with the error
 * code and auth code; every other response goes to ShareDialogController as one of three words.
 * The activity finishes after every response.
 */
package com.velmefen.vr.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velmefen.vr.login.WeixinLoginHandler;
import com.velmefen.vr.share.ShareDialogController;

/** 微信登录与分享结果回调 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, WeixinLoginHandler.getLoginAppId(), false).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            WeixinLoginHandler.handleResult(resp.errCode, ((SendAuth.Resp) resp).code);
        } else {
            // ERR_OK maps to "success" and ERR_USER_CANCEL to "cancel"; any other code, such as a
            // denied request, maps to "error".
            ShareDialogController.onShareResult(resp.errCode == BaseResp.ErrCode.ERR_OK ? "success"
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "cancel" : "error");
        }
        // Nothing is shown to the user, so the activity closes as soon as it has passed the result
        // on.
        finish();
    }
}
