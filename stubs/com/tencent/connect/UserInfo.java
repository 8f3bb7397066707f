package com.tencent.connect;

import android.content.Context;
import android.util.Log;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

/** Stand-in for the QQ SDK's user info request: logs what it would ask QQ for. */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * The listener is never called here, unlike the QQ SDK, which passes the answer to it.
     */
    public void getUserInfo(IUiListener listener) {
        Log.i("UserInfo", "getUserInfo openid=" + token.getOpenId());
    }
}
