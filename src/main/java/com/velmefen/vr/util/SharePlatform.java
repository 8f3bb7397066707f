/*
 * Platform keys for LoginHandlerFactory: JsApi uses WEIXIN for WeChat sign-in and WEIXIN_PAY for
 * WeChat payment.
 */
package com.velmefen.vr.util;

public enum SharePlatform {
    WEIXIN, WEIXIN_PAY
}
