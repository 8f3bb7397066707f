package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Stand-in for the WeChat SDK's API. */
public interface IWXAPI {
    /**
     * These return nothing here; in the WeChat SDK, registerApp, sendReq and handleIntent each
     * return a boolean.
     */
    void registerApp(String appId);

    void sendReq(BaseReq req);

    void handleIntent(Intent intent, IWXAPIEventHandler handler);
}
