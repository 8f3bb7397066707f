package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat SDK's answer: its error code and text. */
public class BaseResp {
    public int errCode;
    public String errStr;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
