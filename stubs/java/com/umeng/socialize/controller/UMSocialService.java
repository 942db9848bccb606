/*
 * Stand-in for Umeng share's UMSocialService (outside SDK, not served by any registry here).
 * openShare shows a plain list of the configured platforms. Picking one answers every registered
 * listener with onStart, then onComplete with a code other than 200: WeChat and QQ are not
 * installed, the web platforms (Sina, Tencent Weibo, Douban) are cancelled since no sign-in runs.
 * SMS hands the SmsShareContent text to the SMS app (ACTION_SENDTO smsto: with sms_body) through
 * the activity given to openShare, then answers cancelled: whether it was sent is not known here.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.SmsShareContent;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

    /** Stand-in status codes (anything but 200 is a failure to the app). */
    static final int CODE_CANCELLED = 40000;
    static final int CODE_NOT_INSTALLED = 40001;

    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity = new SocializeEntity();
    private final List<SnsPostListener> listeners = new ArrayList<SnsPostListener>();
    private String smsText = "";

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** Only the SMS text is kept: no other platform is reached. */
    public void setShareMedia(BaseShareContent content) {
        if (content instanceof SmsShareContent) {
            smsText = content.getShareContent();
        }
    }

    public void registerListener(SnsPostListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * forceLogin is ignored in this stub, unlike the Umeng SDK, where it asks for sign-in before
     * sharing.
     */
    public void openShare(Activity activity, boolean forceLogin) {
        SHARE_MEDIA[] platforms = config.getPlatforms();
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].toString();
        }
        new AlertDialog.Builder(activity).setTitle("分享到")
                .setItems(names, new SharePanelListener(this, activity, platforms)).show();
    }

    void share(Activity activity, SHARE_MEDIA platform) {
        for (SnsPostListener listener : new ArrayList<SnsPostListener>(listeners)) {
            listener.onStart();
        }
        int code = CODE_CANCELLED;
        if (platform == SHARE_MEDIA.SMS) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", smsText);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                code = CODE_NOT_INSTALLED;
            }
        } else if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE
                || platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
            code = CODE_NOT_INSTALLED;
        }
        for (SnsPostListener listener : new ArrayList<SnsPostListener>(listeners)) {
            listener.onComplete(platform, code, entity);
        }
    }
}
