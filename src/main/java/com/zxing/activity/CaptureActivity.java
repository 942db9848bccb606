/*
 * Runs a camera barcode scanner screen and sends each decoded QR payload on to the next screen of
 * the app. onResume opens the camera once the preview surface exists, either at once or from
 * surfaceCreated, and initCamera builds the CaptureActivityHandler that feeds results into
 * handleDecode. handleDecode beeps, pulls the "a1" query parameter out of the scanned text,
 * decodes it with DesCrypto and branches on its second "&" field; other text opens HtmlActivity
 * instead. Branches that need the server start a Runnable on a new thread, which posts a Message
 * whose Bundle flags one of the Handler fields reads on the main thread to show a toast, resume
 * scanning or start the next activity. Fields such as scanresult, _function, memberid, plancode
 * and the two progress dialogs carry state from the decode step through the worker threads to the
 * handlers.
 */
package com.zxing.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.decoding.InactivityTimer;
import com.zxing.view.ViewfinderView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Marker;
import nornezo.android.data.Parameters;
import nornezo.android.data.WebServiceClient;
import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.utils.DesCrypto;
import nornezo.android.utils.Utils;
import nornezo.app.android.BadPhoneClaim;
import nornezo.app.android.CaptureProduct;
import nornezo.app.android.DynamicInsurance;
import nornezo.app.android.DynamicInsuranceSuccess;
import nornezo.app.android.FriendDetailInfo;
import nornezo.app.android.HtmlActivity;
import nornezo.app.android.InsurePhoto;
import nornezo.app.android.InstonyClaim;
import nornezo.app.android.Main;
import nornezo.app.android.ProductDetail;
import nornezo.app.android.R;
import nornezo.app.android.RobSuccess;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread. It draws a viewfinder to help the user place the barcode correctly.
 * <p/>
 * 此activity打开相机，并在后台线程进行实际扫描。它绘制了一个取景框来帮助用户正确的放置条形码。
 */
