/*
 * Shows a member-specific web page in a WebView, covered by a spinning loading overlay until
 * clearWebView removes it. findViews does all the setup: it logs an analytics event, builds the
 * signed URL, configures and loads the WebView, and may redirect to Login. handleBack either
 * re-runs that setup or returns to Main, depending on the URL. onActivityResult opens the claim
 * screen on result 3 or an insurance detail screen on result 4. The WebView client and the handler
 * are separate objects that receive this activity.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.HashMap;

import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

public class PlaneHtml extends InstonyActivity {
    private RelativeLayout titleLayout;
    private Button backButton;
    FrameLayout loadingLayout;
    ImageView loadingImage;
    WebView webView;
    ProgressDialog loadingDialog;
    ProgressDialog progressDialog;
    boolean netError, serverError;
    String planCode, couponUse, otherError;
    private String url;

    /**
     * Runs on create and again from handleBack, so each call restarts the spinner, logs the
     * analytics event again and reloads the page.
     */
    private void findViews() {
        titleLayout = (RelativeLayout) this.findViewById(R.id.rl1);
        backButton = (Button) this.findViewById(R.id.btnback);
        loadingLayout = (FrameLayout) this.findViewById(R.id.fl11);
        loadingImage = (ImageView) this.findViewById(R.id.imgloading);
        webView = (WebView) this.findViewById(R.id.webview1);
        this.loadingLayout.setVisibility(View.VISIBLE);

        Animation rounateImage = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // A linear interpolator keeps the rotation at a constant speed.
        rounateImage.setInterpolator(linearInterpolator);
        this.loadingImage.startAnimation(rounateImage);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("Notification_Delay_Click", "航班延误提醒");
        Utils.onEvent(getApplicationContext(), "Notification_Delay_Click", hashMap, 1L);

        String utf8Str = Utils.JM(new Utils().GetLocalMemberInfo(this.getApplicationContext()).memberId);
        // The URL is the plane base URL, then the member id passed through Utils.JM, then an f
        // parameter holding the MD5 of that encoded id joined with the insure split string.
        url = Parameters.getPlaneUrl() + utf8Str + "&f="
                + Utils.getMD5Str(utf8Str + Parameters.getInsureSplitString());
        String weburl = url;
        WebSettings webSettings = webView.getSettings();
        // 设置为true时，表示，任意比例适应
        // 设置false时，图片过小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 根据webView大小缩放
        // 设置自适应满屏
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches the page from the network on every load.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new PlaneHtmlWebViewClient(this));
        webView.loadUrl(url);

        Utils utils = new Utils();
        // 如果没登录，则跳转到登陆页
        if (utils.isSign(this.getApplicationContext())) {
            // This branch runs when isSign returns true. It starts Login with backacitvicy set to
            // capture and finishes this screen, after the page load has already been started
            // above.
            Intent loginIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("backacitvicy", "capture");
            loginIntent.putExtras(bundle);
            loginIntent.setClass(PlaneHtml.this, Login.class);
            this.startActivity(loginIntent);
            this.finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(backClickListener);
    }

    /**
     * Stops the spinner, hides the overlay and replaces the page with empty content.
     */
    final void clearWebView() {
        loadingImage.setAnimation(null);
        loadingLayout.setVisibility(View.GONE);
        webView.loadData("", "", "");
    }

    final void handleBack() {
        Intent intent = new Intent();
        if (!this.url.contains("lbs_goods.jsp") && !this.url.contains("app://home")) {
            this.findViews();
        } else {
            intent.setClass(PlaneHtml.this, Main.class);
            this.startActivity(intent);
            this.finish();
            overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 3 opens InstonyClaim. Result code 4 expects extras carrying paramsJson and
        // coupon_use.
        if (resultCode == 3) {
            Intent intent = new Intent();
            intent.setClass(PlaneHtml.this, InstonyClaim.class);
            this.startActivity(intent);
            this.finish();
            overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        } else if (resultCode == 4) {
            Bundle bundle = data.getExtras();
            String paramsJson = bundle.getString("paramsJson");
            String couponUse = bundle.getString("coupon_use");
            try {
                JSONObject json = new JSONObject(paramsJson);
                // Remark is itself a JSON string inside paramsJson, so it is parsed a second time.
                // Missing keys or bad JSON throw and are swallowed, which leaves the screen as it
                // is.
                JSONObject remarkJsonObject = new JSONObject(json.getString("Remark"));
                String inputPictures = remarkJsonObject.getString("inputpictures");
                // Only an inputpictures value of empty or 0 opens DynamicInsurance with showtype 1
                // and the fixed plan code; any other value does nothing.
                if (inputPictures.equals("") || inputPictures.equals("0")) {
                    Intent detailIntent = new Intent();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("showtype", "1");
                    bundle2.putString("paramsJson", paramsJson);
                    bundle2.putString("plancode", "INS000013");
                    bundle2.putString("memberJson", "");
                    bundle2.putString("scanresult", "");
                    bundle2.putString("coupon_use", couponUse);
                    detailIntent.putExtras(bundle2);
                    detailIntent.setClass(PlaneHtml.this, DynamicInsurance.class);
                    this.startActivity(detailIntent);
                    this.finish();
                    overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.planehtml);
        this.findViews();
        this.bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back event goes to handleBack. Returning false leaves the key unconsumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            handleBack();
        }
        return false;
    }

    private View.OnClickListener backClickListener = new PlaneHtmlClickListener(this);
    Handler handler = new PlaneHtmlResultHandler(this);

}
