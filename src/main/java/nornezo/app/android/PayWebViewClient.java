package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

import android.view.View;
class PayWebViewClient extends WebViewClient {

    PayWebViewClient(PayView payview) {
        super();
        payView = payview;
    }

    /**
     * The URL checks run in order and the first hit wins. A URL holding both a gateway host and a
     * return path gets the gateway title, not the share button. When nothing matches, the title is
     * left unchanged.
     */
    public void onPageFinished(WebView view, String url) {
        payView.currentUrl = url;
        if (url.contains("wappaygw.alipay.com")) {
            payView.titleText.setText(payView.getResources().getString(R.string.AlipayPayTitle));
            payView.currentUrl = url;
        } else if (url.contains("baifubao.com")) {
            payView.titleText.setText(payView.getResources().getString(R.string.BaiduPayTitle));
            payView.currentUrl = url;
        } else if (url.contains("bxhbcCouponinsConfirm") || url.contains("bxhbcPolicyPayinsConfirm") || url.contains("paytype=ins")) {
            payView.titleText.setText(payView.getResources().getString(R.string.InstonyPayTitle));
            payView.currentUrl = url;
        } else
        if (url.contains("bxhbc/alipayReturn") || url.contains("bxhbc/bxhbcInsPaySuccess") || url.contains("bxhbc/baiduReturn") || url.contains("bxhbc/ReturnUrl")) {
            payView.titleText.setText(payView.getResources().getString(R.string.PAYSUCCESS));
            payView.currentUrl = url;
            // Only these return or success pages make the share button visible.
            payView.shareButton.setVisibility(View.VISIBLE);
        }
        // This runs for every finished page, matched or not.
        payView.showWebView();
        payView.webView.requestFocusFromTouch();
    }

    /**
     * The failed page is hidden, and display is handed to PayView's no-network and showWebView
     * routines.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        payView.webView.setVisibility(View.GONE);
        payView.showNoNetwork();
        payView.showWebView();
    }

    /**
     * Returning true means the WebView does not load the link on its own: ordinary links are
     * loaded below after the spinner is shown. The one false return, on a coupon parse failure,
     * leaves that URL to the WebView.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        payView.webView.removeAllViews();
        if (url.contains("app://myCard")) {
            payView.setResult(3);
            payView.finish();
            payView.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else if (url.contains("app://myOrder")) {
            payView.setResult(5);
            payView.finish();
            payView.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else if (url.contains("app://home")) {
            payView.setResult(-3);
            payView.finish();
            payView.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else if (url.contains("app://coupon_use")) {
            MemberInfo memberinfo = (new Utils()).GetLocalMemberInfo(payView.getApplicationContext());
            // Coupon use needs a saved name, a saved ID number and one specific ID type string. If
            // any check fails, a dialog offers to open the profile editor and no request is made.
            if (memberinfo.name.equals("") || memberinfo.idNumber.equals("") || !memberinfo.idType.equals("\u8EAB\u4EFD\u8BC1")) {
                AlertDialogBuilder builder = new AlertDialogBuilder(payView);
                builder.setMessage("\u8BF7\u5148\u5B8C\u5584\u4E2A\u4EBA\u4FE1\u606F\uFF01");
                builder.setTitle("\u63D0\u793A");
                builder.setPositiveButton("\u5B8C\u5584", new CompleteInfoClickListener(this));
                builder.setNegativeButton("\u53D6\u6D88", new PayWebViewDismissDialogListener(this));
                builder.create().show();
            } else {
                // Values are reset before parsing so that a failed parse leaves empty strings
                // rather than values from an earlier link. A key missing from the parsed map gives
                // null from Map.get.
                payView.couponPlanCode = "";
                payView.couponUse = "";
                try {
                    Map<String, String> props = Utils.praseUrl(url);
                    payView.couponPlanCode = props.get("plancode");
                    payView.couponUse = props.get("coupon_use");
                } catch (Exception e) {
                    Utils.GetToastView(payView, "\u6570\u636E\u6821\u9A8C\u5931\u8D25!");
                    return false;
                }
                boolean canPartake = true;
                // One plan code is refused with a toast instead of fetching its conditions.
                // Calling equals on the literal keeps a null plan code from throwing.
                if ("INS000030".equals(payView.couponPlanCode))
                    canPartake = false;
                if (canPartake) {
                    payView.progressDialog = ProgressDialog.show(payView, "\u6295\u4FDD\u89C4\u5219", "\u83B7\u53D6\u6295\u4FDD\u89C4\u5219\u4E2D..\u8BF7\u7A0D\u540E....", true, true);
                    payView.progressDialog.setContentView(R.layout.progress);
                    // The dialog cannot be cancelled, so it stays up until a handler dismisses
                    // payView.progressDialog.
                    payView.progressDialog.setCancelable(false);
                    (new PlanConditionThread(payView, payView.couponPlanCode)).start();
                } else {
                    Utils.GetToastView(payView, "\u8BE5\u670D\u52A1\u53EA\u6709iphone6\u53CAiphone6 plus\u624D\u80FD\u7533\u8BF7!");
                }
            }
        } else
        if (url.contains("app://openweixin")) {
            try {
                Intent intent = new Intent();
                ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, so the other app's launcher
                // activity starts in its own task.
                intent.addFlags(0x10000000);
                intent.setComponent(cn);
                payView.startActivity(intent);
                HashMap<String, String> map = new HashMap<>();
                map.put("Home_Mail_ApplyForCompensation_Fail_Click", "\u70B9\u51FB\u7406\u8D54\u4E0D\u6210\u529F");
                // The analytics event is logged only after startActivity returns. If no app
                // matches the component, startActivity throws ActivityNotFoundException and the
                // catch shows a toast instead.
                Utils.onEvent(payView.getApplicationContext(), "Home_Mail_ApplyForCompensation_Fail_Click", map, 1L);
            } catch (Exception e) {
                Utils.GetToastView(payView, "\u672A\u627E\u5230\u5FAE\u4FE1\u5BA2\u6237\u7AEF\uFF01");
            }
        } else
        if (url.contains("app://backapp")) {
            payView.setResult(2);
            payView.finish();
            payView.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else {
            // Any other URL is loaded in place: the web view is hidden and a linearly rotating
            // spinner shows until onPageFinished or onReceivedError calls showWebView.
            payView.webView.setVisibility(View.GONE);
            payView.loadingLayout.setVisibility(View.VISIBLE);
            Animation rotateAnimation = AnimationUtils.loadAnimation(payView, R.anim.rotateimage);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            payView.loadingImage.startAnimation(rotateAnimation);
            payView.webView.loadUrl(url);
        }
        return true;
    }

    /**
     * Dialog listeners built with this client, such as CompleteInfoClickListener, reach the
     * activity through this field.
     */
    final PayView payView;
}
