/*
 * Shows the outcome of a purchase in one of two modes, chosen by the "checkjson" extra. A
 * non-empty value is parsed as JSON; the share, info and purchase buttons are hidden and its
 * Message or Remark is shown. An empty value means success mode: the divider is hidden, a new
 * share id is made, and the title and plan code are read from locally stored insurance info.
 * shareToWeixin and shareToQq register platform handlers with the shared social service and give
 * it content. Each platform's link is built from the share URL, the share id and an MD5 check
 * value. onActivityResult passes sign-in results back to that service.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

public class RobSuccess extends InstonyActivity {
	/**
	 * 用户抢购的产品编号。
	 */
	String insureId;
	/**
	 * Set to 0 in success mode; the JSON mode leaves it at its default of 0.
	 */
	int robResultState;

	String shareId;

	String shareUrl;

	boolean isShareWeixin;
	boolean isShareQQ;
	boolean isShareCircle;
	/**
	 * 操作进度。
	 */
	ProgressDialog progressDialog;
	/**
	 * 分享窗口。
	 */
	PopupWindow sharePopup;
	/**
	 * 抢票结果页面标题。
	 */
	private TextView titleText;
	/**
	 * 继续买按钮。
	 */
	private Button insureButton;
	/**
	 * 分享按钮。
	 */
	private Button shareButton;
	/**
	 * 保单按钮。
	 */
	private Button insureCardButton;
	/**
	 * 返回按钮。
	 */
	private Button backButton;
	private Button claimButton;
	/**
	 * 显示抢票结果图片，失败时警告图片。
	 */
	private TextView robImage;
	/**
	 * 显示抢票状态信息，失败时显示提示信息。
	 */
	private TextView resultInfoText1, resultInfoText2;
	/**
	 * 提示信息文本。
	 */
	private TextView infoText;

	private View divider;

	String productName;
	String cardNo;
	/**
	 * 发送微信信息分享接口。
	 */
	private IWXAPI wxApi;
	/**
	 * 分享对象。
	 */
	final UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/*
	 * 点击理赔按钮事件。
	 */
	private OnClickListener claimClickListener = new QaOpenClickListener(this);
	/*
	 * 点击返回按钮事件。
	 */
	private OnClickListener backClickListener = new RobSuccessBackClickListener(this);
	/**
	 * 点击分享按钮事件。
	 */
	private OnClickListener shareClickListener = new RobSuccessCouponClickListener(this);
	/**
	 * Like the other handlers and listeners, built during field initialisation with this activity,
	 * before onCreate has found any view.
	 */
	Handler shareHandler = new RobSuccessMessageHandler(this);
	private OnClickListener insureClickListener = new CouponSendClickListener(this);
	private OnClickListener insureCardClickListener = new CouponShareClickListener(
			this);
	private OnClickListener weixinShareClickListener = new RobSuccessExitListener(this);
	private OnClickListener qqShareClickListener = new RobSuccessCancelListener(this);
	/**
	 * 监听物理键返回键事件。
	 */
	private View.OnKeyListener keyListener = new RobSuccessBackKeyListener(this);
	/*
	 * 初始化控件。
	 */
	private void initViews() {
		// Must run after setContentView; initFromIntent then changes the visibility and text of
		// these views, so it runs later in onCreate.
		this.titleText = (TextView) this.findViewById(R.id.tvtitle);
		this.insureButton = (Button) this.findViewById(R.id.btninsure);
		this.insureCardButton = (Button) this.findViewById(R.id.btninsurecard);
		this.backButton = (Button) this.findViewById(R.id.btnback);
		this.shareButton = (Button) this.findViewById(R.id.btnshare);
		this.robImage = (TextView) this.findViewById(R.id.tvrobimage);
		this.resultInfoText1 = (TextView) this.findViewById(R.id.tvrobinfo1);
		this.resultInfoText2 = (TextView) this.findViewById(R.id.tvrobinfo2);
		this.infoText = (TextView) this.findViewById(R.id.tvinfo);
		this.divider = this.findViewById(R.id.nline);
		this.claimButton = (Button) this.findViewById(R.id.btnclaimview);
	}
	/*
	 * 点击继续买按钮事件。
	 */
	private OnClickListener claimViewListener = new RobSuccessInsuranceClickListener(this);
	Handler messageHandler = new PlanResultHandler(this);
	/**
	 * 点击保单按钮事件。
	 */
	private OnClickListener insureCardViewListener = new ClaimClickListener(this);
	/*
	 * 绑定事件。
	 */
	private void bindListeners() {
		this.backButton.setOnClickListener(this.backClickListener);
		this.shareButton.setOnClickListener(this.shareClickListener);
		this.insureButton.setOnClickListener(this.claimViewListener);
		this.insureCardButton.setOnClickListener(this.insureCardViewListener);
		this.claimButton.setOnClickListener(this.claimClickListener);
	}
	/**
	 * 初始化参数。
	 */
	private void initFromIntent() {
		// The intent needs extras holding "checkjson": a null bundle or a missing key would throw
		// here or at the equals call below.
		Bundle bundle = this.getIntent().getExtras();

		String checkJson = bundle.getString("checkjson");

		if (!checkJson.equals("")) {
			this.shareButton.setVisibility(View.GONE);
			this.infoText.setVisibility(View.GONE);
			this.insureButton.setVisibility(View.GONE);
			this.insureCardButton.setVisibility(View.GONE);

			try {
				JSONObject json = new JSONObject(checkJson);
				// Status is compared as the string "true", and any other value takes the warning
				// branch. Parse errors and missing keys are caught, leaving the layout's default
				// texts.
				if (json.getString("Status").equals("true"))
					this.resultInfoText1.setText(json.getString("Message"));
				else {
					this.robImage.setBackgroundResource(R.drawable.icon_warning);
					this.resultInfoText1.setText(json.getString("Message"));
					this.resultInfoText2.setText(json.getString("Remark"));
				}
			} catch (Exception e) {

			}
		} else {
			this.divider.setVisibility(View.GONE);
			this.robResultState = 0;
			// Upper-cases the random UUID and strips its four dashes, leaving 32 characters; e.g.
			// "123e4567-e89b-..." becomes "123E4567E89B...". This id goes into every share link.
			this.shareId = UUID.randomUUID().toString()
					.toUpperCase(Locale.CHINA).replace("-", "");
			Utils u = new Utils();
			InsuranceInfo insurance = u.GetInsuranceInfo(this
					.getApplicationContext());
			this.insureId = insurance.planCode;
			this.titleText.setText(insurance.productName);
			this.cardNo = bundle.getString("cardNo");
		}
	}
	/**
	 * 返回首页。
	 */
	final void goHome() {
		Intent intent = new Intent();
		intent.setClass(this, Main.class);
		this.startActivity(intent);
		this.finish();
		this.overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}
	/**
	 * 添加短信分享平台。
	 */
	final void addSmsShare() {
		SmsHandler sms = new SmsHandler();
		sms.addToSocialSDK();
	}
	/**
	 * 分享微信朋友圈及微信好友。
	 */
	final void shareToWeixin() {
		// The friend handler and the moments handler are registered separately, and only the
		// second is set to the circle, so each channel gets its own content object.
		String newAppID = "YOUR_WEIXIN_APP_ID";
		String newAppKey = "YOUR_WEIXIN_APP_SECRET";

		UMWXHandler wxHandler = new UMWXHandler(this, newAppID, newAppKey);
		wxHandler.addToSocialSDK();

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent("送给你一份“" + this.productName
				+ "”，快来体验吧！");
		weixinContent.setTitle("送你一份意外惊喜，拆开看看！");
		// The link is Parameters.getShareUrl() + shareId + "&f=" + MD5(shareId + split string).
		// All four share contents repeat this formula, so a change must be made in each of them.
		weixinContent.setTargetUrl(Parameters.getShareUrl() + this.shareId
				+ "&f="
				+ Utils.getMD5Str(this.shareId
						+ Parameters.getInsureSplitString()));
		weixinContent.setShareImage(new UMImage(this, R.drawable.robshare));
		shareService.setShareMedia(weixinContent);

		UMWXHandler wxChannelHandler = new UMWXHandler(this, newAppID, newAppKey);
		wxChannelHandler.setToCircle(true);
		wxChannelHandler.addToSocialSDK();

		CircleShareContent pyqChannel = new CircleShareContent();
		pyqChannel.setShareContent("送给你一份“" + this.productName
				+ "”，快来体验吧！");
		pyqChannel.setTitle("送你一份意外惊喜，拆开看看！");
		pyqChannel.setShareImage(new UMImage(this, R.drawable.robshare));
		pyqChannel.setTargetUrl(Parameters.getShareUrl() + this.shareId
				+ "&f="
				+ Utils.getMD5Str(this.shareId
						+ Parameters.getInsureSplitString()));
		shareService.setShareMedia(pyqChannel);
	}
	/**
	 * 分享QQ好友和QQ空间。
	 */
	final void shareToQq() {
		String newAppID = "YOUR_QQ_APP_ID";
		String newAppKey = "YOUR_QQ_APP_KEY";

		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, newAppID,
				newAppKey);
		qqSsoHandler.addToSocialSDK();

		// QQ friends and QZone use the same id and key, and each handler is added to the SDK on
		// its own.
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, newAppID,
				newAppKey);
		qZoneSsoHandler.addToSocialSDK();

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent("送给你一份“" + this.productName
				+ "”，快来体验吧！");
		qqShareContent.setTitle("送你一份意外惊喜，拆开看看！");
		qqShareContent.setShareImage(new UMImage(this, R.drawable.robshare));
		qqShareContent.setTargetUrl(Parameters.getShareUrl() + this.shareId
				+ "&f="
				+ Utils.getMD5Str(this.shareId
						+ Parameters.getInsureSplitString()));
		shareService.setShareMedia(qqShareContent);

		QZoneShareContent qzoneShareContent = new QZoneShareContent();
		qzoneShareContent.setTitle("送你一份意外惊喜，拆开看看！");
		qzoneShareContent.setShareImage(new UMImage(this, R.drawable.robshare));
		// Only the QZone content uses this slogan; the other three channels share the gift
		// sentence with the product name.
		qzoneShareContent.setShareContent("保险黑板擦，小风险，赚大钱！");
		qzoneShareContent.setTargetUrl(Parameters.getShareUrl() + this.shareId
				+ "&f="
				+ Utils.getMD5Str(this.shareId
						+ Parameters.getInsureSplitString()));
		shareService.setShareMedia(qzoneShareContent);
	}
	/**
	 * 关闭分享窗口。
	 */
	final void dismissSharePopup() {
		// sharePopup must have been created before this is called; the field starts out null.
		this.sharePopup.dismiss();
	}
	/*
	 * 获取Activity返回数据。
	 */
	@Override	
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		/* 处理SSO授权回调 */
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
		}
	}
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.robsuccess);
		this.initViews();
		this.bindListeners();

		// The WeChat API is registered before initFromIntent runs, so it is ready whichever mode
		// the screen opens in.
		this.wxApi = WXAPIFactory.createWXAPI(this, null);
		this.wxApi.registerApp(Parameters.getWXAPPID());
		this.initFromIntent();
	}
	/**
	 * 当Activity拆毁时调用。
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.progressDialog != null)
			this.progressDialog.dismiss();
	}
	/**
	 * 捕获物理键返回事件。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Back always opens Main and finishes this screen, in either mode.
			goHome();
		}
		return false;
	}
}
