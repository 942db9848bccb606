/*
 * Stand-in for Umeng share's SinaShareContent (outside SDK, not served by any registry here).
 * The Sina Weibo share content; see BaseShareContent.
 */
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
