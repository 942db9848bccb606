package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

class PlaneHtmlWebViewClient extends WebViewClient {

	final PlaneHtml html;

	PlaneHtmlWebViewClient(PlaneHtml html) {
		this.html=html;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		// The spinner is stopped and hidden, and the web view shown, whenever a page finishes loading.
		if (html.loadingDialog != null && html.loadingDialog.isShowing()) {
			html.loadingDialog.dismiss();
		}
		html.loadingImage.setAnimation(null);
		html.loadingLayout.setVisibility(View.GONE);
		html.webView.setVisibility(View.VISIBLE);
		html.webView.requestFocusFromTouch();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// On a load error the web view is hidden and cleared, and loadingLayout is left as it was.
		html.webView.setVisibility(View.GONE);
		html.clearWebView();
		if (html.loadingDialog != null && html.loadingDialog.isShowing()) {
			html.loadingDialog.dismiss();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		html.webView.removeAllViews();
		if (url.contains("app://myCard")) {
			Intent intent = new Intent();
			intent.setClass(html,
					InstonyClaim.class);
			html.startActivity(intent);
			html.finish();
			html
					.overridePendingTransition(
							R.anim.in_from_right_normal,
							R.anim.out_to_left_normal);
		} else if (url.contains("app://home")) {
			Intent intent = new Intent();
			intent.setClass(html, Main.class);
			html.startActivity(intent);
			html.finish();
			html
					.overridePendingTransition(
							R.anim.in_from_right_normal,
							R.anim.out_to_left_normal);

		} else if (url.contains("html?")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("showtype", "LBS");
			// A title is set only for these two markers, so other "html?" links reach PayView with
			// no title extra.
			if (url.contains("INS000013")) {
				bundle.putString("title", "极致延乐");
			} else if (url.contains("wifi")) {
				bundle.putString("title", "星帆境外自由行服务卡");
			}
			intent.putExtras(bundle);
			intent.setClass(html, PayView.class);
			html.startActivityForResult(intent, 0);
			html.overridePendingTransition(
					R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		} else if (url.contains("app://coupon_use?")) {
			MemberInfo members = new Utils()
					.GetLocalMemberInfo(html.getApplicationContext());
			// A query is sent only when a member is saved with a name, an ID number and ID type
			// "身份证". In every other case the prompt dialog below is shown.
			if (!members.name.equals("")
					&& !members.idNumber.equals("")
					&& members.idType.equals("身份证")) {

				// Both fields are reset first, so a failed parse cannot leave the previous link's
				// values behind.
				html.planCode = "";
				html.couponUse = "";
				try {
					// app://coupon_use?plancode=&coupon_use=
					Map<String, String> maps = Utils.praseUrl(url);
					html.planCode = maps
							.get("plancode");
					html.couponUse = maps.get("coupon_use");
				} catch (Exception e) {

					Utils.GetToastView(
							html,
							"数据校验失败!");
					// Returning false hands the URL back to the WebView to load itself, unlike the
					// other branches, which return true.
					return false;
				}

				// This plan code is refused with a toast, and no query is sent.
				if ("INS000030".equals(html.planCode)) {

					Utils.GetToastView(
							html,
							"该服务只有iphone6及iphone6 plus才能申请!");

				} else {
					html.progressDialog = ProgressDialog
							.show(html, "投保规则",
									"获取投保规则中..请稍后....", true, true);
					html.progressDialog.setContentView(R.layout.progress);
					// The user cannot cancel the dialog. It stays up until PlaneHtmlResultHandler
					// dismisses it when the thread reports back.
					html.progressDialog.setCancelable(false);
					new PlanCodeQueryThread(html, html.planCode).start();
				}
			} else {
				AlertDialogBuilder mBuilder = new AlertDialogBuilder(
						html);
				mBuilder.setMessage("请先完善个人信息！");
				mBuilder.setTitle("提示");
				mBuilder.setPositiveButton("完善",
						new UpdateInfoDialogListener(this));
				mBuilder.setNegativeButton("取消",
						new CancelDialogListener(this));

				mBuilder.create().show();
			}
		} else {
			// Any other URL loads in this same WebView. The view is hidden and the spinner turns
			// at a constant speed under the linear interpolator until onPageFinished or
			// onReceivedError runs.
			html.webView.setVisibility(View.GONE);
			html.loadingLayout.setVisibility(View.VISIBLE);
			Animation operatingAnim = AnimationUtils.loadAnimation(html,
					R.anim.rotateimage);
			LinearInterpolator lin = new LinearInterpolator();
			operatingAnim.setInterpolator(lin);
			html.loadingImage.startAnimation(operatingAnim);
			html.webView.loadUrl(url);
		}
		// true tells the WebView that the app handled the URL, so the WebView does not load it
		// itself.
		return true;
	}
}
