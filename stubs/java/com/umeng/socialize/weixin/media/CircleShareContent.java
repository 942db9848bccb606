/*
 * Stand-in for Umeng share's CircleShareContent (outside SDK, not served by any registry here).
 * The WeChat moments share content; see BaseShareContent.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
