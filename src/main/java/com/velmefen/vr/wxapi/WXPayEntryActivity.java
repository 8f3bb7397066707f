/*
 * Receives WeChat's payment result. onCreate passes the launching intent to an IWXAPI, whose
 * handleIntent calls onResp, and onResp hands the raw error code and text to WxPayLoginHandler
 * before the activity finishes.
 */
package com.velmefen.vr.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velmefen.vr.login.WxPayLoginHandler;

/** 微信支付结果回调 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Code and text are passed unchanged; BridgeTest expects errCode 0 with "paid" to reach
        // the page as message "paid", and -2 as code -2.
        WxPayLoginHandler.onWxPayResult(resp.errCode, resp.errStr);
        finish();
    }
}
