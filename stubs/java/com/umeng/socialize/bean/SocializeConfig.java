/*
 * Stand-in for Umeng share's SocializeConfig (outside SDK, not served by any registry here).
 * Keeps the platforms the share panel lists. No SSO sign-in ever starts an activity here, so no
 * request code belongs to a handler and getSsoHandler answers null.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    private SHARE_MEDIA[] platforms = SHARE_MEDIA.values();

    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
    }

    public SHARE_MEDIA[] getPlatforms() {
        return platforms;
    }

    /** Keeps nothing: no Sina sign-in runs here. */
    public void setSsoHandler(UMSsoHandler handler) {
    }

    /** Keeps nothing: no Sina sign-in runs here. */
    public void setSinaCallbackUrl(String url) {
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
