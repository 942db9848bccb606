/*
 * Stand-in for Umeng share's SocializeListeners (outside SDK, not served by any registry here).
 * Only the share-result listener the app implements.
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        /** stCode 200 means shared; the stand-in never answers 200. */
        void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity);
    }
}
