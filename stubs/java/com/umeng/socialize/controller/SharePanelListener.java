/*
 * Part of the Umeng share stand-in: the pick in the plain share panel goes to the service.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;

class SharePanelListener implements DialogInterface.OnClickListener {
    final UMSocialService service;
    final Activity activity;
    final SHARE_MEDIA[] platforms;

    SharePanelListener(UMSocialService service, Activity activity, SHARE_MEDIA[] platforms) {
        this.service = service;
        this.activity = activity;
        this.platforms = platforms;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        service.share(activity, platforms[which]);
    }
}
