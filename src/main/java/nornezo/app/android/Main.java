/*
 * Drives the home screen: it builds the views, wires click handlers and, on every start, reloads a
 * list of goods from the server into a scrolling column of product cards. Network work runs on
 * helper threads and an OkHttp callback. SetProductInfo splits the JSON array into parallel
 * per-product arrays, then messages productLoopHandler, or loadFailedHandler on empty or bad
 * input. ProductLoop inflates one card per index and tags the image and status views with that
 * index, so listeners can find the product in the shared arrays. The stopped flag, set in onStop
 * and cleared in onStart, cuts off both the parsing loop and the card loop once the screen is no
 * longer visible.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.location.NeoLocationService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.crash.CrashApplication;
import nornezo.android.data.Parameters;
import nornezo.android.data.WebServiceClient;
import nornezo.android.entities.NotificationAlert;
import nornezo.android.entities.NotificationAlertDB;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.tools.CustomerScrollView;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.tools.lock.PatternStorage;
import nornezo.android.utils.Utils;

/**
 * onCreate binds views once per instance, onStart reloads content on every start, and onRestart
 * runs first on a return to re-check location; back-key, menu, lock and update-dialog handling
 * also live here.
 */
public class Main extends InstonyActivity {
	
	private CustomerScrollView scrollView;
	FrameLayout flipper;
	FrameLayout firstFrame;
	View menuView;
	Button leftListButton;                      // 左侧按钮
	Button messageButton;                       // 消息按钮
	private Button sweepButton;
	
	private TextView registerText;              //注册文本
	private TextView loginText;                 //登录文本
	private TextView logoutText;                //注销文本

    private RelativeLayout firstLayout;                // 左侧列表标题
	private RelativeLayout thirdLayout;                // 我的投保
    private RelativeLayout fourthLayout;                // 赠送保
	private RelativeLayout fifthLayout;                // 我要理赔
	private RelativeLayout sixthLayout;                // 我要续保
	private RelativeLayout eighthLayout;               // 我的箱包客
	private RelativeLayout ninthLayout;               // 我要当保险代理人
	Button claimButton;
	Button activeButton;
	private TextView cardNumberText;  //卡号文本
	private FrameLayout loadingFrame;
	private ImageView loadingImage;
	private ImageView noNetworkImage;
	private LinearLayout productContainer;
	ImageView guideImage;         //引导页图片
	ProgressDialog progressDialog;
	private String locationSwitch; // 定位开启、关闭
	/**
	 * True between onStop and the next onStart; the loops in SetProductInfo and ProductLoop stop
	 * before the next index once it is set, and ProductLoop will not start a countdown while it
	 * holds.
	 */
	private boolean stopped = false;   //activity的生命周期
	/**
	 * SetProductInfo reallocates all product arrays together to the JSON array's length, and slot
	 * i of each array describes the same product.
	 */
	private Bitmap[] productBitmaps;
	String[] productImages;
	String[] productNames;
	String[] labels;
	String[] descriptions;
	private String[] periods;
	String[] productThumbs;
	String[] planCodes;
	String[] productIds;
	String[] premiums;
	String[] actualPremiums;
	String[] productTypes;
	String[] methodUrls;
	String[] openUrls;
	String[] countDownFlags;
	String[] startDates;
	String[] statuses;
	String[] registerCounts;
	private String[] maxInsurantCounts;
	private String[] isNewFlags;
	private String[] productExtras;
	private View productItemView;
	/**
	 * Reset to 0 by loadContent and showNoNetwork; ProductLoop starts a CountdownTimer ticking
	 * every 1000 ms only when this is positive.
	 */
	private long countDownMillis;
	/**
	 * Zeroed on each load, refresh and network failure, and again just before a countdown starts.
	 */
	long elapsedMillis;
	long serverNowMillis;
	CountdownTimer countDownTimer;
	long loadCount;
	/**
	 * Cleared by onRestart, so it stays true only until the activity first comes back after being
	 * stopped.
	 */
	boolean firstLaunch = true;
	
