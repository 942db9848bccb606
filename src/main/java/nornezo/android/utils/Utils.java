/*
 * Gathers the app's shared helpers: SharedPreferences storage for the signed-in member, for the
 * product passed between screens and for general settings, plus toasts, analytics events, device
 * queries, text masking, date parsing and bitmap work. Some methods are static and some need an
 * instance, but no instance holds state, so every new Utils() reads the same stores. setLocalNow
 * stores the server clock offset that DateToMillions later adds to the device clock; until
 * setLocalNow runs, that offset is 0. GetLocalMemberInfo combines the member file with the token
 * kept in settings, and every date reader goes through parseDate.
 */
package nornezo.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Marker;
import nornezo.android.data.MemberInfo;
import nornezo.android.data.Parameters;
import nornezo.android.data.Payload;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.tools.ImageCache;
import nornezo.app.android.R;

/**
 * 公共方法. Member, product and settings values live in three SharedPreferences files:
 * SHARE_MEMBER_TAG (the signed-in member; empty when nobody is signed in), SHARE_INSURANCE_TAG
 * (the product handed from screen to screen) and SHARE_SETTINGS_TAG (everything else).
 */
public class Utils {

    /**
     * Each value lives under its own key in one of these files, so clearing one file, as
     * clearMemberID and setInsuranceInfo do, leaves the other two untouched.
     */
    private static final String MEMBER_PREFS = "SHARE_MEMBER_TAG";
    private static final String INSURANCE_PREFS = "SHARE_INSURANCE_TAG";
    private static final String SETTINGS_PREFS = "SHARE_SETTINGS_TAG";

    /**
     * Server time ("yyyy-MM-dd HH:mm:ss") from the last TimedTokenCallback answer.
     */
    public static String serverTime;

    /**
     * Key that YMMemberId encrypts claim remarks with and decrypts the claim terms with.
     */
    public static final String EncryptKey = Parameters.getKeys();

    /**
     * Icon of GetToastViewByImage.
     */
    public enum ToastImage {
        /**
         * GetToastViewByImage shows the checkbox icon for success and the alert icon for any other
         * value, waring included.
         */
        success, waring
    }

    /**
     * Opens the named file in private mode; every static call and every Utils instance reaches the
     * same file by name.
     */
    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /* ---------------- 会员 ---------------- */

    /**
     * True when NO member is signed in (no member id stored), which is when callers send the user
     * to Login.
     */
    public static boolean isSign(Context context) {
        // A missing key and a stored "" both read as "". Storing null removes the key, so a member
        // saved with a null or empty memberId also counts as signed out here.
        return prefs(context, MEMBER_PREFS).getString("memberId", "").equals("");
    }

    /**
     * Stores the member that signed in or registered. Only the values something reads back are
     * kept; expressAddress is the mailing address.
     */
    public void setLocalMemberInfo(Context context, String memberId, String password,
            String idType, String idNumber, String name, String mobile, String isAdult,
            String address, String province, String city, String email, String birthday,
            String gender, String company, String job, String forbidCall, String postCode,
            String expressAddress, String extra1, String extra2, String qqOpenId,
            String balance, String haveSuile, String haveTb02, String nickName, String remark,
            String pictureFlag) {
        // expressAddress is stored under "mailingAddress", which getMailingAddress and
        // GetLocalMemberInfo read back. commit writes to storage on the calling thread before it
        // returns.
        prefs(context, MEMBER_PREFS).edit()
                .putString("memberId", memberId)
                .putString("idType", idType)
                .putString("idNumber", idNumber)
                .putString("name", name)
                .putString("mobile", mobile)
                .putString("isAdult", isAdult)
                .putString("email", email)
                .putString("birthday", birthday)
                .putString("gender", gender)
                .putString("balance", balance)
                .putString("mailingAddress", expressAddress)
                .putString("nickName", nickName)
                .commit();
    }

