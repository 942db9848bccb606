/*
 * An Android screen that gathers what is needed to buy one insurance plan. It reads the plan
 * description from the launching intent, builds one input row per server-defined column, lists the
 * people to be insured, starts price queries and posts check, order and buy requests to the
 * backend over OkHttp. Show type 600 takes a separate path that builds a three-option plan chooser
 * instead of the column form. Input rows are tagged with their index in columnList so that
 * validation and submission can find each row again with findViewWithTag. Network callbacks,
 * handlers and listeners are separate objects built with this activity, and results from child
 * screens are dispatched in onActivityResult.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.crash.CrashApplication;
import nornezo.android.data.AccountInfo;
import nornezo.android.data.ColumnEntry;
import nornezo.android.data.DefaultDocumentColumn;
import nornezo.android.data.DocumentColumns;
import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.InsurantInfo;
import nornezo.android.data.InsurantItem;
import nornezo.android.data.MemberInfo;
import nornezo.android.data.Parameters;
import nornezo.android.data.VaccineProduct;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.tools.AsyncImageLoader;
import nornezo.android.tools.BitmapCallback;
import nornezo.android.tools.adapter.AccidentAdapter;
import nornezo.android.tools.adapter.NoticeAdapter;
import nornezo.android.tools.adapter.PersonAdapter;
import nornezo.android.tools.alert.VaccineDialog;
import nornezo.android.tools.pager.VaccineListAdapter;
import nornezo.android.utils.DesCrypto;
import nornezo.android.utils.LogUtil;
import nornezo.android.utils.Utils;

/**
 * Holds both the form state and the views it drives; most fields are package-private so the helper
 * objects built with this activity can reach them.
 */
public class DynamicInsurance extends Activity {
	private TextView titleText;
	private Button backButton;
	Button nextButton;
	ImageView loadingImage;
	RelativeLayout loadingLayout;
	ImageView loadingIcon;
	private LinearLayout peopleListLayout;
	private Button addPeopleButton;
	LinearLayout inputContainer;
	private TextView inputHintText;
	TextView priceText;
	TextView rmbText;
	TextView totalText;
	ScrollView scrollView;
	/**
	 * One entry per form column, in the order rows are added to inputContainer; an entry's index
	 * is the tag on that row's views, so reordering or removing entries breaks every
	 * findViewWithTag lookup.
	 */
	List<DefaultDocumentColumn> columnList = new ArrayList<DefaultDocumentColumn>();
	/**
	 * The first entry comes from addSelfInsurant and later ones from child-screen results;
	 * refreshPeopleList rewrites each item's document type into a display label.
	 */
	List<InsurantItem> insurantList = new ArrayList<InsurantItem>();
	private RelativeLayout inputHintLayout;
	private RelativeLayout checkLayout;
	CheckBox agreeCheckBox;
	private TextView detailText;
	private TextView noticeText;
	/**
	 * Filled only by submitForm for RBCP-000111, and only when no coupon is used and the premium
	 * is positive.
	 */
	List<InsurantInfo> submitList = new ArrayList<InsurantInfo>();
	private Button tipsButton;
	LinearLayout radioLayout;
	Calendar calendar;
	private View itemView;
	private View vaccineView;
	boolean validated;
	boolean checkedFlag;
	private LinearLayout accidentContainer;
	TextView mainText1;
	TextView bottomText1;
	TextView hotText1;
	private ListView optionList1;
	private ListView optionList2;
	private ListView optionList3;
	RadioButton radioOption1;
	RadioButton radioOption2;
	RadioButton radioOption3;
	private RadioGroup documentTypeGroup;
	RelativeLayout hotLayout;
	RelativeLayout warnLayout;
	private ImageView hotImage;
	TextView warnText;
	/**
	 * submitForm does nothing for the INS000013 plan while this is false, and for RBCP-000111 it
	 * skips both the request and the empty-IMEI message.
	 */
	boolean inputValid = false;
	String couponFlag = "";
	String paramsJson;
	String needCheck = "N";
	String planCode;
	/**
	 * Read by updateTotalPrice, where index 1 is the price per adult and index 0 the price for
	 * anyone else; null means no price is known, and fetchPremium resets it to null before each
	 * query.
	 */
	String[] priceTableA;
	String[] priceTableB;
	String[] priceTableC;
	String[] priceTableD;
	List<VaccineProduct> planOptions = new ArrayList<VaccineProduct>();
	String planName;
	String maxClaimCount;
	String areaCode;
	String imageUrl;
	String inputHintUrl;
	String endDateRaw = "";
	/**
	 * The default start-date text captured when the startdate row is built; buildInputErrors
	 * treats it as the earliest allowed start, and fetchPremium(1) sends it.
	 */
	private String startDate;
	/**
	 * buildInputViews only ever sets this to an empty string, because end-date rows start blank.
	 */
	String endDate;
	String startDateParam = "";
	String endDateParam = "";
	String backParam = "";
	String maxInsurantCount;
	String premium;
	String goodsIdA;
	String goodsIdB;
	String goodsIdC;
	String planCodeA;
	String planCodeB;
	String planCodeC;
	String planNameA;
	String planNameB;
	String planNameC;
	String planPremiumA;
	String planPremiumB;
	String planPremiumC;
	String planAmountA;
	String planAmountB;
	String planAmountC;
	private String memberJson;
	/**
	 * Receives the inputvalue returned with result codes of 10 or more.
	 */
	EditText inputEdit1;
	EditText inputEdit2;
	List<AccountInfo> coverageList = new ArrayList<AccountInfo>();
	List<AccountInfo> personList = new ArrayList<AccountInfo>();
	List<AccountInfo> noticeList = new ArrayList<AccountInfo>();
	AccidentAdapter accidentAdapter;
	PersonAdapter personAdapter;
	NoticeAdapter noticeAdapter;
	String selectedName;
	String selectedCode;
	String selectedType;
	String selectedValue;
	String selectedRemark;
	List<ColumnEntry> pendingPolicies;
	List<ColumnEntry> otherPolicies;
	HashMap<String, Object> extraParams;
	/**
	 * Started afresh for the YG-GR000001 check, but only appended to in the default checkBuyPolicy
	 * branch.
	 */
	private JSONArray orderArray = new JSONArray();
	boolean firstLoad = true;
	VaccineDialog alertDialog;
	VaccineListAdapter pageTool;
	String yunqilePolicynum;
	String selectedAmount = "", selectedPlanCode = "", selectedPremium = "", selectedPlanName = "";
	String planNameRaw, areaText, maxClaimText, startDateRaw;
	int pageIndex, loadState;
	Button popupConfirmButton;
	Button popupCancelButton;
	Button popupClearButton;
	RelativeLayout popupLayout;
	View popupView;
	PopupWindow popupWindow;
	int popupWidth;
	int popupHeight;
	String scanResult;
	EditText vaccineEdit;
	String showType;
	String pendingToken;
	ProgressDialog progressDialog;
	int firstOptionIndex;
	int secondOptionIndex;
	int thirdOptionIndex;
	String hotTitle = "";
	String mainTitle = "";
	String bottomTitle = "";
	String warnMessage;
	/**
	 * Insurant id written into every stapInsurantIds array; checkBuyPolicy replaces an empty value
	 * with "0".
	 */
	String stapInsurantId = "";
	private boolean enabledFlag = true;
	/**
	 * Target file of a camera capture, read back when request code 2 returns.
	 */
	File photoFile;
	String tempText;
	/**
	 * The photo view whose column receives the image path in onActivityResult; its tag is the
	 * column index.
	 */
	private ImageView currentPhotoView;
	private AsyncImageLoader imageLoader;

	/**
	 * Each handler and listener below is its own class constructed with this activity; they are
	 * created at field initialization, before onCreate has bound any view.
	 */
	Handler initHandler = new DismissLoadingHandler(this);

	Handler checkHandler = new AccidentUpdateHandler(this);

	Handler messageHandler = new ImeiCheckHandler(this);

	Handler buyHandler = new BuyResultHandler(this);

	Handler paramHandler = new ServerErrorHandler(this);

	Handler orderHandler = new ToastMessageHandler(this);

	Handler imageHandler = new CheckedResetHandler(this);

	Handler photoHandler = new ClearFormHandler(this);

	Handler priceHandler = new ViewStateHandler(this);

	private View.OnClickListener significantClick = new SignificantInformClickListener(this);
	private View.OnClickListener policyClauseClick = new PolicyClauseClickListener(this);
	private CompoundButton.OnCheckedChangeListener whiteBackgroundCheck = new WhiteBackgroundCheckListener(this);
	private CompoundButton.OnCheckedChangeListener planOneCheck = new PlanOneCheckListener(this);
	private CompoundButton.OnCheckedChangeListener planTwoCheck = new PlanTwoCheckListener(this);
	private CompoundButton.OnCheckedChangeListener planThreeCheck = new PlanThreeCheckListener(this);
	private View.OnClickListener selectPeopleClick = new SelectPeopleClickListener(this);
	private View.OnTouchListener vaccinePopupTouch = new VaccinePopupTouchListener(this);

