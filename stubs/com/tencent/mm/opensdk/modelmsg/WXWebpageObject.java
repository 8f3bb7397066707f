package com.tencent.mm.opensdk.modelmsg;

/** Stand-in for the WeChat SDK's web page share object. */
public class WXWebpageObject {
    public String webpageUrl;

    @Override
    public String toString() {
        return "webpageUrl=" + webpageUrl;
    }
}
