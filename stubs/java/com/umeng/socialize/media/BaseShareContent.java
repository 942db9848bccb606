/*
 * Stand-in for Umeng share's BaseShareContent (outside SDK, not served by any registry here).
 * The setters the app calls on every platform's content. Only the text is kept (the SMS share
 * sends it); title, link and image go nowhere, since no platform is reached.
 */
package com.umeng.socialize.media;

public abstract class BaseShareContent {

    private String shareContent = "";

    public void setShareContent(String text) {
        shareContent = text;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String url) {
    }

    public void setShareImage(UMImage image) {
    }
}
