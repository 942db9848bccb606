/*
 * Stand-in for Umeng share's WeiXinShareContent (outside SDK, not served by any registry here).
 * The WeChat friend share content; see BaseShareContent.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
