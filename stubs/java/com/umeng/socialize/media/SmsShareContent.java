/*
 * Stand-in for Umeng share's SmsShareContent (outside SDK, not served by any registry here).
 * The SMS share content; see BaseShareContent.
 */
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {
}
