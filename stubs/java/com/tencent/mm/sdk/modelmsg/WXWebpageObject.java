/*
 * Stand-in for the WeChat SDK's WXWebpageObject (outside SDK, not served by any registry here).
 * A web page link to share.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
