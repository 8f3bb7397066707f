package com.tencent.mm.opensdk.modelmsg;

/** Stand-in for the WeChat SDK's shared message. */
public class WXMediaMessage {
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    /**
     * Only web page objects are taken here; the WeChat SDK's constructor accepts any IMediaObject.
     */
    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    @Override
    public String toString() {
        return "title=" + title + " description=" + description + " " + mediaObject
                + " thumb=" + (thumbData == null ? 0 : thumbData.length) + " bytes";
    }
}
