/*
 * Stand-in for the WeChat SDK's WXMediaMessage (outside SDK, not served by any registry here).
 * The message fields the app fills before sending.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
