/*
 * Stand-in for Umeng share's QZoneSsoHandler (outside SDK, not served by any registry here).
 * QQ is never installed here; see UMSsoHandler.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }
}
