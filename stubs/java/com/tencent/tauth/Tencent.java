/*
 * Stand-in for Tencent's QQ login SDK class Tencent (outside SDK, not served by any registry here).
 * The app only forwards activity results to it (it never starts a QQ login), so no result is
 * ever handled.
 */
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
