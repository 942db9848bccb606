/*
 * Stand-in for Umeng share's SHARE_MEDIA (outside SDK, not served by any registry here).
 * The platforms the app lists in its share panels, each with the name the stand-in panel shows.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), QQ("QQ"), QZONE("QQ空间"),
    SINA("新浪微博"), TENCENT("腾讯微博"), DOUBAN("豆瓣"), SMS("短信");

    final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
