/*
 * Stand-in for Umeng share's UMQQSsoHandler (outside SDK, not served by any registry here).
 * QQ is never installed here; see UMSsoHandler.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }
}