	// 两次返回键退出的间隔
	long backPressInterval = 2000L;
	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always toasts because the current time minus 0 exceeds 2000.
	 */
	long lastBackPressTime4 = 0L;
	/**
	 * Read by onKeyDown to decide whether back closes the menu instead of counting toward exit.
	 */
	boolean menuOpen = false;
	float startX = 0.0F;
	float startY = 0.0F;
	float endX = 0.0F;
	float endY = 0.0F;
	
    private final String shareTokenTag = "SHARE_TOKEN_TAG";
    private String cookieTokenKey = "COOKIE_TOKEN";
    private final String claimTag = "CLAIM_TAG";
	String claimUseKey = "CLAIM_USE";
	/**
	 * Of the preference names and keys here, startLocationService reads this location pair.
	 */
	private final String locationTag = "LOCATION_TAG";
	String locationUseKey = "LOCATION_USE";
	
	/**
	 * ProductLoop uses this shared loader to fill each card's image from its address without
	 * blocking the loop.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Each listener and handler below receives this activity so it can reach its package-visible
	 * fields and methods; BindListeners attaches most of them to views, and ProductLoop attaches
	 * two per card.
	 */
	private View.OnClickListener guideClickListener = new DismissClaimTipListener(this);
	
	private View.OnTouchListener scrollTouchListener = new ButtonDimTouchListener(this);
	
	// 右侧内容点击事件
	private View.OnClickListener bannerClickListener = new AnnouncementClickListener(this);
	
	// 我要理赔点击
	private View.OnClickListener claimClickListener = new ClaimFormClickListener(this);
	
	// 拎包直投点击事件
	private View.OnClickListener sweepClickListener = new ScanClickListener(this);
	
	private View.OnClickListener noNetworkClickListener = new MainClickListener(this);
	
	private View.OnClickListener extraClickListener = new ClaimFormRetryClickListener(this);
	
	// 开抢提醒点击
	private View.OnClickListener messageClickListener = new MainMessageClickListener(this);
	
	/**
	 * SetProductInfo messages this with what 0 when the goods array is empty or cannot be parsed.
	 */
	Handler loadFailedHandler = new MainLoadFailedHandler(this);
	
	/**
	 * SendProductLoop messages this with what 0 once SetProductInfo has filled the product arrays.
	 */
	Handler productLoopHandler = new MainProductLoopHandler(this);
	
	/**
	 * Attached by ProductLoop to each card's green status image.
	 */
	private View.OnClickListener activeClickListener = new HomeProductClickListener(this);
	
	/**
	 * Attached by ProductLoop to each card image and, for types other than 501 and 502, to its
	 * title text.
	 */
	private View.OnClickListener productClickListener = new ProductNavigationListener(this);
	
	Handler uiHandler = new MessageBadgeHandler(this);
	
	private View.OnClickListener loginClickListener = new OpenLoginListener(this);
	
	private View.OnClickListener registerClickListener = new OpenRegisterFromMainListener(this);
	
	private View.OnClickListener logoutClickListener = new LogoutListener(this);
	
	private View.OnClickListener firstFrameClickListener = new MenuToggleGuardListener(this);
	
	//左侧列表点击事件
	private View.OnClickListener leftListClickListener = new MenuToggleListener(this);
	
	private View.OnClickListener secondLayoutClickListener = new MainInsureCardClickListener(this);
	
	// 赠送保险点击事件
	private View.OnClickListener fourthLayoutClickListener = new MainCouponClickListener(this);
	
	//我要理赔点击事件
	private View.OnClickListener fifthLayoutClickListener = new PersonalInfoClickListener(this);
	
	// 续保
	private View.OnClickListener sixthLayoutClickListener = new MoreClickListener(this);
	
	private View.OnClickListener eighthLayoutClickListener = new FriendListClickListener(this);
	
	// 成为代理人
	private View.OnClickListener ninthLayoutClickListener = new LinkClickListener(this);
	
	// 显示更新对话框
	private Handler messageHandler = new MainMessageHandler(this);
	
	/**
	 * Passed to the non-cancelable update dialog built by showUpdateDialog.
	 */
	private DialogInterface.OnKeyListener dialogKeyListener = new MainKeyBlockListener(this);
	
