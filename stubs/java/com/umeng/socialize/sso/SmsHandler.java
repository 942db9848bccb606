/*
 * Stand-in for Umeng share's SmsHandler (outside SDK, not served by any registry here).
 * The SMS share itself is done by UMSocialService when SMS is picked; see UMSsoHandler.
 */
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {
}
