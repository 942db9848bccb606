/*
 * Stand-in for Umeng share's SinaSsoHandler (outside SDK, not served by any registry here).
 * No Sina sign-in runs here; see UMSsoHandler.
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