    /**
     * The stored member; every field is "" when nobody is signed in.
     */
    public MemberInfo GetLocalMemberInfo(Context context) {
        // The token does not come from the member file; it is read from settings, so it survives
        // clearMemberID.
        SharedPreferences sp = prefs(context, MEMBER_PREFS);
        MemberInfo info = new MemberInfo();
        info.memberId = sp.getString("memberId", "");
        info.mobile = sp.getString("mobile", "");
        info.name = sp.getString("name", "");
        info.idType = sp.getString("idType", "");
        info.idNumber = sp.getString("idNumber", "");
        info.gender = sp.getString("gender", "");
        info.balance = sp.getString("balance", "");
        info.birthday = sp.getString("birthday", "");
        info.email = sp.getString("email", "");
        info.isAdult = sp.getString("isAdult", "");
        info.mailingAddress = sp.getString("mailingAddress", "");
        // Token last, from the settings file; "" when setLocalToken has never stored one.
        info.token = getLocalToken(context);
        return info;
    }

    /**
     * 退出登录: forgets the whole stored member, so isSign turns true.
     */
    public void clearMemberID(Context context) {
        // clear also drops nickName and mailingAddress; the token, the settings and the stored
        // product are in other files and stay.
        prefs(context, MEMBER_PREFS).edit().clear().commit();
    }

    /**
     * The member id encrypted with JM.
     */
    public String getJMMemberId(Context context) {
        // With nobody signed in, the empty default id is passed to JM as it is.
        return JM(prefs(context, MEMBER_PREFS).getString("memberId", ""));
    }

    public String getNickName(Context context) {
        return prefs(context, MEMBER_PREFS).getString("nickName", "");
    }

    public void setNickName(Context context, String nickName) {
        // Writing here signs nobody in, since isSign looks only at memberId.
        prefs(context, MEMBER_PREFS).edit().putString("nickName", nickName).commit();
    }

    public String getMailingAddress(Context context) {
        return prefs(context, MEMBER_PREFS).getString("mailingAddress", "");
    }

    public void setMailingAddress(Context context, String mailingAddress) {
        // Shares its key with setLocalMemberInfo's expressAddress, so whichever call ran last
        // wins.
        prefs(context, MEMBER_PREFS).edit().putString("mailingAddress", mailingAddress).commit();
    }

    /**
     * "1" once the forced nickname edit has been shown, else "".
     */
    public String getBeginCheckNickName(Context context) {
        // Kept in settings rather than the member file, so signing out does not reset it.
        return prefs(context, SETTINGS_PREFS).getString("beginCheckNickName", "");
    }

    public void setBeginCheckNickName(Context context, String value) {
        prefs(context, SETTINGS_PREFS).edit().putString("beginCheckNickName", value).commit();
    }

    /* ---------------- token 与服务器时间 ---------------- */

    public static String getLocalToken(Context context) {
        // Static, unlike setLocalToken, so code without a Utils instance can read it; signing out
        // leaves the stored value in place.
        return prefs(context, SETTINGS_PREFS).getString("token", "");
    }

    public void setLocalToken(Context context, String token) {
        prefs(context, SETTINGS_PREFS).edit().putString("token", token).commit();
    }

    /**
     * Keeps how far the server clock ("yyyy-MM-dd HH:mm:ss") is ahead of this device's, for
     * DateToMillions. An unreadable time changes nothing.
     */
    public void setLocalNow(Context context, String now) {
        // Example: the server sends "2015-03-07 10:00:05" while the device reads 10:00:00, so an
        // offset of +5000 ms is stored. A null or unreadable text leaves the previous offset in
        // place.
        Date date = parseDate(now);
        if (date != null) {
            prefs(context, SETTINGS_PREFS).edit()
                    .putLong("serverOffset", date.getTime() - System.currentTimeMillis())
                    .commit();
        }
    }

    /**
     * Milliseconds from the server's current time to date, negative once date has passed (or
     * when date cannot be read).
     */
    public static long DateToMillions(Context context, String date) {
        // Example: with an offset of 5000 and device time T, serverNow is T+5000, and a date 60000
        // ms after that gives 60000. Without setLocalNow the offset is 0 and the device clock is
        // used; an unreadable date gives Millions 0, so the result is a large negative number.
        long serverNow = System.currentTimeMillis()
                + prefs(context, SETTINGS_PREFS).getLong("serverOffset", 0);
        return Millions(date) - serverNow;
    }

