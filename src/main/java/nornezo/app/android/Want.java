/*
 * onCreate registers the WeChat app id, readWant copies the product from the stored insurance info
 * and the extras, and initViews wires the listeners. WantImageLoader then fetches the image on its
 * own thread, and ProductLoop fills the views once productLoopHandler gets its message.
 * popupWindow is the shared state for the share popup: it is non-null only while the popup is
 * open, and the touch, key and share listeners all check or clear it through showSharePopup and
 * dismissPopup.
 */
package nornezo.app.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;


import com.umeng.socialize.media.UMImage;

import com.umeng.socialize.sso.SmsHandler;





import org.json.JSONObject;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

/**
 * The member's wish for a product (saved by SaveWantOrder; its answer comes as "wantjson", the
 * screen to go back to as "type"), to share so that friends pay for it. The product is the one
 * the product page stored. Touching the product or the share button opens the share popup:
 * WeChat chat or timeline directly, or every platform through the share panel.
 */
public class Want extends InstonyActivity {
	String productId;
	String productName;
	String planCode;
	String price;
	/**
	 * Read by the loader thread for the displayed bitmap and by every share for its thumbnail.
	 */
	String imageUrl;
	/** The wish's page friends open (no query: the shares append "?type=share..."). */
	String openUrl;
	private String backType;
	private String message;
	/**
	 * Written by WantImageLoader on its own thread and read by ProductLoop after the handler
	 * message. Null means the default image is shown.
	 */
	Bitmap bitmap;

	private ImageView productImage;
	private TextView messageText;
	private TextView nameText;
	private TextView priceText;
	private TextView hintText;
	private Button shareButton;
	private Button backButton;

	/**
	 * Checked by showSharePopup to keep a single popup. The back keys use it to choose between
	 * closing the popup and leaving the screen.
	 */
	PopupWindow popupWindow;
	final UMSocialService shareTarget = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Created and registered in onCreate. The two WeChat listeners send through it directly,
	 * without the share panel.
	 */
	IWXAPI wxApi;
	Handler productLoopHandler = new ProductLoopHandler(this);

