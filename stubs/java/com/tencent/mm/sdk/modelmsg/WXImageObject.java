/*
 * Stand-in for the WeChat SDK's WXImageObject (outside SDK, not served by any registry here).
 * An image file to share, by path.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }
}
