/*
 * Stand-in for Umeng share's QQShareContent (outside SDK, not served by any registry here).
 * The QQ share content; see BaseShareContent.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
