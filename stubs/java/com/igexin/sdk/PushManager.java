/*
 * Stand-in for GeTui push's PushManager (outside SDK, not served by any registry here).
 * It connects to no push service and delivers nothing; nothing is started.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts nothing: no push service is reached. */
    public void initialize(Context context) {
    }
}
