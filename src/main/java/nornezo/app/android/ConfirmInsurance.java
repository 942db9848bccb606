/*
 * Shows a confirmation screen for an insurance or service order built from intent extras and a
 * policy JSON, and forwards the user's choice through listener and handler objects that each
 * receive this activity. onCreate must call bindViews, then bindListeners, then loadIntentData,
 * because loading writes into the bound views and may replace the next-button listener set just
 * before. loadIntentData fills the shared fields (plan code, area, dates, price, insurants) before
 * it calls the row builders, which read them to add base-info, date, claim-count, amount and
 * insured-person rows. Results from child activities are mapped to this activity's own result
 * codes before it finishes.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.crash.CrashApplication;
import nornezo.android.data.ColumnEntry;
import nornezo.android.data.InsurantInfo;
import nornezo.android.utils.LogUtil;
import nornezo.android.utils.Utils;

public class ConfirmInsurance extends InstonyActivity {
	private String paramsJson;
	String showType;
	String totalPrice;
	String couponUse;
	private String needCheck;
	private String area;
	private String maxClaimCount;
	private String imageUrl;
	String productName;
	boolean busy = false;
	private List<ColumnEntry> baseInfos;
	private List<InsurantInfo> insurants;
	String policyJson;
	private String pictureJson;
	List<ColumnEntry> pictureItems;
	String encoder;
	private TextView titleView;
	private Button backButton;
	private LinearLayout baseInfoLayout;
	private LinearLayout peopleListLayout;
	private TextView totalInfoView;
	private TextView rmbView;
	private TextView priceView;
	private Button nextButton;
	ImageView productImage;
	Bitmap productBitmap;
	ProgressDialog loadingDialog;
	private TextView textRow1;
	private TextView textRow2;
	private TextView textRow3;
	private String startDate = "";
	private String endDate = "";
	String planCode;
	private String travelCode;
	String extraCode = "";
	private boolean finishWithResult = true;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	private String checkJson;

	/**
	 * Returns null for a null bitmap; otherwise the whole PNG stream. PNG is lossless, so Android
	 * ignores the quality argument of 80.
	 */
	byte[] toPngBytes(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
		return baos.toByteArray();
	}

	/**
	 * Matches by substring, so a plan code such as RBCP-000110 matches "RBC" and gets the
	 * service-apply text. Called after the rows are built; the payment label set later in
	 * loadIntentData can still overwrite the button text.
	 */
	private void updateTitle(String code) {
		if (code.contains("INS") || code.contains("PA") || code.contains("TB")
				|| code.contains("RBC")) {
			titleView.setText(getResources().getText(
					R.string.confirmserviceapply));
			nextButton.setText(getResources()
					.getText(R.string.confirmserviceapply));
		} else {
			titleView.setText(getResources().getText(R.string.confirminsurance));
			nextButton.setText(getResources().getText(R.string.confirminsurance));
		}
	}

	/**
	 * Must run before bindListeners and loadIntentData, which both dereference these views. The
	 * three plain text rows share one grey background.
	 */
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.tvtitle);
		backButton = (Button) findViewById(R.id.btnback);
		baseInfoLayout = (LinearLayout) findViewById(R.id.llbaseinfo);
		peopleListLayout = (LinearLayout) findViewById(R.id.llpeoplelist);
		totalInfoView = (TextView) findViewById(R.id.tvtotalinfo);
		rmbView = (TextView) findViewById(R.id.tvrmb);
		priceView = (TextView) findViewById(R.id.tvprice);
		nextButton = (Button) findViewById(R.id.btnnext);
		productImage = (ImageView) findViewById(R.id.imageproduct);
		textRow1 = (TextView) findViewById(R.id.text1);
		textRow2 = (TextView) findViewById(R.id.text2);
		textRow3 = (TextView) findViewById(R.id.text3);
		actionView = (TextView) findViewById(R.id.productnametitle);
		textRow1.setBackgroundColor(Color.rgb(230, 230, 230));
		textRow2.setBackgroundColor(Color.rgb(230, 230, 230));
		textRow3.setBackgroundColor(Color.rgb(230, 230, 230));
		
	}
	/**
	 * The listener objects already exist because field initializers run before onCreate.
	 * loadIntentData may later swap the next-button listener for special plan codes.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		nextButton.setOnClickListener(nextClickListener);
		actionView.setOnClickListener(actionClickListener);
	}

	/**
	 * Reads every extra into fields, then builds the rows. Bundle.getString returns null for a
	 * missing key, so startDate and endDate can become null and lose their "" defaults.
	 */
	private void loadIntentData() {
		Bundle intent = getIntent().getExtras();
		paramsJson = intent.getString("paramsJson");
		showType = intent.getString("showtype");
		totalPrice = intent.getString("totalprice");
		couponUse = intent.getString("coupon_use");
		needCheck = intent.getString("needcheck");
		area = intent.getString("area");
		maxClaimCount = intent.getString("maxclaimcount");
		imageUrl = intent.getString("img1");
		productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		try {
			startDate = intent.getString("startDate");
			endDate = intent.getString("endDate");
		} catch (Exception e) {
		}
		// The image loader singleton is given a default configuration before displayImage loads
		// the product picture.
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration
				.createDefault(getApplicationContext()));
		imageLoader.displayImage(imageUrl, productImage);
		// Remark is a JSON string nested inside paramsJson. If either parse fails, openUrl keeps
		// its previous value.
		try {
			String Remark= new JSONObject(paramsJson).getString("Remark");
			openUrl=new JSONObject(Remark).getString("openurl");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// An empty area becomes "0", which the date rows treat as a one-day span.
		if (area.equals("")) {
			area = "0";
		}
		checkJson = intent.getString("checkjson");
		productName = intent.getString("productname");
		// The label depends on the exact string "0", so a price of "0.00" gets the second label.
		// The product-name check below runs afterwards and overrides both for any other product.
		if("0".equals(totalPrice)){
			actionView.setText("下载凭证");
		}else{
			actionView.setText("下载保单");
		}
		if(!productName.equals("赔伴乐")){
			actionView.setText("查看");
		}
		baseInfos = JSON.parseObject(intent.getString("baseinfojson"),
				new ImageItemListType(this));
		policyJson = intent.getString("instonypolicyjson");
		com.alibaba.fastjson.JSONObject policyJsonObj = JSON
				.parseObject(policyJson);
		// fastjson's getString gives null for a missing key, so travelCode can stay null.
		try {
			travelCode=policyJsonObj.getString("travelcode");
		} catch (Exception e) {
		}
		encoder = policyJsonObj.getString("encoder");
		planCode = policyJsonObj.getString("plancode");
		// Special plans are detected with contains for one code and equals for the other. They
		// turn off the result-6 path in goBack, load the order fields from the extras (overwriting
		// the openUrl parsed from Remark), and replace the next listener set in bindListeners.
		if(planCode.contains("YG-GR000001") || planCode.equals("RBCP-000111")){
			finishWithResult=false;
			orderCode=intent.getString("orderCode");
			policyNum=intent.getString("policynum");
			chargeNum=intent.getString("chargenum");
			openUrl=intent.getString("openurl");
			policyCode=intent.getString("policycode");
			nextButton.setOnClickListener(specialNextClickListener);
		}
		insurants = JSON.parseObject(
				policyJsonObj.getString("instonypolicyinsurants"),
				new ItemListType(this));
		// Both builders read planCode, area, needCheck, checkJson, productName, maxClaimCount and
		// insurants, so they must run after those fields are set.
		buildBaseInfoRows();
		buildInsurantRows();
		
		try {
			pictureJson = intent.getString("picturejson");
			pictureItems = JSON.parseObject(pictureJson,
					new PictureItemListType(this));
		} catch (Exception e) {
		}
		updateTitle(planCode);
		// An empty or missing price is normalized to "0" before parseDouble. A non-numeric string
		// throws NumberFormatException. For example, "12.5" with an empty couponUse switches the
		// button to the payment label and shows the price. A non-empty couponUse leaves these
		// views as they are.
		if (totalPrice == null || totalPrice.equals("")) {
			totalPrice = "0";
		}
		if (Double.parseDouble(totalPrice) > 0) {
			if (couponUse.equals("")) {
				nextButton.setText(getResources().getText(R.string.payment));
				rmbView.setText(R.string.rmb);
				priceView.setText(totalPrice);
				totalInfoView.setVisibility(View.VISIBLE);
			}
		}
		if (Double.parseDouble(totalPrice) == 0) {
			totalInfoView.setVisibility(View.GONE);
			rmbView.setVisibility(View.GONE);
			priceView.setVisibility(View.GONE);
		}
	}
	/**
	 * Adds nothing at all, not even the amount row, when baseInfos is empty. The local startDate
	 * shadows the field: it holds the shown start-column value, while this.startDate is the intent
	 * extra.
	 */
	private void buildBaseInfoRows() {
		boolean hasStartDate = false;
		boolean hasEndDate = false;
		String startDate="";
		if (baseInfos.size() > 0) {
			View baseInfoItemView = null;
			for (int i = 0; i < baseInfos.size(); i++) {
				baseInfoItemView = View.inflate(this,
						R.layout.confirminsurance_baseinfo_item, null);
				TextView itemTitleTb = (TextView) baseInfoItemView
						.findViewById(R.id.productnametitle);
				itemTitleTb.setText(baseInfos.get(i).getColumnName());
				TextView itemTb = (TextView) baseInfoItemView
						.findViewById(R.id.productname);
				// Only this exact column name gets a " kg" suffix on its value.
				if (baseInfos.get(i).getColumnName().equals("预测下次产检体重")) {
					itemTb.setText(baseInfos.get(i).getColumnValue() + " kg");
				} else {
					itemTb.setText(baseInfos.get(i).getColumnValue());
				}
				baseInfoLayout.addView(baseInfoItemView);
				// Column ids are lowercased before comparison, so "StartDate" and "startdate" both
				// match. The start value is captured for the end-date calculation further down.
				if (baseInfos.get(i).getColumnId()
						.toLowerCase(Locale.CHINA).equals("startdate")) {
					hasStartDate = true;
					startDate=itemTb.getText().toString();
				}
				if (baseInfos.get(i).getColumnId()
						.toLowerCase(Locale.CHINA).equals("enddate")) {
					hasEndDate = true;
				}
			}
			// Each check item adds a row whose title comes from its columnname. The value view is
			// left as inflated.
			if(!checkJson.equals("")){
				try {
					JSONArray checkItems = new JSONArray(checkJson);
					for (int i = 0; i < checkItems.length(); i++) {
						JSONObject checkItem=checkItems.getJSONObject(i);
						baseInfoItemView = View.inflate(this,R.layout.confirminsurance_baseinfo_item, null);
						TextView itemTitleTb = (TextView) baseInfoItemView.findViewById(R.id.productnametitle);
						itemTitleTb.setText(checkItem.getString("columnname"));
						TextView itemTb = (TextView) baseInfoItemView.findViewById(R.id.productname);
						baseInfoLayout.addView(baseInfoItemView);
					}
				} catch (JSONException e) {
				}
			}
			// Used only when the base info has neither date and needCheck is "N". A start row is
			// synthesized, then an end row computed from it. The replace chains turn the
			// year/month/day characters into hyphens and drop the day character before a time is
			// appended.
			if (!hasStartDate && !hasEndDate && needCheck.equals("N")) {
				// 起始时间
				baseInfoItemView = View.inflate(this,
						R.layout.confirminsurance_baseinfo_item, null);
				TextView itemTitleTb = (TextView) baseInfoItemView
						.findViewById(R.id.productnametitle);
				itemTitleTb.setText("起始时间");
				TextView itemTb = (TextView) baseInfoItemView
						.findViewById(R.id.productname);
				// Special plans show the start date from the intent extra unchanged. INS000101 to
				// INS000105 do the same. RBCP-000110 uses getAddDay(15), and every other plan uses
				// getAddDay(1), all ending with 00:00:00.
				if(planCode.contains("YG-GR000001") || planCode.equals("RBCP-000111")){
					itemTb.setText(this.startDate);
				}else{
					if (planCode.equals("INS000100")) {
						itemTb.setText(Utils.DateToString(Utils.getAddDay(1))
								.replace("年", "-").replace("月", "-")
								.replace("日", "") + " 00:00:00");
					} else if (planCode.equals("INS000101")
							|| planCode.equals("INS000102")
							|| planCode.equals("INS000103")
							|| planCode.equals("INS000104")
							|| planCode.equals("INS000105")) {
						itemTb.setText(this.startDate);
					} else if (planCode.equals("RBCP-000110")) {
						itemTb.setText(Utils
								.DateToString(Utils.getAddDay(15))
								.replace("年", "-").replace("月", "-")
								.replace("日", "") + " 00:00:00");
					} else {
						itemTb.setText(Utils.DateToString(Utils.getAddDay(1))
								.replace("年", "-").replace("月", "-")
								.replace("日", "") + " 00:00:00");
					}
				}
				baseInfoLayout.addView(baseInfoItemView);
				// 截止时间
				baseInfoItemView = View.inflate(this,
						R.layout.confirminsurance_baseinfo_item, null);
				itemTitleTb = (TextView) baseInfoItemView
						.findViewById(R.id.productnametitle);
				itemTitleTb.setText("截止时间");
				TextView endTb = (TextView) baseInfoItemView
						.findViewById(R.id.productname);
				// End dates are derived from the start text already placed in itemTb. The area
				// check comes before the plan checks, so when area is "0" the RBCP-000110 and
				// INS000100 branches are never reached.
				if(planCode.contains("YG-GR000001") || planCode.equals("RBCP-000111")){
					endTb.setText(endDate);
				}else{
					if (area.equals("0")) {
						endTb.setText(Utils
								.DateToString(
										Utils.CurrentDateAddDays(
												itemTb.getText().toString(),
												1))
								.replace("年", "-").replace("月", "-")
								.replace("日", "") + " 23:59:59");
					} else if (planCode.equals("RBCP-000110")) {
						endTb.setText(Utils
								.DateToString(
										Utils.getDateAddYear(Utils
												.DateToString(Utils
														.getAddDay(15))))
								.replace("年", "-").replace("月", "-")
								.replace("日", "") + " 23:59:59");
					} else if (planCode.equals("INS000100")) {
						endTb.setText(Utils
								.DateToString(
										Utils.CurrentDateAddDays(travelCode,
												307)).replace("年", "-")
								.replace("月", "-").replace("日", "")
								+ " 23:59:59");
					} else if (planCode.equals("INS000101")
							|| planCode.equals("INS000102")
							|| planCode.equals("INS000103")
							|| planCode.equals("INS000104")
							|| planCode.equals("INS000105")) {
						endTb.setText(this.endDate);
					} else {
						// The span counts the start day itself. For example, area "7" ends at
						// 23:59:59 six days after the start date.
						endTb.setText(Utils

								.DateToString(
										Utils.CurrentDateAddDays(
												itemTb.getText().toString(),
												Integer.parseInt(area) - 1))
								.replace("年", "-").replace("月", "-")
								.replace("日", "") + " 23:59:59");
					}
				}
				baseInfoLayout.addView(baseInfoItemView);
			}
			// Used when only the start column exists. Here RBCP-000110 is checked before area,
			// unlike the block above, and the end date is computed from the captured start value.
			if (hasStartDate && !hasEndDate && needCheck.equals("N")) {
				// 截止时间
				baseInfoItemView = View.inflate(this,
						R.layout.confirminsurance_baseinfo_item, null);
				TextView itemTitleTb = (TextView) baseInfoItemView
						.findViewById(R.id.productnametitle);
				itemTitleTb.setText("截止时间");
				TextView itemTb = (TextView) baseInfoItemView
						.findViewById(R.id.productname);
				if(planCode.contains("YG-GR000001") || planCode.equals("RBCP-000111")){
					itemTb.setText(endDate);
				}else{
					if (planCode.equals("RBCP-000110")) {
						itemTb.setText(Utils
								.DateToString(
										Utils.getDateAddYear(Utils
												.DateToString(Utils
														.getAddDay(15))))
								.replace("年", "-").replace("月", "-")
								.replace("日", "") + " 23:59:59");
					} else if (area.equals("0")) {
						itemTb.setText(Utils
								.DateToString(
										Utils.CurrentDateAddDays(startDate, 1))
								.replace("年", "-").replace("月", "-")
								.replace("日", "") + " 23:59:59");
					} else {
						itemTb.setText(Utils
								.DateToString(
										Utils.CurrentDateAddDays(startDate,
												Integer.parseInt(area) - 1))
								.replace("年", "-").replace("月", "-")
								.replace("日", "") + " 23:59:59");
					}
				}
				baseInfoLayout.addView(baseInfoItemView);
			}
			// 赔付次数
			if (!productName.equals("孕期乐")) {
				baseInfoItemView = View.inflate(this,R.layout.confirminsurance_baseinfo_item, null);
				TextView itemTitleTb = (TextView) baseInfoItemView.findViewById(R.id.productnametitle);
				itemTitleTb.setText("赔付次数");
				TextView itemTb = (TextView) baseInfoItemView.findViewById(R.id.productname);
				itemTb.setText(maxClaimCount + "次");
				baseInfoLayout.addView(baseInfoItemView);
			}
			// The last row has its separator line hidden and the amount shown in orange. It runs
			// before loadIntentData normalizes an empty price, so it shows the price extra as
			// received.
			baseInfoItemView = View.inflate(this,R.layout.confirminsurance_baseinfo_item, null);
			TextView itemTitleTb = (TextView) baseInfoItemView.findViewById(R.id.productnametitle);
			baseInfoItemView.findViewById(R.id.nline).setVisibility(View.GONE);
			itemTitleTb.setText("支付金额");
			TextView itemTb = (TextView) baseInfoItemView
					.findViewById(R.id.productname);
			itemTb.setText(totalPrice);
			itemTb.setTextColor(Color.parseColor("#ff6600"));
			baseInfoLayout.addView(baseInfoItemView);
		}
	}

	/**
	 * Adds one row per insured person, each with its separator hidden. Gender "M" gets one label
	 * and any other value gets the other.
	 */
	private void buildInsurantRows() {
		if (insurants.size() > 0) {
			View peopleItemView = null;
			for (int i = 0; i < insurants.size(); i++) {
				peopleItemView = View.inflate(this,
						R.layout.confirminsurance_peoplelist_item, null);
				TextView tvname = (TextView) peopleItemView
						.findViewById(R.id.tvtruename);
				peopleItemView.findViewById(R.id.nline).setVisibility(View.GONE);
				tvname.setText(insurants.get(i).getUsername());
				TextView tvsex = (TextView) peopleItemView
						.findViewById(R.id.tvsex);
				if (insurants.get(i).getGender().equals("M")) {
					tvsex.setText("(男)");
				} else {
					tvsex.setText("(女)");
				}
				TextView tvdocument = (TextView) peopleItemView
						.findViewById(R.id.tvdocumentnumber);
				// Identity numbers of type "I" are passed through Utils.hiddenIDNum only when the
				// plan code contains "TB". Type "P" and all other types are shown as received,
				// each with its own prefix.
				if (insurants.get(i).getIdtp().equals("I")) {
					if (planCode.contains("TB")) {
						tvdocument.setText("身份证"+ " - "
								+ Utils.hiddenIDNum(insurants.get(i).getIdnum()));
					} else {
						tvdocument.setText("身份证" + " - "
								+ insurants.get(i).getIdnum());
					}
				} else if (insurants.get(i).getIdtp().equals("P")) {
					tvdocument.setText("护照" + " - "
							+ insurants.get(i).getIdnum());
				} else {
					tvdocument.setText("其他" + " - "
							+ insurants.get(i).getIdnum());
				}
				peopleListLayout.addView(peopleItemView);
			}
		}
	}

	/**
	 * These stay "" unless loadIntentData reads them for a special plan code.
	 */
	String orderCode = "",policyNum="",chargeNum="";
	private boolean fromClaim;
	private TextView actionView;
	
	/**
	 * Each listener is created during construction and holds this activity. bindListeners and
	 * loadIntentData only attach them.
	 */
	private View.OnClickListener nextClickListener = new InsuranceSubmitClickListener(this);

	private View.OnClickListener specialNextClickListener = new PaymentClickListener(this);
	String policyCode;
	String openUrl;
	private View.OnClickListener actionClickListener = new InsuranceViewClickListener(this);

	/**
	 * With fromClaim set, it opens InstonyClaim and finishes. Otherwise it sets result 6 only when
	 * there is exactly one base-info entry and one insured person, the encoder is empty, and the
	 * plan is not special, then finishes. Both paths end with the same slide animation.
	 */
	final void goBack() {
		LogUtil.error("back");
		if(fromClaim){
			Intent intent = new Intent();
			intent.setClass(this, InstonyClaim.class);
			startActivity(intent);
			finish();
		}else{
			if (baseInfos.size() == 1 && insurants.size() == 1 && encoder.equals("") && finishWithResult) {
				LogUtil.error("inm");
				setResult(6);
			}
			finish();
		}
		overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
	}

	boolean finished;
	/**
	 * Both handlers are created with the activity on the main thread, so they post to its looper.
	 */
	Handler updateHandler = new ConfirmImageHandler(this);
	Handler resultHandler = new ConfirmResultHandler(this);
	
	private View.OnClickListener backClickListener = new ConfirmSubmitListener(this);

	/**
	 * Child result codes map as follows: 1 to 7, 2 to 8, 3 to 9, 4 to -3, 21 to 6, and 20 finishes
	 * without setting a result. Any other code leaves this screen open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == 1) {
			this.setResult(7);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
		} else if(resultCode == 2){
			this.setResult(8);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
		}else if(resultCode == 3){
			this.setResult(9);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
		}else if(resultCode ==4){
			this.setResult(-3);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
		}else if(resultCode==20){
			finish();
			overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
		}else if (resultCode ==21){
			setResult(6);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirminsurance);
		
		// Must be set before any back press reaches goBack, which branches on it.
		fromClaim=CrashApplication.debugEnabled;
		
		bindViews();
		bindListeners();
		loadIntentData();
	}

	/**
	 * Drops the large lists and JSON strings. It also dismisses a showing dialog so it does not
	 * outlive the window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (baseInfos != null) {
			baseInfos = null;
			insurants = null;
			pictureItems = null;
			policyJson = null;
			pictureJson = null;
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Only the first back event runs goBack, so key repeats from a held button are ignored. It
	 * returns false for every key without calling super.
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				goBack();
			}
			break;
		}
		return false;
	}
	
}
