/*
 * Stand-in for the native library InstonyConfig that nornezo.android.data.Parameters loads.
 * The first commit lacks the real library, whose values stay hidden; this one holds none.
 * Each native getter returns the Java system property "instony.<Name>" (for example
 * getWebUrl() returns System.getProperty("instony.WebUrl")), or null where it is not set.
 * Local values live in stubs/instony.properties and point only at the stand-in server.
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, name);
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, key);
}

#define GETTER(Name) \
    JNIEXPORT jstring JNICALL Java_nornezo_android_data_Parameters_get##Name(JNIEnv *env, jclass cls) \
    { \
        return property(env, "instony." #Name); \
    }

GETTER(ALiPayUrl)
GETTER(ActiveUrl)
GETTER(AfterPaymentUrl)
GETTER(BadPhoneClaimUrl)
GETTER(CashUrl)
GETTER(ClaimNoticeUrl)
GETTER(ClaimUrl1)
GETTER(ClaimUrl2)
GETTER(ClaimUrl3)
GETTER(HelpUrl)
GETTER(HttpClientUrl)
GETTER(InsuranceCloudUrl)
GETTER(InsuranceUrl)
GETTER(InsureCardListUrl)
GETTER(InsureCardUrl)
GETTER(InsureSplitString)
GETTER(Keys)
GETTER(LicenseUrl)
GETTER(LocalKeys)
GETTER(ManyuBuy)
GETTER(ManyuClaim)
GETTER(MoneyUrl)
GETTER(MyClaimUrl)
GETTER(NameSpace)
GETTER(Partner)
GETTER(PayUrl)
GETTER(PlaneUrl)
GETTER(QRCodeUrl)
GETTER(RSAPRIVATE)
GETTER(Seller)
GETTER(ShareUrl)
GETTER(SplitString)
GETTER(TB04Url)
GETTER(WXAPPID)
GETTER(WXAPPKEY)
GETTER(WXMCHID)
GETTER(WebUrl)