    /**
     * Asks the server for a fresh token; TokenCallback stores it.
     */
    public static void OkHttpToken(Context context) {
        Request request = new Request.Builder()
                .url(Parameters.getHttpClientUrl() + "/data/token/getToken")
                .post(new FormEncodingBuilder().build())
                .build();
        // enqueue returns at once, so the stored token only changes when TokenCallback runs;
        // getLocalToken called right after this still gives the old token.
        OkHttpManager.getOkHttpManager(context).OkHttpNewCall(request)
                .enqueue(new TokenCallback(context));
    }

    /* ---------------- 产品 ---------------- */

    /**
     * Replaces the stored product with info; a null value is stored as "".
     */
    public void setInsuranceInfo(Context context, InsuranceInfo info) {
        // Android runs an editor's clear before its puts, whatever the call order, so after commit
        // the file holds exactly these keys and no key left from earlier writes.
        prefs(context, INSURANCE_PREFS).edit().clear()
                .putString("productName",
                        first(info.productName))
                .putString("planCode", first(info.planCode))
                .putString("productId", first(info.productId))
                .putString("url", first(info.url))
                .putString("image", first(info.image))
                .putString("methodUrl",
                        first(info.methodUrl))
                .putString("productType", first(info.productType))
                .putString("source", first(info.source))
                .putString("actualPremium", first(info.actualPremium))
                .putString("category", first(info.category))
                .putString("company", first(info.company))
                .putString("countDownFlag", first(info.countDownFlag))
                .putString("description", first(info.description))
                .putString("detailType", first(info.detailType))
                .putString("detailUrl", first(info.detailUrl))
                .putString("image2Url", first(info.image2Url))
                .putString("insuranceType", first(info.insuranceType))
                .putString("label", first(info.label))
                .putString("maxCount", first(info.maxCount))
                .putString("originalPrice", first(info.originalPrice))
                .putString("period", first(info.period))
                .putString("premium", first(info.premium))
                .putString("price", first(info.price))
                .putString("quota", first(info.quota))
                .putString("registerCount", first(info.registerCount))
                .putString("shareDate", first(info.shareDate))
                .putString("shortName", first(info.shortName))
                .putString("sourceCode", first(info.sourceCode))
                .putString("startDate", first(info.startDate))
                .putString("status", first(info.status))
                .putString("taskId", first(info.taskId))
                .putString("taskListId", first(info.taskListId))
                .putString("thumb", first(info.thumb))
                .commit();
    }

    public InsuranceInfo GetInsuranceInfo(Context context) {
        SharedPreferences sp = prefs(context, INSURANCE_PREFS);
        // Missing keys default to "" and setInsuranceInfo never stores null, so no field comes
        // back null; before any product has been stored every field is "".
        InsuranceInfo info = new InsuranceInfo(new Marker());
        info.productName = sp.getString("productName", "");
        info.planCode = sp.getString("planCode", "");
        info.productId = sp.getString("productId", "");
        info.url = sp.getString("url", "");
        info.image = sp.getString("image", "");
        info.methodUrl = sp.getString("methodUrl", "");
        info.productType = sp.getString("productType", "");
        info.source = sp.getString("source", "");
        info.actualPremium = sp.getString("actualPremium", "");
        info.category = sp.getString("category", "");
        info.company = sp.getString("company", "");
        info.countDownFlag = sp.getString("countDownFlag", "");
        info.description = sp.getString("description", "");
        info.detailType = sp.getString("detailType", "");
        info.detailUrl = sp.getString("detailUrl", "");
        info.image2Url = sp.getString("image2Url", "");
        info.insuranceType = sp.getString("insuranceType", "");
        info.label = sp.getString("label", "");
        info.maxCount = sp.getString("maxCount", "");
        info.originalPrice = sp.getString("originalPrice", "");
        info.period = sp.getString("period", "");
        info.premium = sp.getString("premium", "");
        info.price = sp.getString("price", "");
        info.quota = sp.getString("quota", "");
        info.registerCount = sp.getString("registerCount", "");
        info.shareDate = sp.getString("shareDate", "");
        info.shortName = sp.getString("shortName", "");
        info.sourceCode = sp.getString("sourceCode", "");
        info.startDate = sp.getString("startDate", "");
        info.status = sp.getString("status", "");
        info.taskId = sp.getString("taskId", "");
        info.taskListId = sp.getString("taskListId", "");
        info.thumb = sp.getString("thumb", "");
        return info;
    }