	Handler loadHandler = new ProductHintHandler(this);

	View.OnKeyListener keyListener = new ClearListKeyListener(this);

	private View.OnTouchListener inputTouch = new InputTouchListener(this);

	private View.OnTouchListener dateTouch = new DatePickerTouchListener(this);

	Handler imageLoadHandler = new PriceResultHandler(this);

	BitmapCallback imageCallback = new InsureImageLoadListener(this);

	/**
	 * buildInputErrors fills startdate and enddate here, and fetchPremium reads them; entries are
	 * never removed, so an earlier value stays until it is overwritten.
	 */
	HashMap<String, String> peopleMap = new HashMap<String, String>();

	/**
	 * initFromIntent puts nextClickA on the next button for RBCP-000111 and nextClickB for show
	 * type 600; in all other cases nextClickC from bindListeners stays in place.
	 */
	private View.OnClickListener nextClickA = new CheckBuyPolicyClickListener(this);
	private View.OnClickListener nextClickB = new BuyPolicyClickListener(this);

	Handler submitHandler = new PolicyResultHandler(this);

	Handler refreshHandler = new DynamicInsuranceErrorToastHandler(this);

	View.OnClickListener nextClickC = new DynamicInsuranceSubmitClickListener(this);

	Handler nextHandler = new DynamicInsuranceCheckResultHandler(this);