	private void readWant() {
		InsuranceInfo info = new Utils().GetInsuranceInfo(getApplicationContext());
		productId = info.productId;
		productName = info.productName;
		planCode = info.planCode;
		// actualPremium is used when not empty, else price, else "0". For example, an empty
		// actualPremium with price "12" gives "12", and both empty give "0". The result must parse
		// as a double, because ProductLoop and shareTitle call parseDouble on it.
		price = !info.actualPremium.equals("") ? info.actualPremium : info.price.equals("") ? "0" : info.price;
		imageUrl = info.image;
		Bundle b = getIntent().getExtras();
		// Missing extras or a missing "type" give an empty backType, which goBack still passes on.
		backType = b == null || b.getString("type") == null ? "" : b.getString("type");
		message = "";
		try {
			// Missing extras, a missing "wantjson" or a JSON without "Message" all throw into the
			// empty catch, leaving message empty.
			message = new JSONObject(b.getString("wantjson")).getString("Message");
		} catch (Exception e) {
		}
		String member = new Utils().getJMMemberId(getApplicationContext());
		// For example, planCode P1 and member M9 give the client base plus "/page/want/P1-M9".
		openUrl = Parameters.getHttpClientUrl() + "/page/want/" + planCode + "-" + member;
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.btnback);
		shareButton = (Button) findViewById(R.id.btnshare);
		productImage = (ImageView) findViewById(R.id.imageproduct);
		messageText = (TextView) findViewById(R.id.tvmessage);
		nameText = (TextView) findViewById(R.id.tvproductname);
		priceText = (TextView) findViewById(R.id.tvprice);
		hintText = (TextView) findViewById(R.id.tvsharehint);
		backButton.setOnClickListener(new WantBackClickListener(this));
		shareButton.setOnTouchListener(new WantTouchListener(this));
		productImage.setOnTouchListener(new WantProductImageTouchListener(this));
		hintText.setOnTouchListener(new WantTouchFallbackListener(this));
		messageText.setText(message);
	}

	/**
	 * Fills the product once its image is loaded (productLoopHandler).
	 */
	public void ProductLoop() {
		if (bitmap == null) {
			productImage.setImageBitmap(Utils.readBitmap(getApplicationContext(), R.drawable.defaultimage, 2));
		} else {
			productImage.setImageBitmap(bitmap);
		}
		nameText.setText(productName);
		// A price above zero shows the rmb prefix followed by the price. Zero or below shows 免费,
		// so "0" reads 免费 and "12.5" reads the prefix then 12.5.
		priceText.setText(Double.parseDouble(price) > 0 ? getResources().getString(R.string.rmb) + price : "免费");
	}

	/**
	 * Presses the touched view and, when the touch ends on it, opens the share popup.
	 */
	final void handleProductTouch(View view, MotionEvent event) {
		// Alpha 0.6 on down gives pressed feedback. Up and cancel both restore 1, and only up
		// opens the popup.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.setAlpha(0.6f);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			view.setAlpha(1f);
			showSharePopup(view);
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			view.setAlpha(1f);
		}
	}

	private void showSharePopup(View anchor) {
		// A second release while the popup is open does nothing, so there is never more than one
		// window.
		if (popupWindow != null) {
			return;
		}
		View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_share, null);
		// Full-screen and focusable, with a transparent background drawable (color 0).
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupView.findViewById(R.id.btnweixin).setOnClickListener(new WantWeChatSessionShareListener(this));
		popupView.findViewById(R.id.btnweixinfriend).setOnClickListener(new WantWeChatTimelineShareListener(this));
		// Sina and SMS share one ShareAllListener instance.
		View.OnClickListener all = new ShareAllListener(this);
		popupView.findViewById(R.id.btnsina).setOnClickListener(all);
		popupView.findViewById(R.id.btnshortmessage).setOnClickListener(all);
		popupView.findViewById(R.id.btncancel).setOnClickListener(new CancelClickListener(this));
		// rl1 is the popup's root area. A tap on it dismisses the popup, and its key listener
		// closes the popup on Back.
		View background = popupView.findViewById(R.id.rl1);
		background.setOnClickListener(new DismissClickListener(this));
		background.setOnKeyListener(new WantBackKeyListener(this));
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Does nothing when no popup is open, so goBack and onDestroy call it unconditionally.
	 * Clearing the field lets showSharePopup open a new one.
	 */
	final void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * WeChat's transaction id: the kind plus the time.
	 */
	final String appendTimestamp(String type) {
		// For example, "webpage" at 123 milliseconds gives "webpage123". A null kind gives the
		// time alone.
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Back to the product's page (which goes on to the screen it came from).
	 */
	final void goBack() {
		// backType travels as "back" to a new ProductDetail, and this screen is finished.
		dismissPopup();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("back", backType);
		intent.putExtras(bundle);
		intent.setClass(this, ProductDetail.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	private String shareTitle() {
		// Uses the same price rule as ProductLoop: above zero names the price, otherwise the free
		// wording.
		return Double.parseDouble(price) > 0 ? productName + "，只要" + price + "元，赶快来抢吧！" : productName + "免费送，赶紧来抢吧!";
	}

	private String shareUrl() {
		// For example, price "0" and planCode P1 give openUrl + "?type=share&price=0&planCode=P1".
		// The WeChat listeners build the same string themselves.
		return openUrl + "?type=share&price=" + price + "&planCode=" + planCode;
	}

	private UMImage shareImage() {
		// getBitmap with false only tests whether the image is available. On null, the bundled
		// default image is shared instead of the address.
		if (Utils.getBitmap(getApplicationContext(), imageUrl, false) == null) {
			return new UMImage(this, R.drawable.defaultimage);
		}
		return new UMImage(this, imageUrl);
	}

	final void shareToWeChat() {
		// shareToWeChat and shareToQQ pass the same fixed text, title, link and image, differing
		// only in the SharePlatforms method.
		SharePlatforms.weixin(this, shareTarget, "小蓝伞，小风险，赚大钱！", shareTitle(), shareUrl(), shareImage());
	}

	final void shareToQQ() {
		SharePlatforms.qq(this, shareTarget, "小蓝伞，小风险，赚大钱！", shareTitle(), shareUrl(), shareImage());
	}

	final void addSmsShare() {
		new SmsHandler().addToSocialSDK();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.want);
		// The app id is registered before any listener can send through wxApi.
		wxApi = WXAPIFactory.createWXAPI(this, Parameters.getWXAPPID());
		wxApi.registerApp(Parameters.getWXAPPID());
		// readWant must run before initViews, which shows message, and before the loader, which
		// reads imageUrl.
		readWant();
		initViews();
		new Thread(new WantImageLoader(this)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 acts on the first press only. Back first closes an open popup, and
		// the next Back leaves for the product page.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (popupWindow != null) {
				dismissPopup();
			} else {
				goBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the popup window from outliving the activity.
		dismissPopup();
	}
}
