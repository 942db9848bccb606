/*
 * Stand-in for Umeng share's UMImage (outside SDK, not served by any registry here).
 * A share image from a drawable or a URL; nothing is loaded, since no platform is reached.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int drawableId) {
    }

    public UMImage(Context context, String url) {
    }
}
