/*
 * Stand-in for Umeng share's TencentWbShareContent (outside SDK, not served by any registry here).
 * The Tencent Weibo share content; see BaseShareContent.
 */
package com.umeng.socialize.media;

public class TencentWbShareContent extends BaseShareContent {
}
