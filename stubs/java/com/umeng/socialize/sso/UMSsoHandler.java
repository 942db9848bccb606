/*
 * Stand-in for Umeng share's UMSsoHandler (outside SDK, not served by any registry here).
 * Base of the platform handlers. Registering adds nothing (the stand-in panel lists the platforms
 * given to SocializeConfig.setPlatforms) and no sign-in result ever arrives.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
