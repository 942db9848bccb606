/*
 * Stand-in for Umeng share's DoubanShareContent (outside SDK, not served by any registry here).
 * The Douban share content; see BaseShareContent.
 */
package com.umeng.socialize.media;

public class DoubanShareContent extends BaseShareContent {
}