	/**
	 * Runs once per instance. The window gets no title bar, and views are looked up before
	 * listeners are attached because BindListeners dereferences every field that BindViews fills.
	 * The side menu and first frame start hidden, and the lock check and location start follow;
	 * loading content is left to onStart.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		
		CrashApplication.debugEnabled = false;
		
		BindViews();
		BindListeners();
		menuView.setVisibility(View.INVISIBLE);
		firstFrame.setVisibility(View.INVISIBLE);
		checkLockPattern();
		startLocationService();
	}
	
	/**
	 * Turns on the start-time reminder for a product. It stores a NotificationAlert holding the
	 * current time, the product name, the plan code and the start date converted by
	 * Utils.Millions. Only if the database reports success does the icon switch to the opened
	 * drawable with tag "0", a buyingreminders event is sent and a toast confirms; on failure the
	 * icon is left unchanged.
	 */
	void enableAlert(int position, ImageView alertImg) {
		NotificationAlert notificationItem = new NotificationAlert();
		notificationItem.setCreateDate(System.currentTimeMillis());
		notificationItem.setProductName(productNames[position]);
		notificationItem.setPlanCode(planCodes[position]);
		notificationItem.setAlertDate(Utils.Millions(startDates[position]));
		NotificationAlertDB notificationAlertDB = new NotificationAlertDB(getApplicationContext());
		boolean result = notificationAlertDB.AddNotificationAlert(notificationItem);
		if (result) {
			alertImg.setBackgroundResource(R.drawable.opened);
			alertImg.setTag("0");  //状态  是否提醒
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("buyingreminders", "开抢提醒");
			Utils.onEvent(getApplicationContext(), "buyingreminders", map, 1L);
			Utils.GetToastView(this, "开抢提醒已开启");
		}
	}

	/**
	 * Makes the icon match the database: a stored alert for this plan code and alert time shows
	 * the opened drawable with tag "0", anything else shows the open drawable with tag "1". These
	 * are the same tag values that enableAlert and disableAlert write on success.
	 */
	private void refreshAlertIcon(String planCode, long alertDate, ImageView alertImg) {
		alertImg.setVisibility(View.VISIBLE);
		NotificationAlertDB notificationAlertDB = new NotificationAlertDB(getApplicationContext());
		boolean result = notificationAlertDB.getNotificationAlert(planCode, alertDate);
		if (result) {
			alertImg.setBackgroundResource(R.drawable.opened);
			alertImg.setTag("0");
		} else {
			alertImg.setBackgroundResource(R.drawable.open);
			alertImg.setTag("1");
		}
	}

	/**
	 * Deletes alerts by plan code alone, with no alert time, unlike refreshAlertIcon, which
	 * matches on both. The icon, tag and toast change only when the delete reports success.
	 */
	final void disableAlert(int position, ImageView alertImg) {
		NotificationAlertDB notificationAlertDB = new NotificationAlertDB(getApplicationContext());
		boolean result = notificationAlertDB.deleteNotificationAlertByPlanCode(planCodes[position]);
		if (result) {
			alertImg.setBackgroundResource(R.drawable.open);
			alertImg.setTag("1");
			Utils.GetToastView(this, "开抢提醒已关闭");
		}
	}

