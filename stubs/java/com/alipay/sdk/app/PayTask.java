/*
 * Stand-in for Alipay's PayTask (outside SDK, not served by any registry here).
 * No Alipay app or account is here: pay answers cancelled (resultStatus 6001) and
 * checkAccountIfExist answers false. Only a test may set paid, after which pay answers 9000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Set only by a test: the next payments succeed. */
    public static volatile boolean paid;

    /**
     * The activity is ignored here; in the Alipay SDK it is the activity the payment is run from.
     */
    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}
