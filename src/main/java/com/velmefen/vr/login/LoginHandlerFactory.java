/*
 * Picks the login handler for a share platform: WEIXIN gives a WeixinLoginHandler, WEIXIN_PAY a
 * WxPayLoginHandler, and any other value or null gives null, so callers must check the result.
 */
package com.velmefen.vr.login;

import com.velmefen.vr.util.SharePlatform;

public class LoginHandlerFactory {

    public static LoginHandler createHandler(SharePlatform sharePlatform) {
        if (sharePlatform == SharePlatform.WEIXIN) {
            return new WeixinLoginHandler();
        } else if (sharePlatform == SharePlatform.WEIXIN_PAY) {
            return new WxPayLoginHandler();
        }
        return null;
    }

}
