/*
 * Exposes configuration strings such as service URLs, payment settings, keys and split strings
 * through static native methods, whose values come from a native library loaded when the class is
 * first initialized. Callers read a value by calling the matching getter; nothing is cached on the
 * Java side, so each call goes through JNI again.
 */
package nornezo.android.data;

public class Parameters {

    static {
        // Runs once, on first use of the class; if the library cannot be loaded, the resulting
        // UnsatisfiedLinkError propagates and later uses of the class fail.
        System.loadLibrary("InstonyConfig");
    }

    /**
     * Each native method takes no arguments and returns a String produced by the loaded library.
     */
    public native static String getALiPayUrl();

    public native static String getActiveUrl();

    public native static String getAfterPaymentUrl();

    public native static String getBadPhoneClaimUrl();

    public native static String getCashUrl();

    public native static String getClaimNoticeUrl();

    public native static String getClaimUrl1();

    public native static String getClaimUrl2();

    public native static String getClaimUrl3();

    public native static String getHelpUrl();

    public native static String getHttpClientUrl();

    public native static String getInsuranceCloudUrl();

    public native static String getInsuranceUrl();

    public native static String getInsureCardListUrl();

    public native static String getInsureCardUrl();

    public native static String getInsureSplitString();

    public native static String getKeys();

    public native static String getLicenseUrl();

    public native static String getLocalKeys();

    public native static String getManyuBuy();

    public native static String getManyuClaim();

    public native static String getMoneyUrl();

    public native static String getMyClaimUrl();

    public native static String getNameSpace();

    public native static String getPartner();

    public native static String getPayUrl();

    public native static String getPlaneUrl();

    public native static String getQRCodeUrl();

    public native static String getRSAPRIVATE();

    public native static String getSeller();

    public native static String getShareUrl();

    public native static String getSplitString();

    public native static String getTB04Url();

    public native static String getWXAPPID();

    public native static String getWXAPPKEY();

    public native static String getWXMCHID();

    public native static String getWebUrl();
}
