/*
 * Stand-in for the WeChat SDK's BaseReq (outside SDK, not served by any registry here).
 * A request the app hands to IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
