/*
 * An Android screen for choosing among pregnancy plan options. `onCreate` finds the views and then
 * calls `loadData`, which reads the policy number and optional travel code and times from the
 * intent. `loadData` then shows a progress dialog that the user cannot cancel and starts
 * `SubPlanPolicyFetcher` on a background thread. The fetcher and the handler classes share this
 * activity's fields, such as the error flags and the plan values. `daysBetween` counts calendar
 * days between two dates, and `closePage` dismisses the dialog and leaves with a slide animation.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nornezo.android.data.BannerInfo;
import nornezo.android.tools.alert.AlertHelper;

public class PregnancySelect extends InstonyActivity {
	Button button1;
	Button button2;
	Button button3;
	Button button4;
	Button button5;
	private Button button6;
	private Button button7;
	
	 String travelCode="";
	 private String travelCodeSecond="";
	 private String travelCodeExtra="";
	 String endTime="";
	 String beginTime="";
	 String productType;
	/**
	 * Filled in by the handler and listener classes that receive this activity.
	 */
	List<BannerInfo> options = new ArrayList<BannerInfo>();
	Handler resultHandler = new SelectOptionHandler(this);
	Handler stageButtonHandler = new PregnancyStageButtonHandler(this);
	
	private void initViews() {
		backButton = (Button) findViewById(R.id.back);
		button1 = (Button) findViewById(R.id.btn1);
		button2 = (Button) findViewById(R.id.btn2);
		button3 = (Button) findViewById(R.id.btn3);
		button4 = (Button) findViewById(R.id.btn4);
		button5 = (Button) findViewById(R.id.btn5);
		button6 = (Button) findViewById(R.id.btn6);
		button7= (Button) findViewById(R.id.btn7);		
		refreshButton = (Button) findViewById(R.id.btnRefresh);

	}
	
boolean loadFlag;
boolean refreshFlag;
String stageText;
String planText;
String priceText;
String dateText;
String statusText;
String remarkText;
String resultText;
String policyNum;
int payCount=0;
// the sub-plans and policy PregnancySelectResultHandler reads
boolean netError;
boolean serverError;
String otherError;
String systemTime;
String pregnantTime;
int pregnantDays;
String yunqilePolicyNum;
String planCode;
String img1;
String openUrl;
	View.OnClickListener firstStageListener = new PregnancyProductOpenListener(this);
	View.OnClickListener secondStageListener = new SelectOptionClickListener(this);
	View.OnClickListener thirdStageListener = new SelectItemClickListener(this);
	View.OnClickListener fourthStageListener = new SelectEntryClickListener(this);
	View.OnClickListener fifthStageListener = new SelectChoiceClickListener(this);
	private View.OnClickListener developingDialogListener = new DevelopingDialogListener(
			this);
	
	private View.OnClickListener exchangeServiceListener = new ExchangeServiceStarter(
			this);

	AlertHelper alertHelper;
	ProgressDialog progressDialog;
	private Button backButton;

	private Button refreshButton;


	final void loadData() {
		
		Intent iin = getIntent();
		Bundle b = iin.getExtras();
		policyNum=b.getString("policyNum");
		
		// An exception while reading these optional extras is swallowed, and the data fetch below
		// still starts.
		try {
			travelCode=b.getString("travelcode");
			beginTime=b.getString("begintime");
			endTime=b.getString("endtime");
			
		} catch (Exception e) {
		
		}
		
		// `ProgressDialog.show` is called with cancelable set to true, but `setCancelable(false)`
		// then stops the user from closing it with back. Only code such as `closePage` can dismiss
		// it.
		progressDialog = ProgressDialog.show(this,"", "", true, true);
		progressDialog.setContentView(R.layout.progress);

		progressDialog.setCancelable(false);
		
		// The sub-plans and policy are fetched off the UI thread while the dialog is showing.
		new Thread(new SubPlanPolicyFetcher(this)).start();

	}
	
	
	/**
	 * Returns the number of whole days from the first date to the second,
	 * ignoring the time of day.
	 * @throws ParseException 
	 */
	public static int daysBetween(Date earlyDate,Date laterDate) throws ParseException  
	{  
	    // Formatting each date to year-month-day and parsing it back sets both to midnight, so
	    // only the calendar days count. For example, 23:00 on one day and 01:00 on the next give
	    // 1, not 0.
	    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");  
	    earlyDate=sdf.parse(sdf.format(earlyDate));
	    laterDate=sdf.parse(sdf.format(laterDate));  
	    
	    Calendar cal = Calendar.getInstance();    
	    cal.setTime(earlyDate);    
	    long time1 = cal.getTimeInMillis();                 
	    cal.setTime(laterDate);    
	    long time2 = cal.getTimeInMillis();         
	    // The millisecond difference is divided by 86,400,000 and truncated. The result is
	    // negative when `laterDate` comes first.
	    long between_days=(time2-time1)/(1000*3600*24);  
	    return Integer.parseInt(String.valueOf(between_days));         
	} 

	/**
	 * Only back, `button6`, `button7` and refresh get listeners here. `button1` to `button5` are
	 * not bound in this method.
	 */
	private void bindListeners() {
	
		backButton.setOnClickListener(closeClickListener);
		button6.setOnClickListener(developingDialogListener);
		
		button7.setOnClickListener(exchangeServiceListener);
		
		refreshButton.setOnClickListener(refreshClickListener);
		
	}

	private View.OnClickListener refreshClickListener = new PregnancySelectRefreshClick(
			this);

	private View.OnClickListener closeClickListener = new PregnancySelectCloseClick(
			this);
	
	final void closePage() {

		if (progressDialog != null) {

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();

			}

		}

		this.finish();
		this.overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.pregnancy_select);
		this.initViews();
		
		this.loadData();
		this.bindListeners();

	}
	
	/**
	 * Back with no repeat count calls `closePage`. The method returns false for every key, so no
	 * key event is reported as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			this.closePage();
		}
		return false;
	}
	
}
