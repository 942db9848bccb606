/*
 * Drives the claim screen's embedded WebView. When a page finishes or fails to load, it updates
 * the screen's dialog and loading state. It intercepts every link the page follows and matches it
 * by substring in a fixed order. A match opens a native screen, finishes the claim screen, starts
 * the document download or launches another app; when nothing matches, the URL loads in the same
 * WebView behind a spinning loading image.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zxing.activity.CaptureActivity;

import java.util.HashMap;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Marker;
import nornezo.android.data.Parameters;
import nornezo.android.tools.lock.PatternStorage;
import nornezo.android.utils.Utils;

/**
 * WebView客户端
 */
class ClaimWebViewClient extends WebViewClient {
    final Claim claim;

    ClaimWebViewClient(Claim claim) {
        this.claim = claim;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Closes a progress dialog left open by a download or an earlier step; the null check
        // covers pages that finish before any dialog was created.
        if ((this.claim.progressDialog != null) && (this.claim.progressDialog.isShowing() == true)) {
            this.claim.progressDialog.dismiss();
        }
        // currentUrl ends as the finished URL in every case, including the claim form and
        // claim-in-progress pages.
        this.claim.currentUrl = url;
        if (url.contains("bxhbcClaimForm")) {
            this.claim.currentUrl = url;
        } else if (url.contains("bxhbcClaimIng")) {
            this.claim.currentUrl = url;
        }
        // onPageLoaded runs after currentUrl is updated, so it sees the new address.
        this.claim.onPageLoaded();
        this.claim.webView.requestFocusFromTouch();
    }

    @Override
    public void onReceivedError(WebView webView, int arg0, String arg1, String arg2) {
        // On an error the page is hidden and the no-network view is shown instead; onPageLoaded
        // still runs, so the loading state ends as it would after a normal load.
        this.claim.webView.setVisibility(View.GONE);
        this.claim.showNoNetwork();
        if ((this.claim.progressDialog != null) && (this.claim.progressDialog.isShowing() == true))
            this.claim.progressDialog.dismiss();
        this.claim.onPageLoaded();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        this.claim.webView.removeAllViews();
        if (url.contains("qrcode_show")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("showtype", "2");
            bundle.putInt("type", 2);
            intent.putExtras(bundle);
            intent.setClass(this.claim, MyQRCode.class);
            this.claim.startActivityForResult(intent, 0);
            this.claim.finish();
            this.claim.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else if (url.contains("app://yishibi")) {
            // The unlock screen is skipped when no pattern is stored (null or empty) or when the
            // switch value is anything but 1; only a stored pattern together with value 1 goes
            // through CashUnlock.
            PatternStorage store = new PatternStorage(this.claim.getApplicationContext());
            int isShow = new Utils().getSwitchCashShowHand(this.claim.getApplicationContext());
            if ((null == store.getLockPaternString()) || ("".equals(store.getLockPaternString()))
                    || (isShow != 1)) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("back", "main");
                intent.putExtras(bundle);
                intent.setClass(this.claim, InstonyCash.class);
                this.claim.startActivity(intent);
                this.claim.finish();
                this.claim.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
            } else {
                Intent intent = new Intent();
                intent.setClass(this.claim, CashUnlock.class);
                this.claim.startActivity(intent);
                this.claim.finish();
                this.claim.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
            }
        } else if (url.contains("app://claimScan_tb04")) {
            // The fixed product name and plan TB04 are saved as the current insurance info before
            // CaptureActivity starts, and the same plan code is also passed in the bundle.
            InsuranceInfo insu = new InsuranceInfo(new Marker());
            insu.productName = "碎乐服务互助版(一年期)";
            insu.planCode = "TB04";
            new Utils().setInsuranceInfo(this.claim.getApplicationContext(), insu);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("url", Parameters.getClaimNoticeUrl() + "1");
            bundle.putInt("type", 2);
            bundle.putString("plancode", "TB04");
            bundle.putString("backactivity", "tips");
            intent.putExtras(bundle);
            intent.setClass(this.claim, CaptureActivity.class);
            this.claim.startActivityForResult(intent, 0);
            this.claim.finish();
            this.claim.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else if (url.contains("app://openweixin")) {
            //打开微信
            try {
                // Targets the launcher activity of the com.tencent.mm package directly; if it
                // cannot be started, startActivity throws, the toast reports it and the analytics
                // event is not logged.
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(componentName);
                this.claim.startActivity(intent);
                HashMap<String, String> hmapcf = new HashMap<String, String>();
                hmapcf.put("Home_Mail_ApplyForCompensation_Fail_Click", "点击理赔不成功");
                Utils.onEvent(this.claim.getApplicationContext(), "Home_Mail_ApplyForCompensation_Fail_Click", hmapcf, 1);
            } catch (Exception ex) {
                Utils.GetToastView(this.claim, "未找到微信客户端！");
            }
        } else if (url.contains("app://reclaim")) {
            // Result code 5 goes back to the activity that started this screen for a result.
            claim.setResult(5);
            claim.finish();
            claim.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);/*重新理赔*/

        } else if (url.contains("app://myCard")) {
            Intent intent = new Intent();
            intent.setClass(this.claim, InstonyClaim.class);
            this.claim.startActivity(intent);
            this.claim.finish();
            this.claim.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else if ((url.contains(".doc"))) {
            // The dialog uses the custom progress layout and cannot be cancelled; DownloadRunnable
            // then posts the document address back to a handler on the claim screen.
            this.claim.progressDialog = ProgressDialog.show(this.claim, "", "正在下载,请稍候...");
            this.claim.progressDialog.setContentView(R.layout.progress);
            this.claim.progressDialog.setCancelable(false);
            //开启新线程下载文件
            new Thread(new DownloadRunnable(claim)).start();
        } else {
            // Fallback path: the page is hidden behind the loading view and loaded by hand,
            // because returning true below stops the WebView from loading it itself.
            this.claim.webView.setVisibility(View.GONE);
            this.claim.loadingLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this.claim, R.anim.rotateimage);
            animation.setInterpolator(new LinearInterpolator());
            this.claim.loadingImage.startAnimation(animation);
            this.claim.webView.loadUrl(url);
        }
        // Returning true for every URL means the WebView never navigates on its own; each branch
        // above decides what happens.
        return true;
    }
}
