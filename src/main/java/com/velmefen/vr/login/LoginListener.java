/*
 * Callback contract shared by the login and pay handlers: results arrive as a map with string
 * keys, tagged with their platform except on cancel and on pay failure.
 */
package com.velmefen.vr.login;

import com.velmefen.vr.util.SharePlatform;

import java.util.Map;

public interface LoginListener {
    /***
     * 登陆成功
     */
    void onSuccess(Map<String, Object> resultParams, SharePlatform platform);

    /***
     * 登陆失败
     */
    void onError(Map<String, Object> resultParams, SharePlatform platform);

    /***
     * 取消登陆
     */
    void onCancel();

    /***
     * 响应支付请求出错
     */
    void onFailure(Map<String, Object> resultParams);
}