	private View.OnClickListener tipsClick = new TipsClickListener(this);
	private View.OnClickListener backClick = new InsuranceBackClickListener(this);
	private View.OnClickListener photoClickA = new GalleryPhotoClickListener(this);
	View.OnClickListener listClick = new ListItemClickListener(this);
	View.OnClickListener deleteClick = new DeleteClickListener(this);
	View.OnClickListener pageClick = new PageClickListener(this);
	View.OnKeyListener backKeyListener = new BackKeyListener(this);
	View.OnClickListener photoClickB = new CameraPhotoClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dynamicinsurance);

		// Order matters: the listeners need the views found by bindViews, and initFromIntent may
		// replace the next-button listener set by bindListeners.
		bindViews();
		bindListeners();
		initFromIntent();
	}

	private void bindViews() {
		titleText = (TextView) findViewById(R.id.tvtitle);
		backButton = (Button) findViewById(R.id.btnback);
		nextButton = (Button) findViewById(R.id.btnnext);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		scrollView = (ScrollView) findViewById(R.id.sv1);
		loadingLayout = (RelativeLayout) findViewById(R.id.rlloading);
		loadingIcon = (ImageView) findViewById(R.id.loading1);
		peopleListLayout = (LinearLayout) findViewById(R.id.llpeoplelist);
		addPeopleButton = (Button) findViewById(R.id.btnaddpeople);
		inputContainer = (LinearLayout) findViewById(R.id.lllist);
		tipsButton = (Button) findViewById(R.id.btntipsview);
		inputHintLayout = (RelativeLayout) findViewById(R.id.rl3);
		inputHintText = (TextView) findViewById(R.id.tvinfo);
		totalText = (TextView) findViewById(R.id.tvtotalinfo);
		rmbText = (TextView) findViewById(R.id.tvrmb);
		priceText = (TextView) findViewById(R.id.tvprice);
		checkLayout = (RelativeLayout) findViewById(R.id.rlcheck);
		agreeCheckBox = (CheckBox) findViewById(R.id.cbx);
		detailText = (TextView) findViewById(R.id.tvdetail);
		noticeText = (TextView) findViewById(R.id.tvnotice);
		accidentContainer = (LinearLayout) findViewById(R.id.llaccident);
	}

	private void initFromIntent() {
		// The stored plan code is only a default: the non-600 path replaces it with the intent's
		// plancode, and the 600 path clears it.
		InsuranceInfo submitInfo = new Utils().GetInsuranceInfo(getApplicationContext());
		planCode = submitInfo.planCode;

		loadingImage.setVisibility(View.GONE);
		startDate = "";
		endDate = "";
		loadingImage.setVisibility(View.GONE);
		final Bundle bundle = getIntent().getExtras();

		// Precondition: the intent must carry a showtype extra, since every branch below depends
		// on it.
		showType = bundle.getString("showtype");
		// Show type 600 hides the price line, uses a single insurant taken from the local member
		// record, builds the accident chooser and presets the terms checkbox to checked.
		if (showType.equals("600")) {
			inputHintLayout.setVisibility(View.GONE);
			priceText.setVisibility(View.GONE);
			rmbText.setVisibility(View.GONE);
			totalText.setVisibility(View.GONE);
			needCheck = "N";
			couponFlag = "";
			// An empty memberJson makes addSelfInsurant use the locally stored member instead of
			// parsing JSON.
			memberJson = "";
			planCode = "";
			// A maximum of one hides the delete link on the insurant row in refreshPeopleList.
			maxInsurantCount = "1";
			initAccidentView();
			addSelfInsurant();
			refreshPeopleList();
			accidentContainer = (LinearLayout) findViewById(R.id.llaccident);
			accidentContainer.setVisibility(View.VISIBLE);
			addTopView();
			noticeText.setOnClickListener(significantClick);
			detailText.setOnClickListener(policyClauseClick);
			// Replaces the nextClickC listener set by bindListeners.
			nextButton.setOnClickListener(nextClickB);
			agreeCheckBox.setOnCheckedChangeListener(whiteBackgroundCheck);
			agreeCheckBox.setChecked(true);
			checkLayout.setVisibility(View.VISIBLE);
		} else {
			planCode = bundle.getString("plancode");
			couponFlag = bundle.getString("coupon_use");
			paramsJson = bundle.getString("paramsJson");
			memberJson = bundle.getString("memberJson");
			scanResult = bundle.getString("scanresult");
			// These extras are optional; a missing key makes getString return null, replacing the
			// empty-string defaults.
			try {
				startDateParam = bundle.getString("startDate");
				endDateParam = bundle.getString("endDate");
			} catch (Exception e) {

			}
			try {
				backParam = bundle.getString("back");
			} catch (Exception e) {

			}
			try {
				yunqilePolicynum = bundle.getString("yunqilePolicynum");
			} catch (Exception e) {

			}

			// The title comes from substrings of the plan code and is set before any JSON parsing,
			// so it is present even if parsing fails.
			updateTitle(planCode);

			JSONObject jsonObject = null;

			// Any exception from here on silently abandons the rest of the setup, leaving whatever
			// views and lists were already built.
			try {
				jsonObject = new JSONObject(paramsJson);

				// Remark holds a second JSON document stored as a string, so it is parsed
				// separately.
				String remark = jsonObject.getString("Remark");

				JSONObject remarkObject = new JSONObject(remark);

				needCheck = remarkObject.getString("needcheck");

				premium = remarkObject.getString("premium");

				planName = remarkObject.getString("planname");

				maxClaimCount = remarkObject.getString("maxclaimcount");
				imageUrl = remarkObject.getString("img1");

				areaCode = remarkObject.getString("area");

				// Empty area and premium values become "0", so Double.parseDouble on the premium
				// gets a number.
				if (areaCode.equals("")) {
					areaCode = "0";
				}

				if (premium.equals("")) {
					premium = "0";
				}
				priceText.setText(premium);

				// The price line is hidden when a coupon is in use or the plan is free; for
				// example, a premium of "0" hides it even without a coupon.
				if (!couponFlag.equals("") || Double.parseDouble(premium) == 0) {
					totalText.setVisibility(View.GONE);
					rmbText.setVisibility(View.GONE);
					priceText.setVisibility(View.GONE);
				}

				String inputhint = remarkObject.getString("inputhint");

				if (inputhint.equals("")) {
					inputHintLayout.setVisibility(View.GONE);
				} else {
					inputHintText.setText(inputhint);
				}

				inputHintUrl = remarkObject.getString("inputhinturl");

				if (inputHintUrl.equals("")) {
					tipsButton.setVisibility(View.GONE);
				}

				// Message is a JSON array of column definitions, one object per input row.
				String messageString = jsonObject.getString("Message");

				// An iPhone 6 scan result additionally asks for the phone's IMEI.
				if (scanResult.equals("") == false) {
					String scanResultString = DesCrypto
							.decode(scanResult, Parameters.getKeys());
					// The decoded scan result is split on '&' and its sixth field is tested; with
					// fewer than six fields the index throws, and the outer catch ends the setup.
					String[] scanArray = scanResultString.split("&");
					if (scanArray[5].contains("iphone6")) {
						// This extra column is added before any server columns, so it takes index
						// 0 and is the row later read by tag 0.
						DefaultDocumentColumn column = new DefaultDocumentColumn(new DocumentColumns());
						column.columnId = "IPHONEIMEI";
						column.columnName = "被保手机背面的IMEI";
						column.dataType = "string";
						column.maxDays = "0";
						column.fromDate = "1";
						column.remarkUrl = "";
						column.columnHint = "";
						column.notNull = "Y";
						column.lockStartDate = "";
						column.lockEndDate = "";
						column.imagePath = "";
						column.cameraType = 1;

						columnList.add(column);
					}
				}
				// For RBCP-000111 the Message array is not turned into columns; loadBuyPolicyParam
				// sends a request instead, and nextClickA replaces the next-button listener.
				if(planCode.equals("RBCP-000111")){
					loadBuyPolicyParam();
					nextButton.setOnClickListener(nextClickA);
				}else{
					JSONArray jsonArray = new JSONArray(messageString);

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject messageObject = jsonArray.getJSONObject(i);

					// optString returns an empty string for a missing key, so absent attributes
					// become "" instead of throwing; optInt gives 0 for a missing cameratype.
					DefaultDocumentColumn column = new DefaultDocumentColumn(new DocumentColumns());
					column.columnId = messageObject.optString("columnid");
					column.columnName = messageObject.optString("columnname");
					column.dataType = messageObject.optString("datatype");
					column.maxDays = messageObject.optString("maxdays");
					column.fromDate = messageObject.optString("fromdate");
					column.remarkUrl = messageObject.optString("Remarkurl");
					column.columnHint = messageObject.optString("columnhint");
					column.notNull = messageObject.optString("notnull");
					column.lockStartDate = messageObject.optString("lockstartdate");
					column.lockEndDate = messageObject.optString("lockenddate");
					column.imagePath = "";
					column.cameraType = messageObject.optInt("cameratype");

					columnList.add(column);
				}
				}
				// Both branches add the self insurant; an empty or zero maximum also hides the
				// add-people button, so only that one person can be insured.
				maxInsurantCount = remarkObject.getString("maxinsurantcount");

				if (maxInsurantCount.equals("") || maxInsurantCount.equals("0")) {
					addSelfInsurant();
					addPeopleButton.setVisibility(View.GONE);
				} else {
					addSelfInsurant();
				}
				if(!planCode.equals("RBCP-000111")){
				buildInputViews();

				// Only a positive premium triggers the first price query.
				if (Double.parseDouble(premium) > 0) {
					fetchPremium(1);
				}
				}

				refreshPeopleList();

				// With no columns, no scan result and only one insurant allowed, there is nothing
				// to fill in, so the next button is pressed at once.
				if (messageString.equals("[]") && scanResult.equals("")
						&& (maxInsurantCount.equals("") || maxInsurantCount.equals("0"))) {
					nextButton.performClick();
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Adds the signed-in member as the first insurant, taken from the stored member record when
	 * memberJson is empty and from memberJson otherwise. Birthdays written with 年, 月 and 日 are
	 * normalized to dashes, so Y年M月D日 becomes Y-M-D. If memberJson cannot be parsed, no insurant
	 * is added and both the add and next buttons are hidden, so the form cannot go further.
	 */
	private void addSelfInsurant() {
		InsurantItem insurant = new InsurantItem();

		if (memberJson.equals("")) {
			MemberInfo memberInfo = new Utils()
					.GetLocalMemberInfo(getApplicationContext());

			insurant.setName(memberInfo.name);
			insurant.setDocumentNumber(memberInfo.idNumber);
			insurant.setDocumentType(memberInfo.idType);
			insurant.setBirthday(memberInfo.birthday.replace("年", "-")
					.replace("月", "-").replace("日", ""));
			insurant.setGender(memberInfo.gender);
			insurant.setMaxInsurantCount(maxInsurantCount);
			insurant.setIsAdult(memberInfo.isAdult);
			insurant.setIsSelected(true);

			insurantList.add(insurant);
		} else {
			try {
				JSONObject jsonObject = new JSONObject(memberJson);

				insurant.setName(jsonObject.getString("username"));
				insurant.setDocumentNumber(jsonObject.getString("idnum"));
				insurant.setDocumentType(jsonObject.getString("idtp"));
				insurant.setBirthday(jsonObject.getString("birthdayname")
						.replace("年", "-").replace("月", "-")
						.replace("日", ""));
				insurant.setGender(jsonObject.getString("gender"));
				insurant.setMaxInsurantCount(maxInsurantCount);
				insurant.setIsAdult(jsonObject.getString("isadult"));
				insurant.setIsSelected(true);

				insurantList.add(insurant);
			} catch (Exception e) {
				addPeopleButton.setVisibility(View.GONE);
				nextButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Counts whole days between two dates, ignoring the time of day: each date is formatted and
	 * reparsed as yyyy-MM-dd in the default time zone, and the millisecond gap is divided by
	 * 86,400,000. Times of 23:00 and 01:00 on consecutive days give 1, not 0, and a later first
	 * argument gives a negative count.
	 */
	public static int daysBetween(Date smdate, Date bdate) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		smdate = sdf.parse(sdf.format(smdate));
		bdate = sdf.parse(sdf.format(bdate));

		Calendar cal = Calendar.getInstance();
		cal.setTime(smdate);
		long time1 = cal.getTimeInMillis();
		cal.setTime(bdate);
		long time2 = cal.getTimeInMillis();
		String between_days = String
				.valueOf((time2 - time1) / (1000 * 3600 * 24));

		return Integer.parseInt(between_days);
	}

	/**
	 * Matching is by substring, so RBCP-000111 matches RBC and TB04 matches TB.
	 */
	private void updateTitle(String plancode) {
		if (plancode.contains("INS") || plancode.contains("PA")
				|| plancode.contains("TB") || plancode.contains("RBC")) {
			titleText.setText(getResources().getText(R.string.serviceapply));
		} else {
			titleText.setText(getResources().getText(R.string.t1));
		}
	}

	/**
	 * nextClickC is only the default; initFromIntent runs afterwards and may replace it.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(backClick);
		nextButton.setOnClickListener(nextClickC);
		addPeopleButton.setOnClickListener(selectPeopleClick);
		tipsButton.setOnClickListener(tipsClick);
	}

	/**
	 * Starts the loading spinner and posts the token, the plan code and the os to
	 * getBuyPolicyParam; GetBuyPolicyParamCallback handles the reply on OkHttp's background
	 * thread.
	 */
	private void loadBuyPolicyParam() {
		Animation rotateAnimation = AnimationUtils
				.loadAnimation(getApplicationContext(),
						R.anim.rotateimage);
		LinearInterpolator interpolator = new LinearInterpolator();
		rotateAnimation.setInterpolator(interpolator);

		loadingIcon.startAnimation(rotateAnimation);

		String token = Utils.getLocalToken(getApplicationContext());

		OkHttpManager.getOkHttpManager(getApplicationContext());
		RequestBody formBody = new FormEncodingBuilder().add("token", token)
				.add("planCode", planCode)
				.add("os", "android")
				.build();

		Request request = new Request.Builder()
				.url(Parameters.getHttpClientUrl()
						+ "/data/store/getBuyPolicyParam").post(formBody)
				.build();
		OkHttpManager.getOkHttpManager(getApplicationContext())
				.OkHttpNewCall(request).enqueue(new GetBuyPolicyParamCallback(this));
	}

	/**
	 * Inflates one row per columnList entry into inputContainer, choosing the layout and input
	 * behaviour from the column's dataType compared in lower case. Each row's root view and its
	 * inner field are tagged with the column index. Because findViewWithTag checks a view before
	 * its children, a lookup on inputContainer returns the row root, whose ettext or photoimage
	 * child is then found by id. Rows for plan-specific extras come after all column rows and
	 * carry no tag.
	 */
	final void buildInputViews() {
		// A new loader is created on every build; remark images come back through imageCallback
		// together with the column index.
		imageLoader = new AsyncImageLoader(getApplicationContext());

		if (columnList.size() > 0) {
			for (int i = 0; i < columnList.size(); i++) {
				if (columnList.get(i).dataType.toLowerCase(Locale.CHINA)
						.equals("picture")) {
					itemView = View.inflate(DynamicInsurance.this,
							R.layout.photoview, null);
					itemView.setTag(Integer.valueOf(i));

					if (!columnList.get(i).remarkUrl.equals("")) {
						imageLoader.loadImage(i, columnList.get(i)
								.remarkUrl, imageCallback);
					}

					ImageView photoImageView = (ImageView) itemView
							.findViewById(R.id.photoimage);
					photoImageView.setTag(Integer.valueOf(i));
					// cameraType 2 gets photoClickA, and any other value gets photoClickB.
					if (columnList.get(i).cameraType == 2) {
						photoImageView.setOnClickListener(photoClickA);
					} else {
						photoImageView.setOnClickListener(photoClickB);
					}

					TextView hintText = (TextView) itemView
							.findViewById(R.id.tvhint);
					hintText.setText(columnList.get(i).columnHint);
					inputContainer.addView(itemView);
				} else if (columnList.get(i).dataType
						.toLowerCase(Locale.CHINA).equals("string")) {
					// INS000101 uses a different string-row layout; both layouts must contain an
					// ettext field for the later lookups.
					if (planCode.equals("INS000101")) {
						itemView = View.inflate(DynamicInsurance.this,
								R.layout.inputweightview, null);
						itemView.setTag(Integer.valueOf(i));
						EditText inputEditText = (EditText) itemView
								.findViewById(R.id.ettext);
						inputEditText.setTag(Integer.valueOf(i));
						inputEditText.setOnTouchListener(inputTouch);
						inputEditText.setCompoundDrawablesWithIntrinsicBounds(
								0, 0, R.drawable.arrow, 0);
						inputEditText.setHint(columnList.get(i).columnName);
						inputContainer.addView(itemView);
					} else {
						itemView = View.inflate(DynamicInsurance.this,
								R.layout.inputview, null);
						itemView.setTag(Integer.valueOf(i));
						EditText inputEditText = (EditText) itemView
								.findViewById(R.id.ettext);
						inputEditText.setTag(Integer.valueOf(i));
						inputEditText.setOnTouchListener(inputTouch);
						inputEditText.setCompoundDrawablesWithIntrinsicBounds(
								0, 0, R.drawable.arrow, 0);
						inputEditText.setHint(columnList.get(i).columnName);
						inputContainer.addView(itemView);
					}
				} else if (columnList.get(i).dataType
						.toLowerCase(Locale.CHINA).equals("date")) {
					itemView = View.inflate(DynamicInsurance.this,
							R.layout.inputview, null);
					itemView.setTag(Integer.valueOf(i));
					EditText editText = (EditText) itemView
							.findViewById(R.id.ettext);
					editText.setTag(Integer.valueOf(i));
					editText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.downarrow, 0);
					editText.setHint(columnList.get(i).columnName);
					editText.setOnTouchListener(dateTouch);
					inputContainer.addView(itemView);
				} else if (columnList.get(i).dataType
						.toLowerCase(Locale.CHINA).equals("startdate")) {
					itemView = View.inflate(DynamicInsurance.this,
							R.layout.inputview, null);
					itemView.setTag(Integer.valueOf(i));
					EditText editText = (EditText) itemView
							.findViewById(R.id.ettext);
					editText.setTag(Integer.valueOf(i));
					editText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.downarrow, 0);

					// A fromDate of "0", "" or "1" defaults to tomorrow; any other value is a day
					// offset, so "3" gives the date three days after today, followed by 00:00:00.
					// A non-numeric value throws from parseInt.
					if (columnList.get(i).fromDate.equals("0")
							|| columnList.get(i).fromDate.equals("")
							|| columnList.get(i).fromDate.equals("1")) {
						editText.setText(Utils.DateToString(Utils.getAddDay(1))
								+ " 00:00:00");
					} else {
						editText.setText(Utils.DateToString(Utils
								.getAddDay(Integer.parseInt(columnList.get(i)
										.fromDate)))
								+ " 00:00:00");
					}

					// Kept as the earliest allowed start for buildInputErrors and as the start
					// date sent by fetchPremium(1).
					startDate = editText.getText().toString();
					// A locked start date is hidden but keeps its computed text, so it is still
					// read as the start date.
					if (columnList.get(i).lockStartDate.equals("Y")) {
						editText.setOnTouchListener(null);
						editText.setVisibility(View.GONE);
					} else {
						editText.setOnTouchListener(dateTouch);
					}
					inputContainer.addView(itemView);
				} else if (columnList.get(i).dataType
						.toLowerCase(Locale.CHINA).equals("enddate")) {
					itemView = View.inflate(DynamicInsurance.this,
							R.layout.inputview, null);
					itemView.setTag(Integer.valueOf(i));
					EditText editText = (EditText) itemView
							.findViewById(R.id.ettext);
					editText.setTag(Integer.valueOf(i));
					editText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.downarrow, 0);

					if (columnList.get(i).lockEndDate.equals("Y")) {
						editText.setOnTouchListener(null);
						editText.setVisibility(View.GONE);
					} else {
						editText.setOnTouchListener(dateTouch);
					}

					// End dates start blank, so endDate is empty after the build.
					editText.setText("");
					endDate = editText.getText().toString();
					inputContainer.addView(itemView);
				} else if (planCode.equals("INS000100")) {
					itemView = View.inflate(DynamicInsurance.this,
							R.layout.inputview, null);
					itemView.setTag(Integer.valueOf(i));
					EditText editText = (EditText) itemView
							.findViewById(R.id.ettext);
					editText.setTag(Integer.valueOf(i));
					editText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.downarrow, 0);
					editText.setOnTouchListener(dateTouch);
					editText.setText("");
					endDate = editText.getText().toString();
					inputContainer.addView(itemView);
				} else {
					// Any other dataType shows today's date with no touch listener attached.
					itemView = View.inflate(DynamicInsurance.this,
							R.layout.inputview, null);
					itemView.setTag(Integer.valueOf(i));
					EditText editText = (EditText) itemView
							.findViewById(R.id.ettext);
					editText.setTag(Integer.valueOf(i));
					editText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.downarrow, 0);
					editText.setText(Utils.DateToString(Utils
							.getCurrentMobileDate()) + " 00:00:00");
					inputContainer.addView(itemView);
				}
			}
		}
		// The vaccine list loads on a plain background thread while its selector row is added.
		if (planCode.equals("INS000044")) {
			new Thread(new VaccineLoader(this)).start();

			vaccineView = View.inflate(DynamicInsurance.this,
					R.layout.vaccineview, null);
			vaccineEdit = (EditText) vaccineView.findViewById(R.id.btnselect);
			vaccineEdit.setOnTouchListener(vaccinePopupTouch);
			inputContainer.addView(vaccineView);
		}

		// These three plan codes get an extra imei layout after the column rows.
		if (planCode.equals("RBCP-000110") || planCode.equals("INS000111")
				|| planCode.equals("RBCP-000111")) {
			View view2 = View.inflate(this, R.layout.imei, null);
			inputContainer.addView(view2);
		}
	}

	private void addTopView() {
		View view = View.inflate(DynamicInsurance.this,
				R.layout.insurancepeopletop, null);
		inputContainer.addView(view);
	}

	final void refreshPeopleList() {
		peopleListLayout.removeAllViews();
		for (int i = 0; i < insurantList.size(); i++) {
			View view = View.inflate(DynamicInsurance.this,
					R.layout.insurancepeople_item, null);
			ImageView sexImageView = (ImageView) view
					.findViewById(R.id.imagesex);
			TextView userNameTextView = (TextView) view
					.findViewById(R.id.tvtruename);
			TextView birthDayTextView = (TextView) view
					.findViewById(R.id.tvbirthday);
			TextView documentNumberTextView = (TextView) view
					.findViewById(R.id.tvdocumentnumber);
			TextView delTextView = (TextView) view.findViewById(R.id.tvdel);

			InsurantItem insurant = insurantList.get(i);

			// Any gender other than M or 男 is shown with a female icon; an IsAdult value of Y
			// picks the adult icon over the child icon.
			if (insurant.getGender().equals("M")
					|| insurant.getGender().equals("男")) {
				if (insurant.getIsAdult().equals("Y")) {
					sexImageView.setImageResource(R.drawable.icon_user_man);
				} else {
					sexImageView.setImageResource(R.drawable.icon_user_boy);
				}
			} else {
				if (insurant.getIsAdult().equals("Y")) {
					sexImageView.setImageResource(R.drawable.icon_user_woman);
				} else {
					sexImageView.setImageResource(R.drawable.icon_user_girl);
				}
			}

			if (insurant.getDocumentType().equals("I")
					|| insurant.getDocumentType().equals("身份证")) {
				insurant.setDocumentType("身份证");
			} else if (insurant.getDocumentType().equals("P")
					|| insurant.getDocumentType().equals("护照")) {
				insurant.setDocumentType("护照");
			} else {
				insurant.setDocumentType("其他");
			}

			userNameTextView.setText(insurant.getName());
			birthDayTextView.setText(insurant.getBirthday());

			if (planCode.contains("TB")) {
				documentNumberTextView.setText(insurant.getDocumentType() + "-"
						+ Utils.hiddenIDNum(insurant.getDocumentNumber()));
			} else {
				documentNumberTextView.setText(insurant.getDocumentType() + "-"
						+ insurant.getDocumentNumber());
			}

			if (maxInsurantCount.equals("") || maxInsurantCount.equals("0") || maxInsurantCount.equals("1")) {
				delTextView.setVisibility(View.GONE);
			}

			delTextView.setTag(Integer.valueOf(i));
			delTextView.setOnClickListener(new DeleteInsurantClickListener(this));

			peopleListLayout.addView(view);
		}
	}

	/**
	 * Replaces the accident container's content with the three-option chooser, leaves all three
	 * radios unchecked and attaches fresh adapters, then requests product info. The goods id and
	 * the endpoint path both come from stored insurance info, and GetProductInfoCallback handles
	 * the reply.
	 */
	private void initAccidentView() {
		accidentContainer.removeAllViews();
		View view = View.inflate(DynamicInsurance.this,
				R.layout.llaccident_item, null);
		radioOption1 = (RadioButton) view.findViewById(R.id.radio1);
		radioOption2 = (RadioButton) view.findViewById(R.id.radio2);
		radioOption3 = (RadioButton) view.findViewById(R.id.radio3);
		warnLayout = (RelativeLayout) view.findViewById(R.id.warnrl);
		LinearLayout accidentLayout = (LinearLayout) view
				.findViewById(R.id.llaccident);
		radioLayout = (LinearLayout) view.findViewById(R.id.llradio);
		documentTypeGroup = (RadioGroup) view
				.findViewById(R.id.rgdocumenttype);
		optionList1 = (ListView) view.findViewById(R.id.listview);
		optionList2 = (ListView) view.findViewById(R.id.listview1);
		optionList3 = (ListView) view.findViewById(R.id.listview2);
		warnText = (TextView) view.findViewById(R.id.warntext);
		hotText1 = (TextView) view.findViewById(R.id.htv1);
		hotLayout = (RelativeLayout) view.findViewById(R.id.hotrl);
		mainText1 = (TextView) view.findViewById(R.id.mtv1);
		hotImage = (ImageView) view.findViewById(R.id.hotimg);
		bottomText1 = (TextView) view.findViewById(R.id.btv1);
		accidentLayout.setVisibility(View.VISIBLE);
		radioLayout.setVisibility(View.VISIBLE);
		radioOption1.setOnCheckedChangeListener(planOneCheck);
		radioOption2.setOnCheckedChangeListener(planTwoCheck);
		radioOption3.setOnCheckedChangeListener(planThreeCheck);

		radioOption1.setChecked(false);
		radioOption2.setChecked(false);
		radioOption3.setChecked(false);
		accidentAdapter = new AccidentAdapter(this);
		optionList1.setAdapter(accidentAdapter);
		// personList is cleared here, but coverageList and noticeList are not.
		personList.clear();
		personAdapter = new PersonAdapter(this);
		optionList2.setAdapter(personAdapter);
		noticeAdapter = new NoticeAdapter(this);
		optionList3.setAdapter(noticeAdapter);
		accidentContainer.addView(view);

		InsuranceInfo submitInfo = new Utils()
				.GetInsuranceInfo(getApplicationContext());

		String goodsId = submitInfo.productId;

		String url = submitInfo.methodUrl;

		String token = Utils.getLocalToken(getApplicationContext());

		OkHttpManager.getOkHttpManager(getApplicationContext());
		RequestBody formBody = new FormEncodingBuilder().add("token", token)
				.add("goodsId", goodsId)
				.add("os", "android")
				.build();

		Request request = new Request.Builder()
				.url(Parameters.getHttpClientUrl() + url).post(formBody)
				.build();
		OkHttpManager.getOkHttpManager(getApplicationContext())
				.OkHttpNewCall(request).enqueue(new GetProductInfoCallback(this));
	}

	/**
	 * Builds the buy-policy check payload for the current plan and, in two of its three branches,
	 * posts it to buyPolicyCheck. The plan JSON is assembled by string concatenation with unquoted
	 * keys and values, which org.json parses leniently: with planCodeA X and insurant id 0 the
	 * text reads {planCode:X,stapInsurantIds:[0]}.
	 */
	final void checkBuyPolicy() {
		// An empty id would leave the array literal as []; "0" keeps exactly one element.
		if (stapInsurantId.equals("")) {
			stapInsurantId = "0";
		}

		InsuranceInfo submitInfo = new Utils()
				.GetInsuranceInfo(getApplicationContext());
		// The stored plan code replaces the current one, and planCodeA is used when the stored
		// code is empty.
		planCode = submitInfo.planCode;
		LogUtil.error(planCodeA + "plan");
		if (planCode.equals("")) {
			planCode = planCodeA;
		}

		// YG-GR000001 checks plans A, B and C for the same insurant in one request, after hiding
		// the warning, clearing the document-type choice and starting orderArray afresh.
		if (planCode.contains("YG-GR000001")) {
			warnLayout.setVisibility(View.GONE);
			documentTypeGroup.clearCheck();
			orderArray = new JSONArray();
			JSONObject planObjectA = null;
			JSONObject planObjectB = null;
			JSONObject planObjectC = null;
			try {
				planObjectA = new JSONObject("{planCode:" + planCodeA
						+ ",stapInsurantIds:[" + stapInsurantId + "]}");
				planObjectB = new JSONObject("{planCode:" + planCodeB
						+ ",stapInsurantIds:[" + stapInsurantId + "]}");
				planObjectC = new JSONObject("{planCode:" + planCodeC
						+ ",stapInsurantIds:[" + stapInsurantId + "]}");

				orderArray.put(planObjectA);
				orderArray.put(planObjectB);
				orderArray.put(planObjectC);

				String token = Utils
						.getLocalToken(getApplicationContext());

				OkHttpManager.getOkHttpManager(getApplicationContext());
				RequestBody formBody = new FormEncodingBuilder()
						.add("token", token)
						.add("json", orderArray.toString())
						.add("memberId",
								Utils.JM(new Utils()
										.GetLocalMemberInfo(
												getApplicationContext()).memberId))
						.build();

				LogUtil.error(orderArray.toString() + " ch");
				Request request = new Request.Builder()
						.url(Parameters.getHttpClientUrl()
								+ "/data/business/buyPolicyCheck")
						.post(formBody).build();
				OkHttpManager.getOkHttpManager(getApplicationContext())
						.OkHttpNewCall(request).enqueue(new BuyPolicyCheckCallback(this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (planCode.equals("RBCP-000111")) {
			try {
				JSONObject planObject = new JSONObject("{planCode:" + planCode
						+ ",stapInsurantIds:[" + stapInsurantId + "]}");

				int inputLength = columnList.size();

				String[] inputColumnIds = new String[inputLength];
				for (int i = 0; i < inputLength; i++) {
					inputColumnIds[i] = columnList.get(i).columnId;
				}
				// The IMEI is read from row 0, so the IMEI column has to be first in columnList.
				String imeiString = ((EditText)inputContainer.findViewWithTag(0).findViewById(R.id.ettext)).getText().toString().trim();
				JSONObject iemeObject = null;
				if(!inputColumnIds.equals(null)){
				 iemeObject = new JSONObject();
				 iemeObject.put("planCode", planCode);
				 // The IMEI value is keyed by the first column's id.
				 iemeObject.put(inputColumnIds[0], imeiString);
				 iemeObject.put("stapInsurantIds", new JSONArray("[" + stapInsurantId + "]"));
				 }else{
					 iemeObject = planObject;
				 }
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(iemeObject);
				// The length and emptiness checks run before the request, so a failing value shows
				// a toast and nothing is sent.
				if(imeiString.length()>=100){
					Utils.GetToastView(this, "IMEI格式异常!");
					return;
				}
				if(imeiString.equals("")){
					Utils.GetToastView(this, "IMEI不能为空!");
					return;
				}
				String token = Utils.getLocalToken(getApplicationContext());

				OkHttpManager.getOkHttpManager(getApplicationContext());
				RequestBody formBody = new FormEncodingBuilder().add("token", token)
						.add("json", jsonArray.toString())
						.add("os", "android")
						.add("memberId", Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId))
						.build();

				Request request = new Request.Builder()
						.url(Parameters.getHttpClientUrl()+"/data/business/buyPolicyCheck").post(formBody).build();
				OkHttpManager.getOkHttpManager(getApplicationContext())
						.OkHttpNewCall(request).enqueue(new ImeiBuyPolicyCheckCallback(this));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {

				// Default plans read row 0 as text and row 1 as a date, whose 年, 月 and 日
				// characters become dashes before Utils.FormatDate. The resulting object is only
				// appended to orderArray; this branch sends no request.
				JSONObject planObject = new JSONObject("{planCode:" + planCode
						+ ",stapInsurantIds:[" + stapInsurantId + "]}");

				int inputLength = columnList.size();

				String[] inputColumnIds = new String[inputLength];
				for (int i = 0; i < inputLength; i++) {
					inputColumnIds[i] = columnList.get(i).columnId;
				}
				EditText editText = (EditText) inputContainer.findViewWithTag(0).findViewById(R.id.ettext);
				EditText editText2 = (EditText) inputContainer.findViewWithTag(1).findViewById(R.id.ettext);

				String editText1 = editText.getText().toString().trim();
				String editText3 = editText2.getText().toString().trim().replace("年", "-").replace("月", "-").replace("日", "");

				JSONObject inputObject = null;

				if(!inputColumnIds.equals(null)){

				inputObject = new JSONObject();
				inputObject.put("planCode", planCode);
				inputObject.put(inputColumnIds[0], editText1);
				inputObject.put(inputColumnIds[1], String.valueOf(Utils.FormatDate(editText3,"yyyy-MM-dd")));
				inputObject.put("stapInsurantIds", new JSONArray("[" + stapInsurantId + "]"));
				}else{
					inputObject = planObject;
				}

				orderArray.put(inputObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Validates and submits the form only for INS000013 and RBCP-000111; for any other plan code
	 * it does nothing.
	 */
	final void submitForm() {
		if (planCode.equals("INS000013")) {
			if (inputValid) {
				EditText editText = (EditText) inputContainer.findViewWithTag(0).findViewById(R.id.ettext);
				EditText editText2 = (EditText) inputContainer.findViewWithTag(1).findViewById(R.id.ettext);

				String editText1 = editText.getText().toString().trim();
				String editText3 = editText2.getText().toString().trim().replace("年", "-").replace("月", "-").replace("日", "");

				if (editText1.equals("")) {
					Utils.GetToastView(this,editText.getHint().toString() + "不能为空!");
					editText.setBackgroundResource(R.drawable.buttonredline);
					return;
				} else if (editText3.equals("")) {
					Utils.GetToastView(this,editText2.getHint().toString() + "不能为空!");
					editText2.setBackgroundResource(R.drawable.buttonredline);
					return;
				} else {
					// The entered date parses to midnight while currentDate includes the time of
					// day, so today's date counts as earlier than now and is rejected, while
					// tomorrow's date passes.
					Date currentDate = new Date();

					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd", Locale.CHINA);
					try {
						Date carDate = simpleDateFormat.parse(editText3);

						if (carDate.before(currentDate)) {
							Utils.GetToastView(this,editText2.getHint().toString() + "不能早于当前时间!");
							return;
						} else {
							checkBuyPolicy();
						}
					} catch (ParseException e) {
						// An unparseable date only prints the stack trace: no toast is shown and
						// checkBuyPolicy is not called.
						e.printStackTrace();
					}
				}
			}
		} else if(planCode.equals("RBCP-000111")){
			if(inputValid){
				EditText editText = (EditText) inputContainer.findViewWithTag(0).findViewById(R.id.ettext);
				String imeiString = editText.getText().toString().trim();
				if(!imeiString.equals("")){
				submitList.clear();
				// One InsurantInfo is built per insurant, with gender mapped to M or F and the
				// document type mapped to I, P or O from either the code or its display label.
				for (int i = 0; i < insurantList.size(); i++) {
					InsurantInfo submitInsurant = new InsurantInfo();
					submitInsurant.setUsername(insurantList.get(i).getName());
					submitInsurant.setBirthday((insurantList.get(i).getBirthday()
							.replace("年", "-").replace("月", "-").replace("日", ""))
							+ " 00:00:00");
					if (insurantList.get(i).getGender().equals("男")
							|| insurantList.get(i).getGender()
									.equals("M")) {
						submitInsurant.setGender("M");
					} else {
						submitInsurant.setGender("F");
					}

					if (insurantList.get(i).getDocumentType().equals("身份证")
							|| insurantList.get(i).getDocumentType()
									.equals("I")) {
						submitInsurant.setIdtp("I");
					} else if (insurantList.get(i).getDocumentType()
							.equals("护照")
							|| insurantList.get(i).getDocumentType()
									.equals("P")) {
						submitInsurant.setIdtp("P");
					} else {
						submitInsurant.setIdtp("O");
					}

					submitInsurant.setIdnum(insurantList.get(i).getDocumentNumber());

					MemberInfo memberInfo = new Utils()
							.GetLocalMemberInfo(getApplicationContext());
					submitInsurant.setMobile(memberInfo.mobile);

					// Insurants join submitList only when no coupon is used and the premium is
					// positive; submitList is not part of the request below.
					if (couponFlag.equals("") && Double.parseDouble(premium) > 0) {
						submitInsurant.setPremium(premium);

						submitList.add(submitInsurant);
					}
				}

				int inputLength = columnList.size();

				String[] inputColumnIds = new String[inputLength];
				for (int i = 0; i < inputLength; i++) {
					inputColumnIds[i] = columnList.get(i).columnId;
				}
				JSONArray jsonArray = new JSONArray();

				JSONObject insurantsObject = null;
				try {
					insurantsObject = new JSONObject();
					insurantsObject.put("planCode", planCode);
					insurantsObject.put("stapInsurantIds", new JSONArray("[" + stapInsurantId + "]"));
					insurantsObject.put(inputColumnIds[0], imeiString);
					jsonArray.put(insurantsObject);
				}catch (JSONException e) {
					e.printStackTrace();
				}

				String token = Utils.getLocalToken(getApplicationContext());

				OkHttpManager.getOkHttpManager(getApplicationContext());
				// The single insurantsObject, not jsonArray, is sent as json; BuyPolicyCallback
				// gets a new BuyPolicyClickListener built for this activity.
				RequestBody formBody = new FormEncodingBuilder().add("token", token)
						.add("json", insurantsObject.toString())
						.add("os", "android")
						.add("memberId", Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId))
						.build();

				Request request = new Request.Builder()
						.url(Parameters.getHttpClientUrl()+"/data/business/buyPolicy").post(formBody).build();
				OkHttpManager.getOkHttpManager(getApplicationContext())
						.OkHttpNewCall(request).enqueue(new BuyPolicyCallback(new BuyPolicyClickListener(this)));
			}else{
				// This else belongs to the IMEI check, not to inputValid: an empty IMEI sends a
				// message with code 1 to messageHandler instead of a request.
				Message messagePro = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("code", "1");
				messagePro.setData(bundle);
				messageHandler.sendMessage(messagePro);
			}
		}
		}
	}

	/**
	 * Removes the next-button listener so the button cannot be pressed again while a query runs,
	 * darkens the button, hides the price and spins loadingImage; nothing in this method restores
	 * the listener.
	 */
	private void showLoading() {
		nextButton.setOnClickListener(null);
		nextButton.setBackgroundResource(R.drawable.buttondarkbg);
		loadingImage.setVisibility(View.VISIBLE);
		priceText.setVisibility(View.GONE);

		Animation rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotateimage);
		LinearInterpolator interpolator = new LinearInterpolator();
		rotateAnimation.setInterpolator(interpolator);

		loadingImage.startAnimation(rotateAnimation);
	}

	/**
	 * Sums one price per insurant: with priceTableA of {"5","10"}, two adults and one child give
	 * 10+10+5, shown as 25.0. Does nothing while priceTableA is null, which fetchPremium sets
	 * before each query.
	 */
	final void updateTotalPrice() {
		if (priceTableA != null) {
			double totalPrice = 0.00;

			for (int i = 0; i < insurantList.size(); i++) {
				if (insurantList.get(i).getIsAdult().equals("Y")) {
					totalPrice += Double.parseDouble(priceTableA[1]);
				} else {
					totalPrice += Double.parseDouble(priceTableA[0]);
				}
			}

			priceText.setVisibility(View.VISIBLE);
			priceText.setText(String.valueOf(totalPrice));
		}
	}

	/**
	 * Starts the screen to return to, then finishes this one with a left-to-right slide. The
	 * conditions are tested in order: debug mode with show type 5, then plan TB04 with show type
	 * 1, then product types 600, 100 and 300, and only then the other show-type cases; anything
	 * left unmatched goes to Main.
	 */
	final void navigateNext() {
		InsuranceInfo submitInfo = new Utils().GetInsuranceInfo(getApplicationContext());

		String producttype = submitInfo.productType;
		LogUtil.error(showType + "showtype" + producttype + CrashApplication.debugEnabled);
		if (CrashApplication.debugEnabled == true && showType.equals("5")) {
			Intent intent = new Intent();
			intent.setClass(this, InstonyClaim.class);
			startActivity(intent);
		} else if (planCode.equals("TB04") && showType.equals("1")) {
			Intent intent = new Intent();
			intent.setClass(this, InstonyClaim.class);
			startActivity(intent);
		} else if (producttype.equals("600") || producttype.equals("100")
				|| producttype.equals("300")) {
			Intent intent = new Intent();
			intent.setClass(this, AccidentActivity.class);
			startActivity(intent);
		} else {
			if (planCode.equals("TB04") && showType.equals("2")) {
				Intent intent = new Intent();
				intent.setClass(this, Main.class);
				startActivity(intent);
			} else if (showType.equals("1")) {
				Intent intent = new Intent();
				intent.setClass(this, InstonyClaim.class);
				startActivity(intent);
			} else if (producttype.equals("200") || producttype.equals("202")) {
				Intent intent = new Intent();
				intent.setClass(this, ProductDetail.class);
				startActivity(intent);
			} else if (showType.equals("2") && scanResult.equals("")) {
				// With a scan result, show type 2 skips this case but still reaches Main through
				// the final else.
				Intent intent = new Intent();
				intent.setClass(this, Main.class);
				startActivity(intent);
			} else if (showType.equals("3")) {
				Intent intent = new Intent();
				intent.setClass(this, SecondPage.class);
				startActivity(intent);
			}  else if (showType.equals("4")) {
				Intent intent = new Intent();
				intent.setClass(this, SecondPage.class);
				startActivity(intent);
			} else if (showType.equals("5")) {
				Intent intent = new Intent();
				intent.setClass(this, InstonyClaim.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, Main.class);
				startActivity(intent);
			}
		}

		finish();
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}

	final void dismissPopup() {
		popupWindow.dismiss();
	}

	/**
	 * Finds the photo view in the row tagged like the clicked view and records it as
	 * currentPhotoView, whatever the outcome. If that column already has an image path, opens
	 * ClaimImage with request code 3 to show it and returns true; otherwise it opens nothing and
	 * returns false.
	 */
	Boolean checkPhotoAndOpen(View view) {
		currentPhotoView = (ImageView) inputContainer.findViewWithTag(
				view.getTag()).findViewById(R.id.photoimage);

		if (!columnList.get((Integer) currentPhotoView.getTag()).imagePath.equals("")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// onActivityResult clears this photo when request 3 comes back with index 6.
			bundle.putInt("index", 6);
			bundle.putString(
					"imagepath",
					columnList
							.get((Integer) currentPhotoView.getTag()).imagePath);
			bundle.putInt("cameratype",
					columnList
							.get((Integer) currentPhotoView.getTag()).cameraType);
			intent.putExtras(bundle);
			intent.setClass(this, ClaimImage.class);
			startActivityForResult(intent, 3);
			overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
			return true;
		}

		return false;
	}

	// Validates the required date fields and stores the chosen start and end dates in map.
	StringBuilder buildInputErrors(HashMap<String, String> map) {
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < columnList.size(); i++) {
			// Only required columns whose dataType is date are checked here; each checked field is
			// first reset to the white border, so errors from an earlier run are cleared.
			if (columnList.get(i).notNull.equals("Y")
					&& columnList.get(i).dataType
							.toLowerCase(Locale.CHINA).equals("date")) {
				EditText inputEdit = (EditText) inputContainer.findViewWithTag(
						Integer.valueOf(i)).findViewById(R.id.ettext);
				inputEdit.setBackgroundResource(R.drawable.buttonwhiteline);
				if (inputEdit.getText().toString().trim().equals("")) {
					builder.append(inputEdit.getHint().toString() + "不能为空!"
							+ "\n");
					inputEdit.setBackgroundResource(R.drawable.buttonredline);
				} else {
					// The range checks key on the column id rather than the dataType, and run only
					// if a default start date was captured.
					if (columnList.get(i).columnId.toLowerCase(Locale.CHINA)
							.equals("startdate") && !startDate.equals("")) {

						// Stored before the range checks, so the map receives the value even when
						// an error is appended.
						map.put("startdate", inputEdit.getText().toString()
								.trim());

						try {
							// Parse failures end up in the empty catch below and add no message.
							Date startDate = Utils.StringToDate(this.startDate);
							Date date = Utils.StringToDate(inputEdit.getText()
									.toString().trim());

							// Day counts use integer division, which truncates toward zero: 91
							// days after the default start is reported while 90 passes, and a
							// start 12 hours before the default truncates to 0 and is not
							// reported.
							if ((date.getTime() - startDate.getTime())
									/ (1000 * 60 * 60 * 24) < 0) {
								builder.append(inputEdit.getHint().toString()
										+ "不能小于" + this.startDate + "\n");
								inputEdit
										.setBackgroundResource(R.drawable.buttonredline);
							}

							if ((date.getTime() - startDate.getTime())
									/ (1000 * 60 * 60 * 24) > 90) {
								builder.append(inputEdit.getHint().toString()
										+ "不能大于90天!"+"\n");
								inputEdit
										.setBackgroundResource(R.drawable.buttonredline);
							}
						} catch (Exception e) {

						}
					}

					if (columnList.get(i).columnId.toLowerCase(Locale.CHINA)
							.equals("enddate") && !endDate.equals("")) {

						map.put("enddate", inputEdit.getText().toString()
								.trim());
						try {
							// The end date is compared with the field of the required startdate
							// column; the allowed gap comes from that column's maxDays and is not
							// checked when maxDays is 0 or empty, so with maxDays 30 a 31-day gap
							// is reported.
							for (int j = 0; j < columnList.size(); j++) {
								if (columnList.get(j).notNull.equals("Y")
										&& columnList.get(j).dataType
												.toLowerCase(Locale.CHINA)
												.equals("date")
										&& columnList.get(j).columnId
												.toLowerCase(Locale.CHINA)
												.equals("startdate")) {
									EditText editText = (EditText) inputContainer
											.findViewWithTag(
													Integer.valueOf(j))
											.findViewById(R.id.ettext);
									Date date1 = Utils.StringToDate(editText
											.getText().toString().trim());
									Date date2 = Utils.StringToDate(inputEdit
											.getText().toString().trim());

									if ((date2.getTime() - date1.getTime())
											/ (1000 * 60 * 60 * 24) < 0) {
										builder.append(inputEdit.getHint()
												.toString()
												+ "不能小于"
												+ editText.getHint().toString()
												+ "!" + "\n");
										inputEdit
												.setBackgroundResource(R.drawable.buttonredline);
									}

									if (!columnList.get(j).maxDays
											.equals("0")
											&& !columnList.get(j).maxDays
													.equals("")) {
										if ((date2.getTime() - date1.getTime())
												/ (1000 * 60 * 60 * 24) > Integer
													.parseInt(columnList.get(j)
															.maxDays)) {
											builder.append(inputEdit.getHint()
													.toString()
													+ "和"
													+ editText.getHint()
															.toString()
													+ "日期间隔不能超过"
													+ columnList.get(j)
															.maxDays
													+ "天!" + "\n");
											inputEdit
													.setBackgroundResource(R.drawable.buttonredline);
										}
									}
								}
							}
						} catch (Exception e) {

						}
					}
				}
			}
		}
		// An empty result means every checked field passed.
		return builder;
	}

	/**
	 * Starts a price query only when no coupon is used. Mode 1 sends the dates captured when the
	 * rows were built; any other value first runs buildInputErrors and also needs both startdate
	 * and enddate in peopleMap. priceTableA is cleared before the thread starts, so
	 * updateTotalPrice leaves the price alone until the table is set again.
	 */
	void fetchPremium(int queryParams) {
		if (couponFlag.equals("")) {
			if (queryParams == 1) {
				showLoading();
				priceTableA = null;
				new PriceQueryThread(this,startDate,endDate).start();
				// The base premium is shown while the query runs, and a zero premium hides the
				// whole price line.
				if (Double.parseDouble(premium) > 0) {
					priceText.setText(premium);
				} else {
					priceText.setVisibility(View.GONE);
					rmbText.setVisibility(View.GONE);
					totalText.setVisibility(View.GONE);
				}
			} else {
				if (buildInputErrors(peopleMap).toString().equals("")) {
				if (peopleMap.get("startdate")!=null&&peopleMap.get("enddate")!=null) {
					showLoading();
					priceTableA = null;
						new PriceQueryThread(this,peopleMap.get("startdate"),peopleMap.get("enddate")).start();
					}
				}
			}
		}
	}

	/**
	 * Posts the given JSON with the token, the os and the memberId to genBuyPolicyOrder;
	 * GenBuyPolicyOrderCallback handles the reply.
	 */
	final void genBuyPolicyOrder(String json) {
		String token = Utils
				.getLocalToken(getApplicationContext());

		OkHttpManager.getOkHttpManager(getApplicationContext());
		RequestBody formBody = new FormEncodingBuilder()
				.add("token", token)
				.add("json", json)
				.add("os", "android")
				.add("memberId",
						Utils.JM(new Utils()
								.GetLocalMemberInfo(
										getApplicationContext()).memberId))
				.build();

		Request request = new Request.Builder()
				.url(Parameters.getHttpClientUrl()
						+ "/data/business/genBuyPolicyOrder").post(formBody)
				.build();
		OkHttpManager.getOkHttpManager(getApplicationContext())
				.OkHttpNewCall(request).enqueue(new GenBuyPolicyOrderCallback(this));
	}

	/**
	 * The policy buyPolicy priced (premium, dates, claim count) is shown by its premium and made
	 * into an order.
	 */
	final void showPolicyResult(String policyJson) {
		// The premium field is displayed as it stands, and policyJson goes unchanged into the
		// order request.
		priceText.setText(premium);
		genBuyPolicyOrder(policyJson);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event leaves the screen, not its repeats; the method returns
		// false for every key, so it never reports an event as handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			navigateNext();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics session tracking is paused here and resumed in onResume as a pair.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		inputEdit2 = null;
		inputEdit1 = null;
		currentPhotoView = null;

		// Image files are deleted only for columns with cameraType 1 that have a path; paths of
		// other columns are left on disk. The lists are then set to null, so any later access
		// finds null.
		if (columnList != null) {
			for (int i = 0; i < columnList.size(); i++) {
				if (!columnList.get(i).imagePath.equals("")
						&& columnList.get(i).cameraType == 1) {
					File file = new File(columnList.get(i).imagePath);

					if (file != null && file.exists()) {
						file.delete();
					}
				}
			}

			columnList = null;
			insurantList = null;
			pendingPolicies = null;
			otherPolicies = null;
		}

		// Dismissed so the dialog is not left attached to a finished activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Everything below runs unless the result is a successful request 1 with data, which is
		// ignored. The cases are tried in order, request codes first and then result codes
		// whatever the request, so any request returning result 4 with data adds people.
		if (requestCode != 1 || resultCode != Activity.RESULT_OK
				|| data == null) {
			if (requestCode == 1000 && resultCode == Activity.RESULT_OK
					&& data != null) {
				try {
					// Gallery pick: the bitmap is loaded from the returned URI, and the file path
					// is read from the media store's DATA column and stored on the column tagged
					// on currentPhotoView.
					Uri uri = data.getData();
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), uri);

					Cursor cursor = managedQuery(uri,
							new String[] { MediaStore.Images.Media.DATA }, null,
							null, null);
					int index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

					cursor.moveToFirst();

					columnList.get((Integer) currentPhotoView.getTag()).imagePath = cursor.getString(index);

					currentPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					currentPhotoView.setBackgroundDrawable(null);
					currentPhotoView.setImageBitmap(bitmap);
				} catch (Exception e) {
					Utils.GetToastView(this, "获取照片失败,请重试!");
				}
			} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
				try {
					// Camera capture: the file at photoFile is decoded with Utils.readBitmap,
					// rotated by the angle from Utils.readPictureDegree and displayed, and its
					// path is stored on the column.
					Bitmap bitmap = Utils.readBitmap(getApplicationContext(),
							photoFile.getPath(), 4);

					int degree = Utils.readPictureDegree(photoFile.getPath());

					columnList.get((Integer) currentPhotoView.getTag()).imagePath = photoFile.getPath();

					currentPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					currentPhotoView.setBackgroundDrawable(null);
					currentPhotoView.setImageBitmap(Utils.convertAngle(bitmap,
							degree));
				} catch (Exception e) {
					Utils.GetToastView(this, "获取照片失败,请重试!");
				}
			} else if (requestCode == 3 && resultCode == Activity.RESULT_OK
					&& data != null) {
				Bundle bundle = data.getExtras();

				// Index 6 from the preview clears the stored path and restores the add-picture
				// placeholder.
				if (Integer.parseInt(bundle.getInt("index") + "") == 6) {
					columnList.get((Integer) currentPhotoView.getTag()).imagePath = "";

					currentPhotoView
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.buttonline));
					currentPhotoView.setImageDrawable(getResources().getDrawable(
							R.drawable.btn_pic_add));
				}
			} else if (resultCode == 4 && data != null) {
				Bundle bundle = data.getExtras();
				// Result 4 appends the returned people to the list, then rebuilds the rows and the
				// total.
				List<InsurantItem> tempList = JSON.parseObject(
						bundle.getString("peopleJson"),
						new InsurantListTypeReference(this));
				insurantList.addAll(tempList);
				refreshPeopleList();
				updateTotalPrice();
				new Handler().post(new InsurantAddedRunnable(this));
			} else if (resultCode == 5 && data != null) {
				Bundle bundle = data.getExtras();

				// Result 5 replaces all insurants with one person; under show type 600 it also
				// re-enables the plan choices and reruns checkBuyPolicy with that person's
				// stapinsurantid.
				InsurantItem tempInsurant = JSON.parseObject(
						bundle.getString("peopleJson"), InsurantItem.class);
				LogUtil.error(tempInsurant.toString());
				insurantList.clear();
				insurantList.add(tempInsurant);
				if(showType.equals("600")){
				priceText.setVisibility(View.GONE);
				rmbText.setVisibility(View.GONE);
				totalText.setVisibility(View.GONE);
				radioOption1.setEnabled(true);
				radioOption2.setEnabled(true);
				radioOption3.setEnabled(true);
				hotText1.setEnabled(true);
				hotLayout.setEnabled(true);
				bottomText1.setEnabled(true);
				mainText1.setEnabled(true);
				stapInsurantId = tempInsurant.getStapinsurantid();
					checkBuyPolicy();
				}
				refreshPeopleList();
				updateTotalPrice();
			} else if (resultCode == 6) {
				// Results 6 to 9, -3, -11 and -12 only navigate: 6 goes through navigateNext, and
				// each of the others starts a screen and finishes this one directly.
				navigateNext();
			} else if (resultCode == 7) {
				if (showType.equals("1")) {
					Intent intent = new Intent();
					intent.setClass(this, InstonyClaim.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(this, Main.class);
					startActivity(intent);
				}

				finish();
				overridePendingTransition(R.anim.in_from_left_normal,
						R.anim.out_to_right_normal);
			} else if (resultCode == 8) {
				Intent intent = new Intent();
				intent.setClass(this, InstonyClaim.class);
				startActivity(intent);

				finish();
				overridePendingTransition(R.anim.in_from_left_normal,
						R.anim.out_to_right_normal);
			} else if (resultCode == 9) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("showtype", "7");
				intent.putExtras(bundle);

				intent.setClass(this, InstonyClaim.class);
				startActivity(intent);

				finish();
				overridePendingTransition(R.anim.in_from_left_normal,
						R.anim.out_to_right_normal);
			} else if (resultCode == -3) {
				Intent intent = new Intent();
				intent.setClass(this, Main.class);
				startActivity(intent);

				finish();
				overridePendingTransition(R.anim.in_from_left_normal,
						R.anim.out_to_right_normal);
			} else if (resultCode == -11) {
				new Utils().GetToastViewByImage(DynamicInsurance.this,
						"服务申请成功", Utils.ToastImage.success);

				Intent intent = new Intent();
				intent.setClass(this, InstonyClaim.class);
				startActivity(intent);

				finish();
				overridePendingTransition(R.anim.in_from_right_normal,
						R.anim.out_to_left_normal);
			} else if (resultCode == -12) {
				new Utils().GetToastViewByImage(DynamicInsurance.this,
						"服务申请成功", Utils.ToastImage.success);

				Intent intent = new Intent();
				intent.setClass(this, InstonyClaim.class);
				startActivity(intent);

				finish();
				overridePendingTransition(R.anim.in_from_right_normal,
						R.anim.out_to_left_normal);
			} else if (resultCode >= 10 && data != null) {
				Bundle bundle = data.getExtras();

				// Results of 10 or more with data put inputvalue into inputEdit1 and clear its red
				// border when the value is not empty.
				String tempText = bundle.getString("inputvalue");
				inputEdit1.setText(tempText);

				if (!tempText.equals("")) {
					inputEdit1
							.setBackgroundResource(R.drawable.buttonwhiteline);
				}
			}
		}
	}
}
