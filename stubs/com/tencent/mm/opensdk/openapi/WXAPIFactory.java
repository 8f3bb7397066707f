package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat SDK, a sign-in, share and pay service: it logs what it would send to
 * WeChat and answers nothing by itself. WeChat's answer comes back as an intent to the app's entry
 * activity, with the extras errCode, errStr and, for a sign-in, code.
 */
public class WXAPIFactory {

    /**
     * The context and checkSignature flag are ignored, so no app signature check is made.
     */
    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public void registerApp(String id) {
                Log.i("WXAPI", "registerApp " + id);
            }

            @Override
            public void sendReq(BaseReq req) {
                Log.i("WXAPI", "sendReq appId=" + appId + " " + req);
            }

            @Override
            public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = new BaseResp();
                if (intent.hasExtra("code")) {
                    resp = new SendAuth.Resp();
                    ((SendAuth.Resp) resp).code = intent.getStringExtra("code");
                }
                resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_OK);
                resp.errStr = intent.getStringExtra("errStr");
                // Every intent reaches onResp here, even one WeChat did not send; the SDK checks
                // the intent first.
                handler.onResp(resp);
            }
        };
    }
}