public class CaptureActivity extends Activity implements
        SurfaceHolder.Callback, AMapLocationListener {
    /**
     * True once the preview surface has been created and until it is destroyed; onResume uses it
     * to open the camera at once or wait for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Reset to null on every onResume before initCamera passes it to the CaptureActivityHandler
     * constructor.
     */
    private Vector<BarcodeFormat> decodeFormats;
    /**
     * Reset to null on every onResume together with decodeFormats and handed to
     * CaptureActivityHandler with it.
     */
    private String characterSet;
    /**
     * Created in initView, poked on each decode and shut down in onDestroy.
     */
    private InactivityTimer inactivityTimer;
    /**
     * Prepared once by initBeepSound; stays null when the beep is disabled or preparing the sound
     * fails, and playBeepSoundAndVibrate checks for that.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on every onResume from the ringer mode, so a phone switched to silent while
     * paused stops beeping after resuming.
     */
    private boolean playBeep;
    /**
     * Left and right channel volume passed to MediaPlayer.setVolume, a tenth of the stream's full
     * level.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;

    private ViewfinderView viewfinderView;
    private Button btnback;
    private Button btnnoscanclaim;

    private TextView tvtitle;
    private CaptureActivityHandler handler;
    /**
     * Copied from the intent extras in initView and read by goBack and by the claim branch of
     * getpeopleinfoHandler, which forwards the original intent's value.
     */
    private String showtype = "";
    /**
     * Starts as "TB02", is replaced by the intent extra in initView, and is replaced again by the
     * payload's eighth field in the "2" scan branch, so goBack can route differently after a scan.
     */
    String plancode = "TB02";
    List<Friend> friendList = new ArrayList<Friend>();
    List<String> memberidList = new ArrayList<String>();
    private boolean isFriend = true;
    /**
     * Function code taken from the scanned payload; "1" and "2" select coupon versus product id,
     * claim versus insure, and some goBack routes. Its empty default keeps the equals calls in
     * goBack working before any scan.
     */
    String _function = "";
    // 解析后用户信息
    private String mobile;
    private String imei;
    private String date;
    private String exercise;
    /**
     * Stays "" when the launching plancode is "TB04", because initView reads the extra only for
     * other plan codes.
     */
    private String backactivity = "";// 返回Activity

    // 定位信息
    private String telecom;// 电信
    /**
     * Both stay null until an AMap fix arrives with error code 0.
     */
    private Double latitude = null;
    private Double longtitude = null;

    // 挂失理赔
    private String claimscanresult;

    // 产品列表
    private String productName;
    private Bitmap[] productimageIds;
    private String[] productdetailurls;
    private String planproduct;
    private String productId;// 产品ID
    private String[] sellremark;
    private String[] productnames;
    private String[] prices;
    private String coupon;
    private String couponId;// 优惠券ID
    private String system;
    private String systemVersion;
    private String activecode;
    private String[] oldprices;
    private String[] productimageurls1;
    private String[] productimageurls2;
    private String consumer;
    /**
     * Holds the raw scanned text briefly and then the value of its "a1" parameter; that value is
     * decoded again in each branch and forwarded to later screens.
     */
    String scanresult;
    /**
     * Value of the second "&" field of the decoded payload; it stays null until a scan parses, and
     * handleDecode picks its branch from it.
     */
    private String scanresultB;
    private String paramjson;
    /**
     * Read from the intent; 1 hides the no-scan claim button, and the value is forwarded to
     * BadPhoneClaim.
     */
    int type;
    private String[] plancodes;
    private String[] inputCondition;
    private String[] tasklistids;
    private String[] status;
    private String[] actualcount;
    private String[] isMapping;
    private String[] maxcount;
    private String[] dateremark;
    private String[] isNew;
    private String[] periods;

    String Othererror;
    /**
     * Shown while a photo-based member lookup runs; dismissed by the result handlers and in
     * onDestroy.
     */
    ProgressDialog proDialog;
    /**
     * Shown, non-cancelable, during the "4" branch check and grab calls.
     */
    ProgressDialog progressBar;
    /**
     * Set from the payload's fourth field in the "2" branch, or to the local member id encoded
     * with Utils.JM in the "4" branch.
     */
    String memberid;
    /**
     * Phone number taken from the payload's fourth field in the "3" branch and sent to
     * AddFriendByMobile.
     */
    String telephone;
    String id;
    /**
     * Insurance condition JSON; cleared before a fetch is needed, so a null value after the fetch
     * tells getpeopleinfoFailureHandler to stop.
     */
    String paramJson;
    /**
     * Set when the payload's sub-type is "2", making the member lookup fetch plan conditions
     * first.
     */
    boolean needInsuranceParams;
    boolean isServerError;
    boolean isNetError;

    /**
     * CameraManager.init runs here, before onResume and the camera callbacks call
     * CameraManager.get().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.capture);
        // 初始化 CameraManager
        CameraManager.init(getApplication());
        findView();
        setListener();
        initView();

    }

    /**
     * Only the no-scan claim button is wired here; the back button is wired in onResume.
     */
    private void setListener() {
        btnnoscanclaim.setOnClickListener(noscanclaimListener);
    }

    /**
     * Skips scanning and goes straight to the claim screen; finish() removes this activity, so
     * back from BadPhoneClaim does not return to the scanner.
     */
    private OnClickListener noscanclaimListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The int 2 is appended to the notice URL string, so the result is that URL with "2"
            // on the end; the scan claim path appends 1 instead.
            bundle.putString("url", Parameters.getClaimNoticeUrl() + 2);
            bundle.putInt("type", type);
            intent.putExtras(bundle);
            intent.setClass(CaptureActivity.this, BadPhoneClaim.class);
            startActivityForResult(intent, 0);
            finish();
            CaptureActivity.this.overridePendingTransition(
                    R.anim.in_from_right_normal, R.anim.out_to_left_normal);

        }
    };

    private void findView() {
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        btnback = (Button) findViewById(R.id.btnback);
        btnnoscanclaim = (Button) findViewById(R.id.btnnoscanclaim);
        tvtitle = (TextView) findViewById(R.id.tvtitle);
    }

    /**
     * Reads launch extras and sets the title and button visibility; it has to run after findView
     * because it uses tvtitle and btnnoscanclaim.
     */
    private void initView() {

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        type = bundle.getInt("type");
        showtype = bundle.getString("showtype");
        plancode = bundle.getString("plancode");
        // For plancode "TB04", backactivity is never read and keeps "", so goBack falls through to
        // its plancode checks; for "TB02" with backactivity "Main" the title is replaced.
        if (!plancode.equals("TB04")) {
            backactivity = bundle.getString("backactivity");
            if (backactivity.equals("Main") || backactivity.equals("instonyclaim")) {
                tvtitle.setText("二维码扫描");
            }
        }

        if (type == 1) {
            btnnoscanclaim.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the camera at once if the surface survived the pause; otherwise registers this
     * activity as the holder callback so surfaceCreated opens it later.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces are what older Android releases require for camera preview
            // output.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Any ringer mode other than normal, such as silent or vibrate, turns the beep off for
        // this resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

        // quit the scan view
        btnback.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });

    }
    @Override
    public void onLocationChanged(final Location location) {

    }

    @Override
    public void onLocationChanged(final AMapLocation location) {

        Log.i("location", "位置定位");
        // Coordinates are stored only when the fix reports error code 0; failed fixes leave the
        // previous values.
        if (location.getAMapException().getErrorCode() == 0) {

            latitude = location.getLatitude();
            longtitude = location.getLongitude();

        }

    }

    @Override
    public void onProviderDisabled(final String provider) {

    }

    @Override
    public void onProviderEnabled(final String provider) {

    }

    @Override
    public void onStatusChanged(final String provider, final int status,
                                final Bundle extras) {

    }

    /**
     * Stops the decode handler and drops it before closing the camera driver; because it is
     * nulled, initCamera builds a fresh handler on the next resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }

        CameraManager.get().closeDriver();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Dismissing proDialog here keeps an open progress window from outliving the activity.
        inactivityTimer.shutdown();
        if (proDialog != null) {
            proDialog.dismiss();
        }
    }


    /**
     * Handler scan result
     *
     * @param result
     */
    public void handleDecode(Result result) {
        // Called with each decoded barcode; resets the inactivity timer, then beeps and vibrates
        // before parsing.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        system = "android";
        systemVersion = Utils.getAppVersionName(getApplicationContext());

        String resultString = result.getText();
        try {
            // Text containing "bxhbc" or "a1" is treated as an app payload: the "a1" query value
            // is decoded with DesCrypto, and the part after "=" in its second "&" field becomes
            // scanresultB. For decoded text "k0=v0&k1=2&k2=1", scanresultB is "2".
            if (resultString.contains("bxhbc") || resultString.contains("a1")) {
                scanresult = resultString;
                Map<String, String> scanmap = Utils.praseUrl(scanresult);
                scanresult = scanmap.get("a1");
                String secretcode = DesCrypto.decode(scanresult,
                        Parameters.getKeys());
                secretcode = DesCrypto.decode(scanresult, Parameters.getKeys());
                String buffer = secretcode.split("&")[1];
                secretcode = scanresult;
                scanresultB = buffer.split("=")[1];
            } else {
                // Any other scanned text is opened as a web page in HtmlActivity, with "Main" as
                // the return target.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("back", "Main");// 回到main
                bundle.putString("url", resultString);
                intent.putExtras(bundle);
                intent.setClass(CaptureActivity.this, HtmlActivity.class);
                startActivity(intent);
                finish();
                CaptureActivity.this.overridePendingTransition(
                        R.anim.in_from_left_normal, R.anim.out_to_right_normal);
            }
        } catch (Exception e) {
            // A missing "a1" value or too few fields throws into this catch; scanresultB keeps its
            // previous value, which is null on a first scan, so the dispatch below does nothing
            // more.
            Utils.GetToastView(CaptureActivity.this,"扫描失败!");
        }

        // Second dispatch, run after the parse: empty text shows a toast, and plain http text has
        // already been handed to HtmlActivity above, so only app payloads reach the scanresultB
        // branches.
        if (resultString.equals("")) {
            Utils.GetToastView(CaptureActivity.this,"扫描失败!");
        } else if (resultString.contains("http://")
                && !resultString.contains("bxhbc")) {

        } else if (scanresultB != null) {
            // Sub-type "1": the value of the fourth field is an activation code, and a non-empty
            // code opens CaptureProduct with it.
            if (scanresultB.equals("1")) {
                activecode = DesCrypto.decode(scanresult, Parameters.getKeys())
                        .split("&")[3];
                activecode = activecode.split("=")[1];

                if (!activecode.equals("")) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("activecode", activecode);
                    intent.putExtras(bundle);
                    intent.setClass(CaptureActivity.this, CaptureProduct.class);
                    startActivity(intent);
                    finish();
                    CaptureActivity.this.overridePendingTransition(
                            R.anim.in_from_left_normal,
                            R.anim.out_to_right_normal);
                }
            } else if (scanresultB.equals("3")) {
                // Sub-type "3": the value of the fourth field is a phone number; the lookup runs
                // on a worker thread and its result arrives in searchbymobileHandler.
                String buffer = DesCrypto.decode(scanresult,
                        Parameters.getKeys()).split("&")[3];
                telephone = DesCrypto.decode(scanresult, Parameters.getKeys())
                        .split("&")[3];
                buffer = buffer.split("=")[1];
                telephone = telephone.split("=")[1];
                // 取到用户手机号
                isFriend = false;
                // 查找该手机用户信息
                Thread getfriendbphoneinfoThread = new Thread(
                        new SearchByPhoneFailureHandler());
                getfriendbphoneinfoThread.start();

            } else if (scanresultB.equals("4")) {
                // Sub-type "4": the whole decoded text is parsed again as a query map; key "c" is
                // the function code, "d" is a coupon id when c is "1" and a product id otherwise,
                // and "e" and "f" give date and mobile.
                Thread checkrobInsuranceThread;
                memberid = Utils.JM(new Utils()
                        .GetLocalMemberInfo(getApplicationContext()).memberId);
                Map<String, String> map = Utils.praseUrl(DesCrypto.decode(scanresult,
                        Parameters.getKeys()));
                _function = map.get("c");
                if (_function.equals("1")) {
                    couponId = map.get("d");
                } else {
                    productId = map.get("d");
                }
                date = map.get("e");
                mobile = map.get("f");

                // The dialog is shown before the check thread starts, so checkrobHandler always
                // finds progressBar set.
                progressBar = ProgressDialog.show(CaptureActivity.this, "",
                        "争抢中..请稍后....", true, true);
                progressBar.setContentView(R.layout.progress);
                progressBar.setCancelable(false);
                checkrobInsuranceThread = new Thread(
                        new checkrobInsuranceHandler());
                checkrobInsuranceThread.start();
            } else if (scanresultB.equals("5")) {

            } else if (scanresultB.equals("2")) {
                try {
                    // Sub-type "2" payload fields by index: 1 sub-type, 2 function, 3 member id, 4
                    // date, 5 mobile, 6 imei, 7 plan code, each as "key=value" with the value kept
                    // after "=".
                    needInsuranceParams = false;
                    String buffer = DesCrypto.decode(scanresult,
                            Parameters.getKeys()).split("&")[1];

                    _function = DesCrypto.decode(scanresult, Parameters.getKeys())
                            .split("&")[2];

                    _function = _function.split("=")[1];

                    memberid = DesCrypto.decode(scanresult, Parameters.getKeys())
                            .split("&")[3];

                    date = DesCrypto.decode(scanresult, Parameters.getKeys())
                            .split("&")[4];
                    mobile = DesCrypto.decode(scanresult, Parameters.getKeys())
                            .split("&")[5];
                    imei = DesCrypto.decode(scanresult, Parameters.getKeys())
                            .split("&")[6];
                    plancode = DesCrypto.decode(scanresult, Parameters.getKeys())
                            .split("&")[7];

                    buffer = buffer.split("=")[1];
                    memberid = memberid.split("=")[1];
                    date = date.split("=")[1];
                    mobile = mobile.split("=")[1];
                    imei = imei.split("=")[1];
                    plancode = plancode.split("=")[1];
                    // A "TB04" claim (function "1") goes straight to the photo without checking
                    // whether the scanned member is the current user.
                    if (plancode != null && plancode.equals("TB04")
                            && _function.equals("1")) {

                        CameraManager.get().takePhoto(getphotoHandler);

                    } else {
                        // The payload member id is compared with the local member id encoded the
                        // same way by Utils.JM; a match refuses the action with a toast chosen by
                        // the function code and resumes scanning.
                        if (memberid
                                .equals(Utils.JM(new Utils()
                                        .GetLocalMemberInfo(
                                                getApplicationContext()).memberId))) {
                            if (_function.equals("2")) {
                                Utils.GetToastView(CaptureActivity.this,"对不起,不能给自己拍照投保!");
                            } else {
                                Utils.GetToastView(CaptureActivity.this,"对不起,不能给自己拍照理赔!");
                            }
                            continuePreview();
                        } else {
                            // Sub-type "2" means plan conditions must be fetched before the member
                            // lookup; paramJson is cleared so a failed fetch can be detected.
                            if (buffer.equals("2")) {
                                paramJson = null;
                                needInsuranceParams = true;
                            }

                            // takePhoto delivers its result to getphotoHandler, which continues
                            // the flow.
                            CameraManager.get().takePhoto(getphotoHandler);

                        }

                    }

                } catch (Exception emm) {

                    // A payload with fewer than eight fields throws an index error here; the user
                    // gets a toast and scanning resumes.
                    Utils.GetToastView(CaptureActivity.this,"赞不支持扫描黑板擦以外的二维码!");
                    continuePreview();
                }

            }

        }
    }

    // 获取投保条件参数
    class getInruanceParamsFailureHandler extends Thread implements Runnable {
        /**
         * Fetches the plan conditions for the current plancode. getpeopleinfoFailureHandler calls
         * run() directly, so it runs on that worker thread; success only stores paramJson, while
         * every failure posts to getpeopleinfoHandler. The local Othererror shadows the field of
         * the same name.
         */
        public void run() {
            String Othererror = "";
            try {
                WebServiceClient client = new WebServiceClient(
                        getApplicationContext());
                Othererror = client.GetPlanCodeCondition(plancode);
                // "neterror" and "servererror" are sentinel replies from WebServiceClient and are
                // checked before any JSON parsing.
                if (Othererror.equals("neterror")) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("isNetError", true);
                    msg.setData(data);
                    getpeopleinfoHandler.sendMessage(msg);
                } else if (Othererror.equals("servererror")) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("isServerError", true);
                    msg.setData(data);
                    getpeopleinfoHandler.sendMessage(msg);
                } else {
                    // A reply is a success only when its "Status" string equals "true"; otherwise
                    // its "Message" text is shown to the user.
                    JSONObject jsonObject = new JSONObject(Othererror);
                    if (jsonObject.getString("Status").equals("true")) {
                        paramJson = Othererror;

                    } else {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("Othererror",
                                jsonObject.getString("Message"));
                        msg.setData(data);
                        getpeopleinfoHandler.sendMessage(msg);
                    }
                }

            } catch (Exception e) {
                // Any exception, including a reply that is not valid JSON, posts an empty bundle,
                // which the handler turns into the generic error toast.
                Message msg = new Message();
                msg.setData(new Bundle());
                getpeopleinfoHandler.sendMessage(msg);
            }

        }
    }

    // 获取拍照
    Handler getphotoHandler = new Handler() {
        // Receives the captured photo on the main thread; it freezes the preview, shows the lookup
        // dialog, starts the member lookup worker and saves the two image byte arrays to the cache
        // directory.
        public void handleMessage(Message msg) {
            // The preview stays stopped until continuePreview restarts it after a failed lookup.
            CameraManager.get().stopPreview();
            proDialog = ProgressDialog.show(CaptureActivity.this, "获取被保人信息",
                    "获取中..请稍后....", true, true);
            proDialog.setContentView(R.layout.progress);
            proDialog.setCancelable(false);
            Thread getpeopleinfoThread = new Thread(
                    new getpeopleinfoFailureHandler());
            getpeopleinfoThread.start();
            Utils.writeFile(getCacheDir() + "\tmp1",
                    msg.getData().getByteArray("imagebyte1"));
            Utils.writeFile(getCacheDir() + "\tmp2",
                    msg.getData().getByteArray("imagebyte2"));
        }
    };
    // 通过手机号查找用户信息
    Handler searchbymobileHandler = new Handler() {
        // Handles the phone lookup result. Flags are copied into fields; on success
        // FriendDetailInfo opens with the full reply as memberJson, and otherwise toasts are
        // chosen in order: network, server, server message, generic.
        public void handleMessage(Message msg) {
            isNetError = msg.getData().getBoolean("isNetError");
            isServerError = msg.getData().getBoolean("isServerError");
            boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
            Othererror = msg.getData().getString("Othererror");
            if (proDialog != null) {
                proDialog.dismiss();
            }
            if (sendSuccess) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("showtype", "2");
                bundle.putString("backactivity", "capture");
                bundle.putString("memberJson",
                        msg.getData().getString("memberJson"));
                intent.putExtras(bundle);
                intent.setClass(CaptureActivity.this, FriendDetailInfo.class);
                CaptureActivity.this.startActivity(intent);
                CaptureActivity.this.finish();
                CaptureActivity.this.overridePendingTransition(
                        R.anim.in_from_right_normal, R.anim.out_to_left_normal);
            } else {
                if (isNetError) {
                    Utils.GetToastView(CaptureActivity.this,"连接失败:请检查您的网络连接!");
                } else if (isServerError) {
                    Utils.GetToastView(CaptureActivity.this,"服务器访问错误!");
                } else if (Othererror != null) {
                    Utils.GetToastView(CaptureActivity.this, Othererror);
                } else {
                    Utils.GetToastView(CaptureActivity.this, "程序发生意外!");

                }

            }
        }
    };
    Handler getinruanceparamsfailurehandler = new Handler() {
        public void handleMessage(Message msg) {
            if (proDialog != null) {
                proDialog.dismiss();
            }
            Thread getinruanceparamsfailurehandler = new Thread(
                    new getInruanceParamsFailureHandler());
            getinruanceparamsfailurehandler.start();
        }
    };
    // 跳转理赔
    Handler getpeopleinfoHandler = new Handler() {
        // Receives results from both the plan condition fetch and the member lookup; only the
        // lookup's success sets "sendcheckSuccess", so condition fetch messages always take the
        // failure branch.
        public void handleMessage(Message msg) {
            if (proDialog != null) {
                proDialog.dismiss();
            }
            boolean sendcheckSuccess = msg.getData().getBoolean(
                    "sendcheckSuccess");
            if (sendcheckSuccess) {
                // 跳转到被保人页面
                if (_function.equals("2")) {// 投保

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);// 表示投保
                    bundle.putString("plancode", "TB02");
                    bundle.putString("showtype", "2");
                    bundle.putString("paramsJson", paramJson);// 投保的条件
                    bundle.putString("coupon_use", "");
                    bundle.putString("scanresult", scanresult);
                    bundle.putString("memberJson",
                            msg.getData().getString("memberJson"));// 被保险人信息

                    intent.putExtras(bundle);
                    intent.setClass(CaptureActivity.this, DynamicInsurance.class);

                    CaptureActivity.this.startActivity(intent);
                    CaptureActivity.this.finish();
                    CaptureActivity.this.overridePendingTransition(
                            R.anim.in_from_right_normal,
                            R.anim.out_to_left_normal);
                } else if (_function.equals("1"))
                // 理赔
                {
                    // Function "1" stores an InsuranceInfo with the current plancode through Utils
                    // before opening InsurePhoto as type 2; the notice URL gets "1" appended.
                    InsuranceInfo insuranceinfo= new InsuranceInfo(new Marker());
                    insuranceinfo.productName= "意时手机碎乐互助版";
                    insuranceinfo.planCode= plancode;
                    new Utils().setInsuranceInfo(getApplicationContext(), insuranceinfo);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    // showtype is re-read from the launching intent rather than taken from the
                    // field, though initView copied the same extra into it.
                    bundle.putString("showtype", getIntent().getExtras()
                            .getString("showtype"));
                    bundle.putString("plancode", plancode);
                    bundle.putString("scanresult", scanresult);
                    bundle.putString("memberJson",
                            msg.getData().getString("memberJson"));// 被保险人信息
                    bundle.putString("url", Parameters.getClaimNoticeUrl() + 1);
                    intent.putExtras(bundle);
                    intent.setClass(CaptureActivity.this, InsurePhoto.class);

                    CaptureActivity.this.startActivity(intent);
                    CaptureActivity.this.finish();
                    CaptureActivity.this.overridePendingTransition(
                            R.anim.in_from_right_normal,
                            R.anim.out_to_left_normal);

                }

            } else {
                // These locals shadow the isNetError and isServerError fields, which keep their
                // values.
                boolean isNetError = msg.getData().getBoolean("isNetError");
                boolean isServerError = msg.getData().getBoolean(
                        "isServerError");
                if (isNetError) {
                    Utils.GetToastView(CaptureActivity.this,"连接失败:请检查您的网络连接!");
                } else if (isServerError) {
                    Utils.GetToastView(CaptureActivity.this,"服务器访问错误!");
                } else if (msg.getData().getString("Othererror") != null) {
                    Utils.GetToastView(CaptureActivity.this, msg.getData()
                            .getString("Othererror"));

                } else {
                    Utils.GetToastView(CaptureActivity.this, "程序发生意外");
                }
                // Restarts the preview that getphotoHandler stopped, so the user can scan again
                // after any failure.
                continuePreview();
            }
        }
    };
    Handler checkrobHandler = new Handler() {
        // Result of the order check in the "4" branch; on success it dismisses progressBar and
        // starts the grab worker robInsuranceHandler.
        public void handleMessage(Message msg) {

            boolean sendcheckSuccess = msg.getData().getBoolean(
                    "sendcheckSuccess");
            // 查询抢保单
            if (sendcheckSuccess) {
                if (progressBar != null) {
                    progressBar.dismiss();
                    Thread robInsuranceThread = new Thread(
                            new robInsuranceHandler());
                    robInsuranceThread.start();
                }
            } else {
                    // Any reply whose Status is not "true" arrives as Othererror holding the whole
                    // server reply, which is forwarded to RobSuccess as "checkjson" rather than
                    // shown as a toast.
                    boolean isNetError = msg.getData().getBoolean("isNetError");
                    boolean isServerError = msg.getData().getBoolean(
                            "isServerError");
                    if (isNetError) {
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        Utils.GetToastView(CaptureActivity.this,"连接失败:请检查您的网络连接!");
                    } else if (isServerError) {
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        Utils.GetToastView(CaptureActivity.this,"服务器访问错误!");
                    } else if (msg.getData().getString("Othererror") != null) {
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("checkjson",
                                msg.getData().getString("Othererror"));
                        intent.putExtras(bundle);
                        intent.setClass(CaptureActivity.this, RobSuccess.class);
                        CaptureActivity.this.startActivity(intent);
                        CaptureActivity.this.finish();
                        CaptureActivity.this.overridePendingTransition(
                                R.anim.in_from_right_normal,
                                R.anim.out_to_left_normal);

                    } else {
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        Utils.GetToastView(CaptureActivity.this,"程序发生意外");
                    }

            }
        }
    };
    // 抢保单
    Handler robHandler = new Handler() {
        // Result of the grab step; on success RobSuccess opens with the card number from the
        // reply's Message and an empty checkjson.
        public void handleMessage(Message msg) {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
            if (sendSuccess) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("cardNo", msg.getData().getString("cardNo"));
                bundle.putString("checkjson", "");
                intent.putExtras(bundle);
                intent.setClass(CaptureActivity.this, RobSuccess.class);
                CaptureActivity.this.startActivity(intent);
                CaptureActivity.this.finish();
                CaptureActivity.this.overridePendingTransition(
                        R.anim.in_from_right_normal, R.anim.out_to_left_normal);

            } else {
                boolean isNetError = msg.getData().getBoolean("isNetError");
                boolean isServerError = msg.getData().getBoolean(
                        "isServerError");
                if (isNetError) {
                    Utils.GetToastView(CaptureActivity.this,"连接失败:请检查您的网络连接!");
                } else if (isServerError) {
                    Utils.GetToastView(CaptureActivity.this,"服务器访问错误!");
                } else if (msg.getData().getString("Othererror") != null) {
                    // 抢保单失败
                    Intent intent = new Intent();
                    // A non-"true" reply is forwarded whole as orderJson to
                    // DynamicInsuranceSuccess with showtype "10"; this branch does not call
                    // finish(), so the scanner stays on the back stack.
                    Bundle bundle = new Bundle();
                    bundle.putString("plancode", plancode);
                    bundle.putString("showtype", "10");
                    bundle.putString("orderJson",
                            msg.getData().getString("Othererror"));
                    intent.putExtras(bundle);
                    intent.setClass(CaptureActivity.this,
                            DynamicInsuranceSuccess.class);
                    CaptureActivity.this.startActivity(intent);
                    CaptureActivity.this.overridePendingTransition(
                            R.anim.in_from_right_normal, R.anim.out_to_left_normal);
                } else {
                    Utils.GetToastView(CaptureActivity.this, "程序发生意外");

                }

            }
        }
    };

    Handler LaterBackHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (progressBar != null) {
                progressBar.dismiss();
            }
            boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
            if (sendSuccess) {
                String memberJson = msg.getData().getString("memberJson");
                try {
                    String img1 = "";
                    String img2 = "";
                    String isfree = "";
                    String openurl = "";
                    String productname = "";
                    String sellremark = "";
                    String premium = "";

                    JSONObject jsonObject = new JSONObject(memberJson);
                    img1 = jsonObject.getString("img1");
                    img2 = jsonObject.getString("img2");
                    isfree = jsonObject.getString("isfree");
                    openurl = jsonObject.getString("openurl");
                    productname = jsonObject.getString("productname");
                    sellremark = jsonObject.getString("sellremark");
                    premium = jsonObject.getString("premium");
                    overridePendingTransition(R.anim.in_from_left_normal,
                            R.anim.out_to_right_normal);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                boolean isNetError = msg.getData().getBoolean("isNetError");
                boolean isServerError = msg.getData().getBoolean(
                        "isServerError");
                if (isNetError) {
                    Utils.GetToastView(CaptureActivity.this,"连接失败:请检查您的网络连接!");
                } else if (isServerError) {
                    Utils.GetToastView(CaptureActivity.this,"服务器访问错误!");
                } else if (msg.getData().getString("Othererror") != null) {

                } else {
                    Utils.GetToastView(CaptureActivity.this, "程序发生意外");

                }

            }
        }
    };

    Handler producthandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    public void SendProductLoop() {
        producthandler.sendEmptyMessage(0);
    }

    class SearchByPhoneFailureHandler implements Runnable {

        /**
         * Looks up a user by the scanned phone number and always posts exactly one message to
         * searchbymobileHandler; on success the full reply string, not just its Message, becomes
         * memberJson.
         */
        public void run() {
            try {
                WebServiceClient client = new WebServiceClient(
                        getApplicationContext());
                String Othererror = client.AddFriendByMobile(telephone);
                if (Othererror.equals("neterror")) {

                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("isNetError", true);
                    msg.setData(data);
                    searchbymobileHandler.sendMessage(msg);
                } else if (Othererror.equals("servererror")) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("isServerError", true);
                    msg.setData(data);
                    searchbymobileHandler.sendMessage(msg);
                } else {
                    JSONObject jsonObject = new JSONObject(Othererror);
                    if (jsonObject.getString("Status").equals("true")) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("memberJson", Othererror);
                        data.putBoolean("sendSuccess", true);
                        msg.setData(data);
                        searchbymobileHandler.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("Othererror",
                                jsonObject.getString("Message"));
                        msg.setData(data);
                        searchbymobileHandler.sendMessage(msg);
                    }
                }

            } catch (Exception e) {
                // Exceptions, including invalid JSON or a missing "Status" key, post an empty
                // bundle, which leads to the generic toast.
                Message msg = new Message();
                msg.setData(new Bundle());
                searchbymobileHandler.sendMessage(msg);

            }

        }

    }

    // 第一步：获取被保人信息
    class getpeopleinfoFailureHandler implements Runnable {

        /**
         * First step of the photo flow, run on its own thread; it always ends by posting to
         * getpeopleinfoHandler, either itself or through the condition fetch.
         */
        public void run() {
            try {
                WebServiceClient client = new WebServiceClient(
                        getApplicationContext());
                // When conditions are needed, the fetch runs inline on this thread; if paramJson
                // is still null afterwards, the fetch has already posted its error and the member
                // lookup is skipped. For example, with sub-type "2" and a reply whose Status is
                // "false", the user sees that reply's Message and no lookup happens.
                if (needInsuranceParams) {
                    new getInruanceParamsFailureHandler().run();
                    if (paramJson == null) {
                        return;
                    }
                }
                // The member id from the payload is sent as scanned; on success only the reply's
                // "Message" value is forwarded as memberJson.
                String Othererror = client.GetOtherMemberInfoByMemberID(memberid);
                if (Othererror.equals("neterror")) {

                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("isNetError", true);
                    msg.setData(data);
                    getpeopleinfoHandler.sendMessage(msg);
                } else if (Othererror.equals("servererror")) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("isServerError", true);
                    msg.setData(data);
                    getpeopleinfoHandler.sendMessage(msg);
                } else {
                    JSONObject jsonObject = new JSONObject(Othererror);
                    if (jsonObject.getString("Status").equals("true")) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("memberJson",
                                jsonObject.getString("Message"));
                        data.putBoolean("sendcheckSuccess", true);
                        msg.setData(data);
                        getpeopleinfoHandler.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("Othererror",
                                jsonObject.getString("Message"));
                        msg.setData(data);
                        getpeopleinfoHandler.sendMessage(msg);
                    }
                }

            } catch (Exception e) {
                Message msg = new Message();
                msg.setData(new Bundle());
                getpeopleinfoHandler.sendMessage(msg);

            }

        }

    }

    // 第二步，查询后台是否有抢保单
    class checkrobInsuranceHandler implements Runnable {

        /**
         * Second step of the "4" branch; it asks the server about the current user and the chosen
         * id, a coupon id when _function is "1" and otherwise the product id.
         */
        public void run() {
            try {

                // The local member id is read here and passed through Utils.JM before sending,
                // matching the encoding used in handleDecode.
                String loginid = new Utils()
                        .GetLocalMemberInfo(getApplicationContext()).memberId;
                WebServiceClient client = new WebServiceClient(
                        getApplicationContext());
                String Othererror = client.CheckIsOrder(Utils.JM(loginid),
                        _function.equals("1") ? couponId : productId);
                if (Othererror.equals("neterror")) {

                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("isNetError", true);
                    msg.setData(data);
                    checkrobHandler.sendMessage(msg);
                } else if (Othererror.equals("servererror")) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("isServerError", true);
                    msg.setData(data);
                    checkrobHandler.sendMessage(msg);
                } else {
                    JSONObject jsonObject = new JSONObject(Othererror);
                    // Only Status "true" counts as success; every other parsed reply is passed on
                    // whole under "Othererror".
                    if (jsonObject.getString("Status").equals("true")) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putBoolean("sendcheckSuccess", true);
                        msg.setData(data);
                        checkrobHandler.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("Othererror", Othererror);
                        msg.setData(data);
                        checkrobHandler.sendMessage(msg);
                    }
                }

            } catch (Exception e) {
                Message msg = new Message();
                msg.setData(new Bundle());
                checkrobHandler.sendMessage(msg);

            }

        }

    }

    // 第二步，抢保单
    class robInsuranceHandler implements Runnable {

        /**
         * Final grab step, started by checkrobHandler after a successful check; it takes the same
         * coupon-or-product choice as the check, but GetCouponCode receives the id first and the
         * encoded member id second.
         */
        public void run() {
            try {

                String loginid = new Utils()
                        .GetLocalMemberInfo(getApplicationContext()).memberId;
                WebServiceClient client = new WebServiceClient(
                        getApplicationContext());
                String Othererror = client
                        .GetCouponCode(_function.equals("1") ? couponId : productId, Utils.JM(loginid));
                if (Othererror.equals("neterror")) {

                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("isNetError", true);
                    msg.setData(data);
                    robHandler.sendMessage(msg);
                } else if (Othererror.equals("servererror")) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("isServerError", true);
                    msg.setData(data);
                    robHandler.sendMessage(msg);
                } else {
                    JSONObject jsonObject = new JSONObject(Othererror);
                    // On Status "true", the reply's Message is sent on as the card number; any
                    // other reply is passed on whole for robHandler.
                    if (jsonObject.getString("Status").equals("true")) {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putBoolean("sendSuccess", true);
                        data.putString("cardNo",
                                jsonObject.getString("Message"));
                        msg.setData(data);
                        robHandler.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("Othererror", Othererror);
                        msg.setData(data);
                        robHandler.sendMessage(msg);
                    }
                }

            } catch (Exception e) {
                Message msg = new Message();
                msg.setData(new Bundle());
                robHandler.sendMessage(msg);

            }

        }

    }

    /**
     * ViewfinderView获取
     *
     * @return
     */
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Handler获取
     *
     * @return
     */
    public Handler getHandler() {
        // Returns null before the camera opens, after a failed open and after onPause.
        return handler;
    }

    /**
     * 重绘扫描界面
     */

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * 初始化摄像头
     *
     * @param surfaceHolder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // If the camera cannot be opened, through either an IOException or a RuntimeException, it
        // returns quietly with handler still null, so no decoding happens and continuePreview does
        // nothing.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The handler is built once per open cycle; onPause nulls it so the next resume creates a
        // new one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    /**
     * 继续扫描
     */
    final void continuePreview() {
        // Restarts the stopped preview before asking the handler to decode again; it does nothing
        // when the camera never opened.
        if (handler != null) {
            CameraManager.get().startPreview();
            handler.restartPreviewAndDecode();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register the callback and wait for a new
        // surface.
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    final void goBack() {
        // The first matching branch wins, so order matters: backactivity checks come before the
        // "TB04" check. With plancode "TB04", backactivity is "", so the third branch opens
        // InstonyClaim. With plancode "TB02", an empty backactivity and no scan, the flow reaches
        // ProductDetail.
        if (backactivity.equals("instonyclaim")) {
            Intent intent = new Intent();
            intent.setClass(CaptureActivity.this, InstonyClaim.class);
            CaptureActivity.this.startActivity(intent);
            finish();
            CaptureActivity.this.overridePendingTransition(
                    R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        } else if (backactivity.equals("insurecard")) {

            Intent intent = new Intent();
            intent.setClass(CaptureActivity.this, InstonyClaim.class);
            CaptureActivity.this.startActivity(intent);
            finish();
            CaptureActivity.this.overridePendingTransition(
                    R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        } else if (plancode.equals("TB04")) {
            Intent intent = new Intent();
            intent.setClass(CaptureActivity.this, InstonyClaim.class);
            CaptureActivity.this.startActivity(intent);
            finish();
            CaptureActivity.this.overridePendingTransition(
                    R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        } else if (backactivity.equals("Main")) {
            // 返回主界面
            Intent intent = new Intent();
            intent.setClass(CaptureActivity.this, Main.class);
            CaptureActivity.this.startActivity(intent);
            finish();
            CaptureActivity.this.overridePendingTransition(
                    R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        } else if (backactivity.equals("finish")) {
            finish();
            CaptureActivity.this.overridePendingTransition(
                    R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        } else if (plancode.equals("TB04")
                && (_function.equals("2"))) {
            // 返回主页
            Intent intent = new Intent();
            intent.setClass(CaptureActivity.this, Main.class);
            CaptureActivity.this.startActivity(intent);
            finish();
            CaptureActivity.this.overridePendingTransition(
                    R.anim.in_from_left_normal, R.anim.out_to_right_normal);

        } else if (_function
                .equals("1") && showtype.equals("2") && plancode.equals("TB04")) {
            Intent intent = new Intent();
            intent.setClass(CaptureActivity.this, Main.class);
            CaptureActivity.this.startActivity(intent);
            finish();
            CaptureActivity.this.overridePendingTransition(
                    R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        } else if (_function
                .equals("1") && showtype.equals("1")) {
            // 理赔
            Intent intent = new Intent();
            intent.setClass(CaptureActivity.this, InstonyClaim.class);
            CaptureActivity.this.startActivity(intent);
            finish();
            CaptureActivity.this.overridePendingTransition(
                    R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        } else if (plancode.equals("TB02")) {
            // 跳转到详情页
            Intent intent = new Intent();
            intent.setClass(CaptureActivity.this, ProductDetail.class);
            CaptureActivity.this.startActivity(intent);
            finish();
            CaptureActivity.this.overridePendingTransition(
                    R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        } else {

            // Fallback for any other combination, including plan codes set by a scanned payload,
            // is the main screen.
            Intent intent = new Intent();
            intent.setClass(CaptureActivity.this, Main.class);
            CaptureActivity.this.startActivity(intent);
            finish();
            CaptureActivity.this.overridePendingTransition(
                    R.anim.in_from_left_normal, R.anim.out_to_right_normal);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event, with a repeat count of 0, triggers navigation, so holding
        // the key does not start several activities.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
            return false;
        }
        return false;
    }

    private void initBeepSound() {
        // Builds the player only once, and only when beeping is allowed in the current ringer
        // mode.
        if (playBeep && mediaPlayer == null) {
            // Ties the hardware volume keys to the music stream, the same stream the beep plays
            // on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor is closed once setDataSource has taken the offset and length.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed load nulls the player, so later decodes vibrate without sound.
                mediaPlayer = null;
            }
        }
    }

    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate.
     */
    private static final long VIBRATE_DURATION = 200L;

    private void playBeepSoundAndVibrate() {
        // Sound needs both permission from the ringer mode and a prepared player; vibration
        // depends only on vibrate, which onResume always sets to true.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final OnCompletionListener beepListener = new OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding on completion lets the next start() play the beep from the beginning
            // without preparing again.
            mediaPlayer.seekTo(0);
        }
    };

    private void readDbData() {
        // Reads the current member's friends from FriendDB on a background thread and appends each
        // friend to friendList and each friend's member id to memberidList, in the same order; any
        // exception leaves both lists as they were when it was thrown.
        Runnable dbthread = new Runnable() {
            public void run() {

                try {
                    FriendDB db = new FriendDB(getApplicationContext());
                    String memberId = new Utils()
                            .getJMMemberId(getApplicationContext());
                    List<Friend> friendlist = db.getFrieldList(memberId);
                    if (friendlist != null && friendlist.size() > 0) {
                        for (Friend friend : friendlist) {
                            friendList.add(friend);
                            memberidList.add(friend.getMemberId());
                        }

                    }
                } catch (Exception e) {

                }
            }
        };
        new Thread(dbthread).start();

    }

}
