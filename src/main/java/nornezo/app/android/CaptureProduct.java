/*
 * Loads the product list tied to an activation code from the intent and shows each product as an
 * image card in a scroll view, or opens ProductDetail directly when exactly one product comes
 * back. onStart calls loadProducts, which shows a spinning loading image and, if the network is
 * up, starts a LoadProductsTask thread; otherwise showNoNetwork shows a retry image.
 * GetAvailableTask fetches the product JSON text, SetProductInfo parses a JSON array into parallel
 * per-product arrays and posts to the handler fields, and ProductLoop builds the cards from those
 * arrays. The stopped flag, set in onStop and cleared in onStart, cuts card building short once
 * the screen is no longer visible.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Marker;
import nornezo.android.data.WebServiceClient;
import nornezo.android.tools.CustomerScrollView;
import nornezo.android.utils.Utils;

public class CaptureProduct extends InstonyActivity
{
	// declare instance variables
	ProgressDialog progressDialog;
	private long lastTick;
	long delayMillis = 2000;
	long startTime = 0;
	boolean paused = false;
	/**
	 * Passed to ProductDetail under "leasecountdown"; both loadProducts and showNoNetwork reset it
	 * to 0, before a new load and after a failed one.
	 */
	long leaseCountdown = 0l;
	float touchStartX = 0;
	float touchStartY = 0;
	float touchEndX = 0;
	float touchEndY = 0;
	/**
	 * Set in onStop and cleared in onStart; ProductLoop checks it before building each card, so
	 * building ends once the activity is stopped.
	 */
	private boolean stopped = false;
	/**
	 * productBitmaps and the String arrays that follow are parallel: index i in each holds one
	 * field of the i-th element of the product JSON array, and SetProductInfo allocates all of
	 * them at that array's length.
	 */
	private Bitmap[] productBitmaps;
	/**
	 * Reused by each ProductLoop iteration for the card being built; it is added to
	 * productContainer before the next inflate replaces it.
	 */
	private View productItemView;
	private String[] openTypes;
	private long[] reservedTimes;
	String[] statuses;
	String[] image1Urls;
	String[] image2Urls;
	String[] planCodes;
	String[] planNames;
	String[] actualPremiums;
	String[] premiums;
	String[] openUrls;
	String[] taskListIds;
	String[] maxCounts;
	private String[] actualCounts;
	String[] descriptions;
	private String[] periods;
	String[] registerCounts;
	private String[] extraInfos;
	String[] sellRemarks;
	String[] inputConditions;
	/**
	 * Read from the intent extra "activecode" in GetAvailableTask and forwarded to ProductDetail
	 * under the same key.
	 */
	String activeCode;
	
	// declare UI variables
	private ImageView loadingImage;
	private ImageView noNetworkImage;
	private Button showLeftListButton;
	RelativeLayout upperLayout;
	View separatorLine;
	private FrameLayout flipper;
	private FrameLayout loadingFrame;
	
	private CustomerScrollView productScrollView;
	private LinearLayout productContainer;

	
	// Handlers
	Handler refreshHandler = new RefreshHandler(this);
	/**
	 * multiProductHandler is signalled when the list has more than one product,
	 * emptyProductHandler when it is empty or cannot be parsed, and productLoopHandler through
	 * SendProductLoop once all arrays are filled; each is built with this activity.
	 */
	Handler multiProductHandler = new MultiProductHandler(this);
	Handler emptyProductHandler = new EmptyProductHandler(this);
	Handler productLoopHandler = new CaptureProductLoopHandler(this);
	
	/**
	 * Asks the web service for the plans tied to activeCode and returns the "Message" field as
	 * JSON array text only when "Status" is "true"; every other outcome, including the "neterror"
	 * and "servererror" replies and any exception, returns an empty string.
	 */
	public String GetAvailableTask()
	{
		String memberJson = "";
		try
		{
			activeCode = getIntent().getExtras().getString("activecode");
			WebServiceClient client = new WebServiceClient(getApplicationContext());
			String json = client.GetPlanDetailQrCode(activeCode);
			
			if (json.equals("neterror"))
			{
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putBoolean("isNetError", true);
				msg.setData(b);
			}
			else if(json.equals("servererror"))
			{
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putBoolean("isServerError", true);
				msg.setData(b);
			}
			else
			{
				// A successful reply has the form {"Status":"true","Message":"[...]"}; getString
				// throws when either key is missing, which sends control to the catch block.
				JSONObject obj = new JSONObject(json);
				String status = obj.getString("Status");
				memberJson = obj.getString("Message");
				// the message has to be a JSON array
				new JSONArray(memberJson);
				if (status.equals("true"))
				{
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("memberJson", memberJson);
					b.putBoolean("sendSuccess", true);
					msg.setData(b);
				}
				else
				{
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("Othererror", obj.getString("Message"));
					msg.setData(b);
					// Clears the text copied earlier in this branch, so the caller gets an empty
					// string whenever Status is not "true".
					memberJson = "";
				}
			}
		}
		catch (Exception e)
		{
			new Message().setData(new Bundle());
			// Reset because the exception can come after memberJson was assigned, for example when
			// Message is not an array.
			memberJson = "";
		}
		return memberJson;
	}
	
	
	// initial view components
	private void initViews()
	{
		productScrollView = (CustomerScrollView) findViewById(R.id.sv1);
		flipper = (FrameLayout) findViewById(R.id.flipper);
		showLeftListButton = (Button) findViewById(R.id.btnshowleftlist);
		loadingFrame = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		productContainer = (LinearLayout) findViewById(R.id.ll3);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
		upperLayout = (RelativeLayout) findViewById(R.id.uprl1);
		// The upper bar and the separator line start invisible; the single-product path in
		// ProductLoop hides the bar entirely.
		upperLayout.setVisibility(View.INVISIBLE);
		separatorLine = findViewById(R.id.nline);
		separatorLine.setVisibility(View.INVISIBLE);
	}
	private void bindListeners()
	{
		showLeftListButton.setOnClickListener(showLeftListClickListener);
		noNetworkImage.setOnClickListener(retryClickListener);
	}
	
	// 显示网络请求失败的背景图及按钮
	final void showNoNetwork()
	{
		// Clears the countdown state, stops the loading spinner and empties the list before
		// showing the retry image, whose click goes to retryClickListener.
		lastTick = 0;
		leaseCountdown = 0l;
		loadingImage.setAnimation(null);
		loadingFrame.setVisibility(View.GONE);
		productContainer.removeAllViews();
		productScrollView.setVisibility(View.INVISIBLE);
		noNetworkImage.setVisibility(View.VISIBLE);
	}
	final void loadProducts()
	{
		lastTick = 0;
		leaseCountdown = 0l;
		noNetworkImage.setVisibility(View.GONE);
		productScrollView.setVisibility(View.VISIBLE);
		new Utils().setPlanCode(getApplicationContext(), "");
		
		// show loading image and do appear animation
		loadingFrame.setVisibility(View.VISIBLE);
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		// A linear interpolator keeps the rotation speed constant, so the spin has no ease-in or
		// ease-out on each cycle.
		operatingAnim.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(operatingAnim);
		
		// The fetch runs on its own thread; with no network the retry screen appears at once and
		// no thread starts.
		if (Utils.checkNetwork(CaptureProduct.this)) new Thread(new LoadProductsTask(this)).start();
		else showNoNetwork();
	}
	final void returnToMain()
	{
		// A showing progress dialog is dismissed first so it does not outlive this activity's
		// window; then Main starts and this screen finishes with a left-to-right slide.
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(CaptureProduct.this, Main.class);
		
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	/**
	 * Builds the visible list from the parallel arrays; any exception, such as an array shorter
	 * than image1Urls, stops the build and leaves the cards added so far.
	 */
	public void ProductLoop()
	{
		try
		{
			loadingFrame.setVisibility(View.GONE);
			noNetworkImage.setVisibility(View.GONE);
			productContainer.removeAllViews();
			loadingImage.setAnimation(null);
			// With exactly one product no list is shown: the product is copied into an
			// InsuranceInfo, stored through Utils, and ProductDetail opens with back target
			// "Main", the activation code and the countdown.
			if (image1Urls.length == 1)
			{
				upperLayout.setVisibility(View.GONE);
				productContainer.setVisibility(View.GONE);
				InsuranceInfo obj = new InsuranceInfo(new Marker());
				obj.taskListId = taskListIds[0];
				obj.image = image1Urls[0];
				obj.image2Url = image2Urls[0];
				obj.productName = planNames[0];
				obj.premium = premiums[0];
				obj.actualPremium = actualPremiums[0];
				obj.planCode = planCodes[0];
				obj.url = openUrls[0];
				obj.maxCount = maxCounts[0];
				obj.status = statuses[0];
				obj.description = descriptions[0];
				obj.registerCount = registerCounts[0];
				// insuranceType: plan codes TB02 and TB03 give "3" and use the second image when
				// its URL is non-empty; otherwise input condition "BUY" gives "2" and anything
				// else gives "1".
				if (obj.planCode.equals("TB02") || obj.planCode.equals("TB03"))
				{
					obj.insuranceType = "3";
					if (!obj.image2Url.equals("") && obj.image2Url != null) obj.image = obj.image2Url;
				}
				else
				{
					if (inputConditions[0].equals("BUY")) obj.insuranceType = "2";
					else obj.insuranceType = "1";
				}
				obj.sourceCode = "114";
				
				new Utils().setInsuranceInfo(getApplicationContext(), obj);
				
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("back", "Main");
				bundle.putString("activecode", activeCode);
				bundle.putLong("leasecountdown", leaseCountdown);
				intent.putExtras(bundle);
				intent.setClass(CaptureProduct.this, ProductDetail.class);
				
				startActivity(intent);
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			for (int i = 0; i < image1Urls.length; i++)
			{
				// Checked before each card, so an onStop during the build ends it early.
				if (stopped) break;
				productItemView = View.inflate(CaptureProduct.this, R.layout.mainimageview, null);
				
				// show product image
				ImageView iv = (ImageView) productItemView.findViewById(R.id.imageproduct);
				
				ImageView reserved = (ImageView) productItemView.findViewById(R.id.imageyuyue);
				ImageView isnew = (ImageView) productItemView.findViewById(R.id.imageisnew);
				
				// Reserved badge: registercount "1" shows it; BUY items and TB02/TB03 plans keep
				// the layout's default visibility; all others hide it.
				if (registerCounts[i].equals("1")) reserved.setVisibility(View.VISIBLE);
				else if (inputConditions[i].equals("BUY") || planCodes[i].equals("TB02") || planCodes[i].equals("TB03"))
				{
					// keep the current visibility
				}
				else reserved.setVisibility(View.GONE);
				//查看广告，为单纯的广告位
					if (inputConditions[i].equals("ADVERTIS"))
					{
						// Advertising slots show only the image: the price, status and name labels
						// are all hidden.
						TextView price = (TextView) productItemView.findViewById(R.id.tvprice);
						price.setVisibility(View.GONE);
						TextView piece = (TextView) productItemView.findViewById(R.id.tvpiece);
						piece.setVisibility(View.GONE);
						TextView text = (TextView) productItemView.findViewById(R.id.tvtext);
						text.setVisibility(View.GONE);
					}
					else if (inputConditions[i].equals("CLASS") || inputConditions[i].equals("TOMORROW"))
					{
						
					}
					else
					{
						// show price text
						TextView price = (TextView) productItemView.findViewById(R.id.tvprice);
						// Reached for any input condition other than ADVERTIS, CLASS and TOMORROW,
						// which leave the inflated labels untouched; alpha 210 of 255 makes the
						// label background slightly see-through.
						price.getBackground().setAlpha(210);
						price.setText(" "+ CaptureProduct.this.getResources().getString(R.string.rmb) + actualPremiums[i] + "  ");
						// An actual premium of exactly "0" replaces the price with the free label;
						// "25" shows the RMB sign followed by 25.
						if (actualPremiums[i].equals("0")) price.setText(" 免费  ");
						
						// Statuses "0" to "3" each put the description on the status label, and
						// only "2" also turns its background red (#FF5A5F); any other status
						// leaves the label as inflated.
						if (statuses[i].equals("1"))
						{
							TextView piece = (TextView) productItemView.findViewById(R.id.tvpiece);
							piece.getBackground().setAlpha(210);
							piece.setText(" " + descriptions[i] + " ");
						}
						if (statuses[i].equals("2"))
						{
							TextView piece = (TextView) productItemView.findViewById(R.id.tvpiece);
							piece.getBackground().setAlpha(210);
							piece.setText(" " + descriptions[i] + " ");
							piece.setBackgroundColor(Color.parseColor("#FF5A5F"));
						}
						else if (statuses[i].equals("3"))
						{
							price.getBackground().setAlpha(210);
							TextView piece = (TextView) productItemView.findViewById(R.id.tvpiece);
							piece.getBackground().setAlpha(210);
							piece.setText(" " + descriptions[i] + " ");
						}
				   		else if (statuses[i].equals("0"))
				   		{
				   			price.getBackground().setAlpha(210);
				   			TextView piece = (TextView) productItemView.findViewById(R.id.tvpiece);
				   			piece.getBackground().setAlpha(210);
				   			piece.setText(" " + descriptions[i] + " ");
				   		}
				   		// The status label is hidden again for TB02, TB03 and BUY items, after the
				   		// status branches above have set it.
				   		if (planCodes[i].equals("TB02") || planCodes[i].equals("TB03") || inputConditions[i].equals("BUY"))
				   		{
				   			TextView piece = (TextView) productItemView.findViewById(R.id.tvpiece);
				   			piece.setVisibility(View.GONE);
				   		}
				   		/* show plan name and plan period */
				   		TextView text = (TextView) productItemView.findViewById(R.id.tvtext);
				   		String day = "";
				   		// Period "0" gives the 单次 label, "365" the 年单 label, and any other value,
				   		// e.g. "30", gives "[30天]" on a second line under the plan name.
				   		if (periods[i].trim().equals("0")) day = "\n[单次]";
				   		else if (periods[i].trim().equals("365")) day = "\n[年单]";
				   		else day = "\n[" + periods[i] + "天]";
				   		text.setText(planNames[i] + day);
				   		
				   		// The index i is stored as the tag on both the name text and the image,
				   		// and both are wired to the same productClickListener.
				   		text.setTag(Integer.valueOf(i));
				   		text.setOnClickListener(productClickListener);
					}
				iv.setTag(Integer.valueOf(i));
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setImageBitmap(productBitmaps[i]);
				iv.setOnClickListener(productClickListener);
				productContainer.addView(productItemView);
			}
		}
		catch (Exception e){ }
	}
	public void SendProductLoop()
	{
		// Posts empty message 0 to productLoopHandler; SetProductInfo calls this once every array
		// is filled.
		productLoopHandler.sendEmptyMessage(0);
	}
	/**
	 * Parses the product JSON array, saves the raw text through Utils, and fills each parallel
	 * array at index i from element i; bad JSON or a missing key sends emptyProductHandler message
	 * 0 instead of the loop message.
	 */
	public void SetProductInfo(String jsonData)
	{
		try
		{
			JSONArray array = new JSONArray(jsonData);
			new Utils().setProductJson(getApplicationContext(), jsonData);
			int length = array.length();
			inputConditions = new String[length];
			productBitmaps = new Bitmap[length];
			image1Urls = new String[length];
			image2Urls = new String[length];
			planCodes = new String[length];
			planNames = new String[length];
			actualPremiums = new String[length];
			premiums = new String[length];
			openUrls = new String[length];
			taskListIds = new String[length];
			maxCounts = new String[length];
			actualCounts = new String[length];
			descriptions = new String[length];
			periods = new String[length];
			statuses = new String[length];
			registerCounts = new String[length];
			extraInfos = new String[length];
			sellRemarks = new String[length];
			openTypes = new String[length];
			reservedTimes = new long[length];
			// Sent before any item is read, so with three products multiProductHandler fires
			// first, then three bitmaps are fetched, then SendProductLoop runs; a later parse
			// failure still sends emptyProductHandler as well.
			if (length > 1) multiProductHandler.sendEmptyMessage(0);
			if (length > 0)
			{
				for (int i = 0; i < length; i++)
				{
					JSONObject obj = array.getJSONObject(i);
					// set a data object
					inputConditions[i] = obj.getString("inputcondition");
					// Each image is fetched here, before the view is built; when nothing comes
					// back, the default drawable is read in its place below.
					productBitmaps[i] = Utils.getBitmap(getApplicationContext(), obj.getString("img1"), true);
					image1Urls[i] = obj.getString("img1");
					image2Urls[i] = obj.getString("img2");
					planCodes[i] = obj.getString("plancode");
					planNames[i] = obj.getString("productplanname");
					premiums[i] = obj.getString("premium");
					actualPremiums[i] = obj.getString("actualpremium");
					openUrls[i] = obj.getString("openurl");
					taskListIds[i] = obj.getString("tasklistid");
					maxCounts[i] = obj.getString("maxcount");
					actualCounts[i] = obj.getString("acturalcount");
					descriptions[i] = obj.getString("description");
					periods[i] = obj.getString("period");
					statuses[i] = obj.getString("status");
					registerCounts[i] = obj.getString("registercount");
					sellRemarks[i] = obj.getString("sellRemark");
					openTypes[i] = obj.getString("opentype");
					if (!image2Urls[i].equals("") && image2Urls[i] != null) Utils.getBitmap(getApplicationContext(), obj.getString("img2"), true);
					// load default image when image is null
					if (productBitmaps[i] == null) productBitmaps[i] = Utils.readBitmap(getApplicationContext(), R.drawable.defaultimage, 2);
				}
				SendProductLoop();
			}
			else emptyProductHandler.sendEmptyMessage(0);
			
		}
		catch (Exception e)
		{
			emptyProductHandler.sendEmptyMessage(0);
		}
	}
	// define OnClickedListener
	private View.OnClickListener showLeftListClickListener = new LeftListClickListener(this);
	/**
	 * These listener fields are created during construction, before onCreate runs bindListeners.
	 */
	private View.OnClickListener retryClickListener = new NetworkRetryListener(this);
	private View.OnClickListener productClickListener = new CaptureProductClickListener(this);
	
	// Activity life cycle
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature has to come before setContentView, and initViews before
		// bindListeners, so the views exist when the listeners are attached.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.captureproduct);
		initViews();
		bindListeners();
	}
	
	// onDestroy
	@Override
	protected void onDestroy()
	{
		// Recycles each product bitmap not already recycled and drops the references so the pixel
		// memory can be reclaimed; any exception here is ignored, so the progress dialog is still
		// dismissed afterwards.
		super.onDestroy();
		productContainer.removeAllViews();
		try
		{
			if (productBitmaps != null)
			{
				for (int i = 0; i < productBitmaps.length; i++)
				{
					if (productBitmaps[i] != null && productBitmaps[i].isRecycled() == false)
					{
						productBitmaps[i].recycle();
						productBitmaps[i] = null;
					}
				}
				System.gc();
			}
		}
		catch (Exception e)
		{
		}
		if (progressDialog != null) progressDialog.dismiss();
	}

	// define Activity KeyDownListener
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back-key event, not auto-repeats, leaves for Main; false is returned for
		// every key, so the event is reported as not consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) returnToMain();
		return false;
	}
		

	@Override
	public void onPause(){ super.onPause(); }
	
	@Override
	protected void onRestart(){ super.onRestart(); }
 
	/**
	 * Runs each time the screen becomes visible, so the list is cleared and fully reloaded each
	 * time.
	 */
	@Override
	public void onStart() { super.onStart(); stopped = false;  productContainer.removeAllViews(); loadProducts(); }
	
	/**
	 * Only raises the stopped flag; the views and bitmaps remain until onStart reloads them or
	 * onDestroy recycles them.
	 */
	@Override
	public void onStop(){ super.onStop(); stopped = true; }
}