    /**
     * Turning null into "" keeps putString from receiving null, which would remove the key instead
     * of storing a value.
     */
    private static String first(String value) {
        return value == null ? "" : value;
    }

    /**
     * Sets only the stored product's plan code.
     */
    public void setPlanCode(Context context, String planCode) {
        // Nothing is cleared, so the other product keys keep their values; a null planCode removes
        // the key, which then reads back as "".
        prefs(context, INSURANCE_PREFS).edit().putString("planCode", planCode).commit();
    }

    public void setPolicyNumber(Context context, String policyNumber) {
        // Stored in settings, not in the product file, so setInsuranceInfo's clear does not touch
        // it.
        prefs(context, SETTINGS_PREFS).edit().putString("policyNumber", policyNumber).commit();
    }

    /**
     * The last product list JSON.
     */
    public void setProductJson(Context context, String json) {
        prefs(context, SETTINGS_PREFS).edit().putString("productJson", json).commit();
    }

    public Payload getSecondProductInfo(Context context) {
        SharedPreferences sp = prefs(context, SETTINGS_PREFS);
        // The three "second" keys are kept in settings, apart from the product file; each reads ""
        // until setSecondProductInfo stores it.
        Payload payload = new Payload(new Marker());
        payload.title = sp.getString("secondTitle", "");
        payload.summary = sp.getString("secondSummary", "");
        payload.url = sp.getString("secondUrl", "");
        return payload;
    }

    public void setSecondProductInfo(Context context, Payload payload) {
        // A null field removes its key, so getSecondProductInfo reads it back as "".
        prefs(context, SETTINGS_PREFS).edit()
                .putString("secondTitle", payload.title)
                .putString("secondSummary", payload.summary)
                .putString("secondUrl", payload.url)
                .commit();
    }

    /* ---------------- 设置 ---------------- */

    /**
     * The GeTui push client id.
     */
    public void setGTID(Context context, String clientId) {
        prefs(context, SETTINGS_PREFS).edit().putString("GTID", clientId).commit();
    }

    /**
     * "1" once the sliding guide has been passed, else "".
     */
    public String getBeginSlidingGuide(Context context) {
        return prefs(context, SETTINGS_PREFS).getString("beginSlidingGuide", "");
    }

    public void setBeginSlidingGuide(Context context, String value) {
        prefs(context, SETTINGS_PREFS).edit().putString("beginSlidingGuide", value).commit();
    }

    /**
     * 1 when the unlock pattern's path is hidden, else 0.
     */
    public int getSwitchShowHand(Context context) {
        // getInt returns the default 0 when the key is absent; no setter for this key appears in
        // this class.
        return prefs(context, SETTINGS_PREFS).getInt("switchShowHand", 0);
    }

    /**
     * 1 when withdrawing cash asks for the unlock pattern, else 0.
     */
    public int getSwitchCashShowHand(Context context) {
        return prefs(context, SETTINGS_PREFS).getInt("switchCashShowHand", 0);
    }

    /**
     * The member's count of insurance cards, 0 when none is stored.
     */
    public int getCardNumber(Context context) {
        return prefs(context, SETTINGS_PREFS).getInt("cardNumber", 0);
    }

    /* ---------------- 加密 ---------------- */

