package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat SDK's request base. */
public class BaseReq {
    public String transaction;
}