	/**
	 * The dialog cannot be dismissed by cancel. Its positive button hands url to
	 * ApkDownloadConfirmListener and its negative button goes to FinishDialogListener. Any
	 * exception while building or showing it is swallowed, and then no dialog appears.
	 */
	void showUpdateDialog(String message, String url) {
		try {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);	
			builder.setCancelable(false);
			builder.setOnKeyListener(dialogKeyListener);
			builder.setMessage(message);
			builder.setPositiveButton("更新", new ApkDownloadConfirmListener(this, url));
			builder.setNegativeButton("取消", new FinishDialogListener(this));
			builder.create().show();
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * Starts NeoLocationService only when Utils.isSign returns false and the stored LOCATION_USE
	 * value is "开启" or empty. The empty default means a device with no stored choice gets the
	 * service, while any other stored value leaves it off. Called from onCreate and again from
	 * onRestart.
	 */
	private void startLocationService() {
		new Utils();
		if (!Utils.isSign(getApplicationContext())) {
			SharedPreferences sp = this.getSharedPreferences(locationTag, Context.MODE_PRIVATE);
			locationSwitch = sp.getString(locationUseKey, "");
			if (locationSwitch.equals("开启") || locationSwitch.equals("")) {
				Intent intent = new Intent();
				intent.setClass(this, NeoLocationService.class);
				startService(intent);
			}
		}
	}
	
	/**
	 * Shows the lock view only when the launching Intent carries extras, Utils.isSign returns
	 * false and PatternStorage holds a non-empty pattern; a null or empty pattern returns early.
	 */
	private void checkLockPattern() {
		if (this.getIntent().getExtras() == null) {
			return;
		}
		new Utils();
		if (!Utils.isSign(getApplicationContext())) {
			if (new PatternStorage(getApplicationContext()).getLockPaternString() == null
					|| new PatternStorage(getApplicationContext()).getLockPaternString().equals("")) {
				return;
			}
			else {
				showLockView();
			}
		}
	}
	
	/**
	 * Must run before BindListeners and before any code touches these fields. The card number text
	 * is hidden from the start, and the guide image is center-cropped.
	 */
	private void BindViews() {
		scrollView = (CustomerScrollView)findViewById(R.id.sv1);
		flipper = (FrameLayout)findViewById(R.id.flipper);
		firstFrame = (FrameLayout)findViewById(R.id.fl1);
		menuView = flipper.findViewById(R.id.menu);    
		leftListButton = (Button)findViewById(R.id.btnshowleftlist);				//左侧按钮
		messageButton = (Button)findViewById(R.id.btnmessage);						//开抢提醒
		sweepButton = (Button)findViewById(R.id.sweep);								//拎包直投
		
		registerText = (TextView)findViewById(R.id.tvregister);     //注册
		loginText = (TextView)findViewById(R.id.tvlogin);           //登录
		logoutText = (TextView)findViewById(R.id.tvloginout);       //注销
		firstLayout = (RelativeLayout)findViewById(R.id.rl1);       // 左侧列表标题


		thirdLayout = (RelativeLayout)findViewById(R.id.rl3);       // 我的投保
        fourthLayout = (RelativeLayout)findViewById(R.id.rl4);       // 赠送投保
		fifthLayout = (RelativeLayout)findViewById(R.id.rl5);       // 我要理赔
		sixthLayout = (RelativeLayout)findViewById(R.id.rl6);       // 续保
		eighthLayout = (RelativeLayout)findViewById(R.id.rl8);       // 我的箱保客
        ninthLayout = (RelativeLayout)findViewById(R.id.rl9);       // 我要当保险代理人

		claimButton = (Button)findViewById(R.id.btnclaim);
		activeButton = (Button)findViewById(R.id.btnactive);
        cardNumberText = (TextView)findViewById(R.id.tvcardnumber);       //  卡号
		cardNumberText.setVisibility(View.GONE);
		loadingFrame = (FrameLayout)findViewById(R.id.fl11);
		loadingImage = (ImageView)findViewById(R.id.imgloading);
		productContainer = (LinearLayout)findViewById(R.id.ll3);
		noNetworkImage = (ImageView)findViewById(R.id.imgnonetwork);
		guideImage = (ImageView)findViewById(R.id.guideimage);
		guideImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}
	
	/**
	 * firstLayout and leftListButton share one listener, so tapping the menu header acts like the
	 * menu button; thirdLayout receives the listener named for the second layout.
	 */
	private void BindListeners() {
		leftListButton.setOnClickListener(leftListClickListener);
		messageButton.setOnClickListener(messageClickListener);
		sweepButton.setOnClickListener(sweepClickListener);
		firstFrame.setOnClickListener(firstFrameClickListener);
		loginText.setOnClickListener(loginClickListener);
		registerText.setOnClickListener(registerClickListener);
		logoutText.setOnClickListener(logoutClickListener);
		firstLayout.setOnClickListener(leftListClickListener);
		thirdLayout.setOnClickListener(secondLayoutClickListener);
        fourthLayout.setOnClickListener(fourthLayoutClickListener);
		fifthLayout.setOnClickListener(fifthLayoutClickListener);
		sixthLayout.setOnClickListener(sixthLayoutClickListener);
		eighthLayout.setOnClickListener(eighthLayoutClickListener);
        ninthLayout.setOnClickListener(ninthLayoutClickListener);
		claimButton.setOnClickListener(claimClickListener);
		noNetworkImage.setOnClickListener(noNetworkClickListener);
		guideImage.setOnClickListener(guideClickListener);
		scrollView.setOnTouchListener(scrollTouchListener);
	}
	
	/**
	 * Switches to the offline state: it stops the spinner, clears all cards, hides the scroll view
	 * and shows the no-network image, which carries noNetworkClickListener. The counters are
	 * zeroed so a later load starts fresh.
	 */
	final void showNoNetwork() {
		Utils.OkHttpToken(getApplicationContext());
		countDownMillis = 0;
		elapsedMillis = 0;
		loadingImage.setAnimation(null);
		loadingFrame.setVisibility(View.GONE);
		productContainer.removeAllViews();
		scrollView.setVisibility(View.INVISIBLE);
		noNetworkImage.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Starts a full reload. It resets the counters, refreshes the login buttons, stores an empty
	 * plan code and shows a spinner whose linear interpolator keeps its speed constant. With a
	 * network it starts two worker threads, MainAvailableTaskRunnable and LoadRunnable, and
	 * returns at once; ProductLoop and showNoNetwork both stop and hide the spinner. Without a
	 * network it goes straight to showNoNetwork.
	 */
	final void loadContent() {
		loadCount = 0;
		countDownMillis = 0;
		elapsedMillis = 0;
		updateLoginButtons();
		noNetworkImage.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
		new Utils().setPlanCode(getApplicationContext(), "");
		loadingFrame.setVisibility(View.VISIBLE);
		Animation rotateAnimation = AnimationUtils.loadAnimation(Main.this, R.anim.rotateimage);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);
		loadingImage.startAnimation(rotateAnimation);
		if (Utils.checkNetwork(Main.this)) {
			new Thread(new MainAvailableTaskRunnable(Main.this)).start();
			new Thread(new LoadRunnable(Main.this)).start();  //初始化界面
		}
		else {
			showNoNetwork();
		}
	}
	
	/**
	 * Cancels any running countdown before reloading so two timers never run at once. loadContent
	 * checks the network again itself, so a connection lost between the two checks still ends in
	 * showNoNetwork.
	 */
	final void refreshContent() {

		elapsedMillis = 0;
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		if (Utils.checkNetwork(Main.this)) {
			loadContent();
		}
		else
			showNoNetwork();
	}
	
	/**
	 * When Utils.isSign returns false only the logout text shows; otherwise login and register
	 * show and logout is hidden. The same false result gates the location, lock and message-id
	 * work elsewhere in this class.
	 */
	private void updateLoginButtons() {  //更新 登录 注册 注销

		new Utils();
		if (!Utils.isSign(getApplicationContext())) {
			loginText.setVisibility(View.GONE);
			registerText.setVisibility(View.GONE);
			logoutText.setVisibility(View.VISIBLE);
		}
		else {
			loginText.setVisibility(View.VISIBLE);
			registerText.setVisibility(View.VISIBLE);
			logoutText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Asks the web service about an update for the device's Android release string. The results
	 * "neterror", "servererror" and "false" are ignored. Any other result must be a JSON object
	 * whose Status is "true" for an update to be offered, with Message as the text and Remark as
	 * the address, both handed to messageHandler. Any exception, including malformed JSON or a
	 * missing key, finishes the activity.
	 */
	final void checkUpdate() {
		try {
			WebServiceClient ws = new WebServiceClient(getApplicationContext());
			String version = android.os.Build.VERSION.RELEASE;
			String strResult = ws.UpdateSystemForHeiBanCha(version);
			if (!strResult.equals("neterror") && !strResult.equals("servererror")) {
				if (!strResult.equals("false")) {
					JSONObject object = new JSONObject(strResult);
					String msg = object.getString("Status");
					if (msg.equals("true")) {
						String message = object.getString("Message");
						// Turns each two-character backslash-n sequence sent by the server into a
						// real line break, so "a\nb" displays as two lines.
						message = message.replace("\\n", "\n");
						String url = object.getString("Remark");
						Message msg1 = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("Message", message);
						bundle.putString("url", url);
						msg1.setData(bundle);
						messageHandler.sendMessage(msg1);
					}
				}
			}
		}
		catch (Exception e) {
			finish();
		}
	}
	
	/**
	 * Rebuilds the card column from the product arrays, inflating one mainimageview per index and
	 * stopping early once stopped is true. Every array must hold an entry for each index. Any
	 * exception ends the loop silently, leaving only the cards added so far. After the loop, a
	 * positive countDownMillis starts a CountdownTimer that ticks every 1000 ms.
	 */
	public void ProductLoop() {
		try {
			loadingFrame.setVisibility(View.GONE);
			noNetworkImage.setVisibility(View.GONE);
			productContainer.removeAllViews();
			loadingImage.setAnimation(null);
			for (int i = 0; i < productImages.length; i++) {
				if (stopped) {
					break;
				}
				
				productItemView = View.inflate(Main.this, R.layout.mainimageview, null);
				ImageView imageView = (ImageView)productItemView.findViewById(R.id.imageproduct);
				ImageView isNewImageView = (ImageView)productItemView.findViewById(R.id.imageisnew);
				ImageView greenRoundImageView = (ImageView)productItemView.findViewById(R.id.active);
				TextView activeText = (TextView)productItemView.findViewById(R.id.tvpiecetop);
				ImageView topImageView = (ImageView)productItemView.findViewById(R.id.imagealert);
				
				//透明度
				isNewImageView.setAlpha(220);
				activeText.setVisibility(View.INVISIBLE);
				// Only the exact string "Y" shows the new badge; an empty or any other value hides
				// it.
				if (isNewFlags[i].equals("Y")) {
					isNewImageView.setVisibility(View.VISIBLE);
				}
				else {
					isNewImageView.setVisibility(View.GONE);
				}

				// Reminder controls appear only when Utils.DateToMillions gives a positive value
				// for the start date; otherwise the status dot and alert icon are invisible but
				// still take up their layout space.
				if(Utils.DateToMillions(getApplicationContext(),startDates[i])>0){
					greenRoundImageView.setVisibility(View.VISIBLE);
					topImageView.setVisibility(View.VISIBLE);
					refreshAlertIcon(planCodes[i], Utils.Millions(startDates[i]), topImageView);
					// Each card gets its own ImageToggleListener, bound to that card's image and
					// alert icon.
					topImageView.setOnClickListener(new ImageToggleListener(Main.this, imageView, topImageView));
				}else{
					greenRoundImageView.setVisibility(View.INVISIBLE);
					topImageView.setVisibility(View.INVISIBLE);
				}
				
				JSONObject object = null;
				TextView tvtext = null;
				TextView tvprice = null;
				
				// Types 501 and 502 skip label parsing entirely, so object, tvtext and tvprice
				// stay null for them.
				if(productTypes[i].equals("501") || productTypes[i].equals("502")){
					TextView tvpiecetop = (TextView) productItemView.findViewById(R.id.tvpiecetop);
					tvpiecetop.setVisibility(View.GONE);
					View linekuang = productItemView.findViewById(R.id.nline);
					linekuang.setVisibility(View.GONE);
				}else{
					// labels[i] must be a JSON object, or empty, for every other type. If it is not, the
					// exception ends the whole loop, and only the items added so far are shown.
					object = labels[i].length() == 0 ? new JSONObject() : new JSONObject(labels[i]);
					tvtext = (TextView)productItemView.findViewById(R.id.tvtext);
					//透明度
					tvtext.getBackground().setAlpha(210);
					tvtext.setVisibility(View.VISIBLE);
					TextView tvpiecetop = (TextView)productItemView.findViewById(R.id.tvpiecetop);
					//透明度
					tvpiecetop.getBackground().setAlpha(210);
					tvpiecetop.setVisibility(View.INVISIBLE);

					tvprice = (TextView)productItemView.findViewById(R.id.tvprice);
					// optString returns "" for a missing key, so a label of {} shows a price of
					// two spaces and a title that is just the product name.
					tvprice.setText(" " + object.optString("price").trim() + " ");

					// Only type 300 shows its description in tvpiece; the other labelled types
					// hide that view.
					if(productTypes[i].equals("300")){
						TextView piece = (TextView)productItemView.findViewById(R.id.tvpiece);
						piece.setText(" " + descriptions[i] + " ");
						piece.setVisibility(View.VISIBLE);
					}else{
						TextView tvpiece = (TextView)productItemView.findViewById(R.id.tvpiece);
						tvpiece.setVisibility(View.GONE);
					}
					tvtext.setText(productNames[i] + object.optString("period"));
					
				}
                    // The index i becomes the tag on the image and the status dot, which are the
                    // views that receive productClickListener and activeClickListener.
                    imageView.setTag(i);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				    imageLoader.displayImage(productImages[i], imageView);
                    imageView.setOnClickListener(productClickListener);
                    greenRoundImageView.setTag(i);
                    greenRoundImageView.setOnClickListener(activeClickListener);

                    TextView tvprice1 = (TextView)productItemView.findViewById(R.id.tvprice);
                    // Only type 501 hides the price view; every other type, 502 included, leaves
                    // it visible.
                    if(productTypes[i].equals("501")){
                        tvprice1.setVisibility(View.INVISIBLE);
                    }else{
                        tvprice1.setVisibility(View.VISIBLE);
                    }
				
				// tvtext is null for 501 and 502, so the title tag and listener are set only for
				// the other types.
				if(productTypes[i].equals("501") || productTypes[i].equals("502")){
				}else{
					tvtext.setTag(i);
					tvtext.setOnClickListener(productClickListener);
				}
				Main.this.productContainer.addView(productItemView);
			}
			
			if (countDownMillis > 0) {
				if (!stopped) {
					elapsedMillis = 0;
					countDownTimer = new CountdownTimer(Main.this, countDownMillis, 1000L);
					countDownTimer.start();
				}
			}
		}
		catch (Exception e) {	
		}
	}
	
	/**
	 * POSTs the locally stored token and os=android as a form to /data/store/getGoods under the
	 * configured base address and returns at once; GoodsResponseCallback handles the response on
	 * OkHttp's callback thread.
	 */
	public void GetAvailableTask() {
		String cookietoken = Utils.getLocalToken(getApplicationContext());
        OkHttpManager.getOkHttpManager(getApplicationContext());
        FormEncodingBuilder builder1 = new FormEncodingBuilder();
        builder1.add("token", cookietoken);
        builder1.add("os", "android");
        RequestBody requestBody1 = builder1.build();
        Request request1 = new Request.Builder()
                .url(Parameters.getHttpClientUrl() + "/data/store/getGoods").post(requestBody1).build();
        OkHttpManager.getOkHttpManager(getApplicationContext()).OkHttpNewCall(request1)
                .enqueue(new GoodsResponseCallback(Main.this));
	}
	
	/**
	 * Parses result as a JSON array, saves the raw text through Utils.setProductJson and
	 * reallocates every product array to the array's length. It fills them with optString, so a
	 * missing field becomes "" instead of failing. For example, a two-element array gives arrays
	 * of length 2, with img copied into both productImages and productThumbs. A non-empty array
	 * messages productLoopHandler; an empty array or any parse error messages loadFailedHandler.
	 */
	public void SetProductInfo(String result) {
		try {
			JSONArray array = new JSONArray(result);
			new Utils().setProductJson(getApplicationContext(), result);
			int length = array.length();
			productExtras = new String[length];
			productBitmaps = new Bitmap[length];
			productImages = new String[length];
			productThumbs = new String[length];
			planCodes = new String[length];
			productNames = new String[length];
			actualPremiums = new String[length];
			premiums = new String[length];
			openUrls = new String[length];
			productIds = new String[length];
			descriptions = new String[length];
			periods = new String[length];
			productTypes = new String[length];
			registerCounts = new String[length];
			isNewFlags = new String[length];
			methodUrls = new String[length];
			statuses = new String[length];
			countDownFlags = new String[length];
			startDates = new String[length];
			labels = new String[length];
			maxInsurantCounts = new String[length];
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					// If stopped is set midway, the loop ends but SendProductLoop still runs; the
					// slots it did not reach stay null, and ProductLoop checks stopped before each
					// index.
					if (stopped) {
						break;
					}
					
					JSONObject object = array.getJSONObject(i);
					productImages[i] = object.optString("img");
                    productThumbs[i] = object.optString("img");

					planCodes[i] = object.optString("planCode");
                    productNames[i] = object.optString("productName");
					premiums[i] = object.optString("premium");
					actualPremiums[i] = object.optString("actualPremium");
					openUrls[i] = object.optString("openUrl");
					productIds[i] = object.optString("id");
					descriptions[i] = object.optString("description");
					periods[i] = object.optString("period");
					productTypes[i] = object.optString("type");
					registerCounts[i] = object.optString("registerCount");
					isNewFlags[i] = object.optString("isNew");
					statuses[i] = object.optString("status");
					methodUrls[i] = object.optString("methodUrl");
					countDownFlags[i] = object.optString("countDownFlag");
					startDates[i] = object.optString("startDate");
					labels[i] = object.optString("label");
					maxInsurantCounts[i] = object.optString("maxInsurantCount");
				}
				
				SendProductLoop();
			}
			else {
				loadFailedHandler.sendEmptyMessage(0);
			}
		}
		catch (Exception e) {
			loadFailedHandler.sendEmptyMessage(0);
		}
	}
	
	public void SendProductLoop() {
		// Queues the card building on productLoopHandler's looper instead of running it on the
		// caller's thread.
		productLoopHandler.sendEmptyMessage(0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Handles only the first event of a back press, where the repeat count is 0. With the menu
	 * open and its button clickable, back clicks the button instead of counting toward exit.
	 * Otherwise two presses within 2000 ms finish the activity: a press at 10000 ms toasts and
	 * records 10000, a second at 11500 finishes, and one at 12500 would toast again. The method
	 * returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0){
			// 菜单打开时先关闭菜单，否则需在间隔内再按一次才退出
           if (menuOpen && leftListButton.isClickable()) {
            	leftListButton.performClick();
            } else {
            	long currentTime = System.currentTimeMillis();
            	if (currentTime - lastBackPressTime4 >= backPressInterval) {
            		Utils.GetToastViewBottom(Main.this, "再按一次退出!");
    				lastBackPressTime4 = currentTime;
    			} else {
    				finish();
    			}
            }
        }
        return false;
    }
	
	/**
	 * Clears the card views and recycles any held bitmap that is not already recycled, ignoring
	 * exceptions. It then dismisses the progress dialog and cancels the countdown.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		productContainer.removeAllViews();
		try {
			if (productBitmaps != null) {
				for (int i = 0; i < productBitmaps.length; i++) {
					if (productBitmaps[i] != null && !productBitmaps[i].isRecycled()) {   //recycle() 回收bitmap
						productBitmaps[i].recycle();
						productBitmaps[i] = null;
					}
				}

				System.gc();
			}
		}
		catch (Exception e) {
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * Setting stopped lets parsing or card building in progress quit early, and cancelling the
	 * timer stops ticks while the screen is off; onStart clears the flag and reloads.
	 */
	@Override
	public void onStop() {
		super.onStop();
		stopped = true;
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
	
	/**
	 * Every start, including a return from another screen, triggers a full reload and a
	 * FlowGuideRunnable thread; the MaxMessageIdRunnable thread runs only when Utils.isSign
	 * returns false.
	 */
	@Override
	public void onStart() {
		super.onStart();
		stopped = false;
		loadContent();
		new Thread(new FlowGuideRunnable(Main.this)).start();
		if (!Utils.isSign(getApplicationContext())) {
			new Thread(new MaxMessageIdRunnable(Main.this)).start();
		}
	}
	
	/**
	 * Runs before onStart on a return, so firstLaunch is already false when the next reload
	 * happens; the location service is started again under the same conditions as in onCreate.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		firstLaunch = false;
		startLocationService();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
}