    /**
     * 加密: DES with the configured key, as hex.
     */
    public static String JM(String text) {
        // The key is read from Parameters.getKeys() on each call, the same source EncryptKey is
        // read from once at class load.
        return DesCrypto.encode(text, Parameters.getKeys());
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String getMD5Str(String text) {
        try {
            // Every Java platform must provide MD5, so the catch is not expected to run; it
            // rethrows unchecked so callers need no handling.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return DesCrypto.b2Hex(digest.digest(text.getBytes(Charset.forName("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /* ---------------- 提示 ---------------- */

    /**
     * Shows text in a short toast in the middle of the screen.
     */
    public static void GetToastView(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // CENTER with zero offsets centres the toast on the screen, while GetToastViewBottom keeps
        // the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Shows text in a short toast at the default place near the bottom.
     */
    public static void GetToastViewBottom(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows text under a tick or warning icon in a short centred toast, and returns the toast so
     * the caller can cancel it.
     */
    public Toast GetToastViewByImage(Context context, String text, ToastImage image) {
        // 16 dp in pixels: at density 2.0 this gives a padding of 32 px, a corner radius of 16 and
        // a 16 px gap between icon and text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        GradientDrawable background = new GradientDrawable();
        // An ARGB colour: black with alpha 0xCC, which is 204 of 255, so the background is mostly
        // opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        view.setCompoundDrawablePadding(padding / 2);
        // The icon goes in the top slot, above the text; both icons are platform drawables, so the
        // method needs no app resources.
        view.setCompoundDrawablesWithIntrinsicBounds(0, image == ToastImage.success
                ? android.R.drawable.checkbox_on_background
                : android.R.drawable.ic_dialog_alert, 0, 0);
        view.setBackgroundDrawable(background);
        // A toast with a custom view is built with the constructor and setView, not with makeText.
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }

    /**
     * 友盟统计. Each map entry goes on as one event with its value as the label; the count is not
     * passed on, as MobclickAgent here takes none.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> map,
            long count) {
        // A null or empty map sends one event with no label. Otherwise one event is sent per value
        // and the keys are ignored, so {a=x, b=y} sends two events labelled x and y, in the map's
        // iteration order.
        if (map == null || map.isEmpty()) {
            MobclickAgent.onEvent(context, eventId);
            return;
        }
        for (String label : map.values()) {
            MobclickAgent.onEvent(context, eventId, label);
        }
    }

    /* ---------------- 设备 ---------------- */

    /**
     * 检查网络: true when the active network is connected.
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network at all, getActiveNetworkInfo gives null and the method returns false; a
        // network that is only connecting also returns false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The IMEI, or the ANDROID_ID where the system does not give the IMEI; "" if neither.
     */
    public static String getPhoneIMEI(Context context) {
        String id = null;
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Without phone permission, getDeviceId throws SecurityException; the id then stays null
        // and the code falls through to ANDROID_ID.
        try {
            if (manager != null) {
                id = manager.getDeviceId();
            }
        } catch (SecurityException e) {
            // 新系统不再向普通应用提供IMEI
        }
        // isEmpty covers both a null and an empty IMEI.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /**
     * The manifest's UMENG_CHANNEL meta-data, or "".
     */
    public static String getChannel(Context context) {
        try {
            // metaData is only filled in because GET_META_DATA is passed.
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object channel = metaData == null ? null : metaData.get("UMENG_CHANNEL");
            // toString is needed because a numeric meta-data value comes back as an Integer rather
            // than a String.
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Starts the service of this app named by className. Where the system refuses a start from
     * the background, nothing starts.
     */
    public static void startService(Context context, String className) {
        try {
            // The class name must be the full name of a service in this package's context. A
            // refused start is only printed, and the caller gets no signal.
            context.startService(new Intent().setClassName(context, className));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * A short vibration as feedback.
     */
    public static void vibrator(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
    }

    public static void HideSoftInput(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void ShowSoftInput(Context context, View view) {
        // Focus is requested first because the input method attaches to the focused view.
        view.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, 0);
    }

    /**
     * 图片压缩规则: the sample size compressImage shrinks photos by, 1 on screens at least 720
     * pixels wide and 2 on smaller ones.
     */
    public static int GetQualityNumberByDisplay(Context context) {
        // Example: a 1080 px wide screen gives 1, and a 480 px one gives 2, which halves each
        // side. widthPixels follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels >= 720 ? 1 : 2;
    }

    public static boolean isExistsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The app's folder on the SD card, made if missing.
     */
    public static File getInsTonyHomeDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "InsTony");
        // mkdirs does nothing when the folder already exists, so repeated calls return the same
        // path.
        dir.mkdirs();
        return dir;
    }

    /**
     * A file name for a new photo, such as "IMG_20150307_101500.jpg".
     */
    public static String getPhotoFileName() {
        // Quoted parts are literal; the name has second resolution, so two photos taken in the
        // same second get the same name.
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss'.jpg'", Locale.CHINA)
                .format(new Date());
    }

    /**
     * 停止动画 and hides the loading layout.
     */
    public static void stopAnimation(View image, View layout) {
        image.clearAnimation();
        layout.setVisibility(View.GONE);
    }

    /* ---------------- 字符串 ---------------- */

    /**
     * 手机号: 11 digits starting with 1.
     */
    public static boolean isMobilePhone(String mobile) {
        // matches needs the whole text to fit, so "+8613812345678" and "1381234567" are false,
        // while "13812345678" is true.
        return mobile != null && mobile.matches("1[0-9]{10}");
    }

    /**
     * "13812345678" becomes "138****5678"; other lengths come back unchanged.
     */
    public static String hiddenMobile(String mobile) {
        // Null also comes back unchanged.
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * Keeps the first and last 4 characters, so "110101199003071234" becomes
     * "1101**********1234"; 8 characters or fewer come back unchanged.
     */
    public static String hiddenIDNum(String idNum) {
        if (idNum == null || idNum.length() <= 8) {
            return idNum;
        }
        StringBuilder masked = new StringBuilder(idNum.substring(0, 4));
        // The loop runs length minus 8 times, one star per hidden character, so an 18-character id
        // gets 10 stars.
        for (int i = 8; i < idNum.length(); i++) {
            masked.append('*');
        }
        return masked.append(idNum.substring(idNum.length() - 4)).toString();
    }

    /**
     * True for null or blank text.
     */
    public static boolean isEmpty(String text) {
        // trim only strips characters up to U+0020, so text holding a full-width space U+3000 is
        // not empty.
        return text == null || text.trim().length() == 0;
    }

    /**
     * True only for one or more digits.
     */
    public static boolean IsNumber(String text) {
        return StringUtils.isNumeric(text);
    }

    /**
     * The query parameters of url (all of url when it has no "?"), values left encoded; a
     * parameter without "=" maps to "".
     */
    public static Map<String, String> praseUrl(String url) {
        Map<String, String> params = new HashMap<String, String>();
        // With no "?", indexOf gives -1 and +1 gives 0, so the whole text is parsed. Example:
        // "a.html?x=1&y=&z" gives x="1", y="" and z="". Empty pieces from "&&" are skipped, and a
        // repeated key keeps its last value.
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            if (pair.length() > 0) {
                // The limit of 2 keeps any later "=" inside the value, so "t=a=b" maps t to "a=b".
                String[] keyValue = pair.split("=", 2);
                params.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }
        return params;
    }

    /* ---------------- 日期 ---------------- */

    /**
     * Date texts the app reads: the server's "yyyy-MM-dd HH:mm:ss" and shorter forms, and the
     * "yyyy年MM月dd日" the date fields show.
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd", "yyyy年MM月dd日 HH:mm:ss", "yyyy年MM月dd日"};

    /**
     * Null when text matches none of DATE_PATTERNS.
     */
    private static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        // Order matters because parse stops where the pattern ends and ignores trailing text.
        // Trying "yyyy-MM-dd" first would read "2015-03-07 10:00:05" as midnight; longest first
        // keeps the time, and "2015-03-07" only succeeds at the third pattern.
        for (String pattern : DATE_PATTERNS) {
            // A new formatter is made for each attempt, so no SimpleDateFormat is shared between
            // threads.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient parsing rejects "2015-02-30" instead of rolling it over to 2 March.
            format.setLenient(false);
            try {
                // trim lets surrounding spaces pass, and trailing text is ignored, so
                // "2015-03-07abc" reads as 7 March.
                return format.parse(text.trim());
            } catch (ParseException e) {
                // 尝试下一种格式
            }
        }
        return null;
    }

    private static Date addToDate(Date date, int field, int amount) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // add clamps to the month's end: one year after 2016-02-29 gives 2017-02-28, and one month
        // after 31 January gives the last day of February.
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * "yyyy年MM月dd日", or "" for null.
     */
    public static String DateToString(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
    }

    /**
     * Null when the text is not a date.
     */
    public static Date StringToDate(String text) {
        return parseDate(text);
    }

    /**
     * Now plus days.
     */
    public static Date getAddDay(int days) {
        // The time of day is kept, so the result is now plus whole days, not midnight.
        return addToDate(new Date(), Calendar.DAY_OF_MONTH, days);
    }

    /**
     * The date in text plus days; null when the text is not a date.
     */
    public static Date CurrentDateAddDays(String text, int days) {
        // Keeps the time from the text, or midnight when the text had none.
        return addToDate(parseDate(text), Calendar.DAY_OF_MONTH, days);
    }

    /**
     * The date in text one year later; null when the text is not a date.
     */
    public static Date getDateAddYear(String text) {
        return addToDate(parseDate(text), Calendar.YEAR, 1);
    }

    /**
     * True only for a real day written as "yyyy-MM-dd", so "1990-02-30" is false.
     */
    public static boolean isDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        // The index check requires the whole text to be consumed, unlike parseDate, so "1990-01-01
        // 12:00" is false here.
        return text != null && format.parse(text, position) != null
                && position.getIndex() == text.length();
    }

    /**
     * The date in text written with pattern; text comes back unchanged when it is not a date.
     */
    public static String FormatDate(String text, String pattern) {
        Date date = parseDate(text);
        // Example: "2015-03-07 10:00:05" with "yyyy年MM月dd日" gives "2015年03月07日".
        return date == null ? text : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The date in text as epoch milliseconds, 0 when it is not a date.
     */
    public static long Millions(String text) {
        Date date = parseDate(text);
        // 0 is the epoch itself, which is why DateToMillions turns an unreadable date into a large
        // negative number.
        return date == null ? 0 : date.getTime();
    }

    /**
     * This device's time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getMobileDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * This device's time.
     */
    public static Date getCurrentMobileDate() {
        return new Date();
    }

    /* ---------------- 图片 ---------------- */

    /**
     * Decodes a drawable at its own size divided by inSampleSize (0 or 1: full size). A drawable
     * that is not a bitmap, such as a shape, is drawn instead.
     */
    public static Bitmap readBitmap(Context context, int resId, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled false, the pixel size in the resource is kept instead of being scaled to
        // the screen density, so a 400x400 image with inSampleSize 2 gives 200x200 from any
        // density folder.
        options.inScaled = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        // decodeResource gives null for XML drawables; drawableToBitmap then draws them at their
        // intrinsic size, ignoring inSampleSize.
        return bitmap != null ? bitmap
                : drawableToBitmap(context.getResources().getDrawable(resId));
    }

    /**
     * Decodes an image file at its size divided by inSampleSize; null when it cannot be read.
     */
    public static Bitmap readBitmap(Context context, String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Like readBitmap, but the bitmap is mutable so a watermark can be drawn on it.
     */
    public static Bitmap readWaterBitmap(Context context, String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        // A Canvas can only draw into a mutable bitmap; on the immutable bitmap the other
        // readBitmap returns, new Canvas would throw.
        options.inMutable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The image at url from ImageCache. When it is not cached and download is true, it is
     * fetched and cached first. Null when there is none.
     */
    public static Bitmap getBitmap(Context context, String url, boolean download) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            ImageCache cache = new ImageCache(context);
            Bitmap bitmap = cache.getImage(url, 1);
            if (bitmap == null && download) {
                // The download blocks the calling thread; on the main thread Android throws, and
                // the catch below turns that into null.
                InputStream in = new URL(url).openStream();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // Closing in finally releases the stream even when decoding throws.
                    in.close();
                }
                // Only a decoded bitmap is saved, so an answer that is not an image is never
                // cached.
                if (bitmap != null) {
                    cache.saveBitmap(bitmap, url, 100);
                }
            }
            return bitmap;
        } catch (Exception e) {
            // Any failure, whether a bad URL, a network error or a cache error, gives null, the
            // same result as a missing image.
            return null;
        }
    }

    /**
     * The image file at path, or null.
     */
    public Bitmap getLocalImage(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The largest centred circle of bitmap, transparent outside; null for null.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: a 300x200 bitmap gives size 200 and is drawn at (-50, 0), so its centred
        // 200x200 square lies under the circle.
        int size = Math.min(width, height);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // The circle is drawn first as a mask; SRC_IN then keeps the bitmap's pixels only where
        // the circle is opaque, and anti-aliasing softens the edge.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (size - width) / 2f, (size - height) / 2f, paint);
        return output;
    }

    /**
     * bitmap turned clockwise by degree; bitmap itself for 0.
     */
    public static Bitmap convertAngle(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering smooths the rotated pixels; at 90 or 270 degrees the result's width and height
        // are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
    }

    /**
     * 照片的角度 from its EXIF orientation: 0, 90, 180 or 270.
     */
    public static int readPictureDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // A missing tag defaults to NORMAL, and flipped or transposed orientations also
                // fall here as 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as not rotated.
            return 0;
        }
    }

    /**
     * Null when the text is not a Base64 image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            // Covers a null text, invalid Base64, which makes decode throw, and bytes that are not
            // an image, for which decodeByteArray gives null.
            return null;
        }
    }

    /**
     * bitmap as a JPEG of the given quality, in Base64 without line breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // NO_WRAP keeps the result on one line; DEFAULT would insert a line break every 76
        // characters.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * image re-encoded as a JPEG of the given quality and decoded at its size divided by
     * inSampleSize; null for null.
     */
    public Bitmap compressImage(Bitmap image, int quality, int inSampleSize) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] bytes = out.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Example: a 1000x800 image with inSampleSize 2 from GetQualityNumberByDisplay comes back
        // at 500x400; quality runs from 0 to 100.
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * The drawable's bitmap, or the drawable drawn at its own size (at least 1x1); null for
     * null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null || drawable instanceof BitmapDrawable) {
            // A BitmapDrawable hands back its own bitmap rather than a drawn copy.
            return drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without their own size report -1; clamping to 1 keeps createBitmap, which
        // rejects sizes of 0 or less, from throwing.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * One of the drawables background_4, background_5 and background_7, picked at random.
     */
    public static Bitmap getRandomBackGround(Context context) {
        int[] backgrounds = {R.drawable.background_4, R.drawable.background_5, R.drawable.background_7};
        // nextInt(3) gives an index from 0 to 2, and the chosen image is read at sample size 2,
        // half its width and height.
        return readBitmap(context, backgrounds[new Random().nextInt(backgrounds.length)], 2);
    }

    /**
     * The signed-in member's avatar name, without extension, for ImageCache.
     */
    public String createHeadFileName(Context context) {
        // The name depends on the encrypted member id, so each member gets a separate cached file.
        return "head" + getJMMemberId(context);
    }

    /**
     * Writes data to the file at path; a failure is only logged.
     */
    public static void writeFile(String path, byte[] data) {
        if (data == null) {
            return;
        }
        try {
            // FileOutputStream replaces any existing file; a missing parent folder makes it throw,
            // which is only logged.
            OutputStream out = new FileOutputStream(path);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in to the file at path; in is left open.
     */
    public static void writeImage(String path, InputStream in) throws IOException {
        // Unlike writeFile, failures reach the caller. If reading fails midway, the file keeps the
        // bytes already written.
        OutputStream out = new FileOutputStream(path);
        try {
            byte[] buffer = new byte[8192];
            int count;
            // read gives -1 only at the end of the stream, so the data is copied in chunks of up
            // to 8 KB until then.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            out.close();
        }
    }
}
