/*
 * Builds a confirmation screen for applying for a service under a policy: product name from the
 * launching extras, a start time of now, an end time from Utils.CurrentDateAddDays with 3, one
 * claim and a zero payment, plus the locally stored member's name, gender and ID. Next opens
 * AccidentIntroduce for a result, and onActivityResult maps that child's result code to this
 * screen's own result or, on RESULT_OK, submits through ConfirmPayClickListener. Two handlers
 * dismiss the dialogs and show an error toast. onCreate must bind views before readIntentExtras
 * fills the layouts.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import nornezo.android.data.BaseInfoItem;
import nornezo.android.data.ColumnEntry;
import nornezo.android.data.InsurantInfo;
import nornezo.android.data.InsurantItem;
import nornezo.android.data.MemberInfo;
import nornezo.android.utils.Utils;

public class ClaimConfirm extends InstonyActivity{
	private TextView titleView;
	private Button backButton;
	private Button nextButton;
	private LinearLayout baseInfoLayout;
	private LinearLayout peopleListLayout;
	private TextView totalInfoView;
	private TextView rmbView;
	private TextView priceView;
	private List<InsurantInfo> planItems;
	private List<InsurantItem> peopleItems = new ArrayList<InsurantItem>();
	private List<ColumnEntry> insuredItems;
	private List<ColumnEntry> insuredList;
	private List<BaseInfoItem> baseInfoItems = new ArrayList<BaseInfoItem>();
	private String startDateValue;
	private String endDateValue;
	Toast toast;
	private String planCode;
	ImageView productImage;
	private TextView text1View;
	private TextView text2View;
	private TextView text3View;
	private TextView productNameTitleView;
	Bitmap productBitmap;
	boolean flagOne;
	boolean flagTwo = false;
	private ProgressDialog progressDialog;
	String qValue,imageUrl,openUrl,policyNum;	
	ProgressDialog loadingDialog;
	String startDate,endDate,productName,planCodeValue;
	String otherError,imageFileName;
	/**
	 * A ClaimConfirmHandler holding this activity, open to other classes in the package.
	 */
	Handler confirmHandler = new ClaimConfirmHandler(this);

	// 点击产品名称标题
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			setResult(4);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}
	};
	// 下一步
	private View.OnClickListener nextClickListener = new View.OnClickListener() {
		public void onClick(View v) {	
			Intent intent = new Intent();		
			// Forwards policynum and waits for a result, which onActivityResult translates into
			// this screen's own outcome.
			intent.putExtra("policynum", policyNum);
			intent.setClass(ClaimConfirm.this, AccidentIntroduce.class);
			startActivityForResult(intent,0);
			overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);		
			}
	};
	// 错误
	Handler onProgressHandler = new Handler() {
		// Expects loadingDialog to exist when a message arrives.
		public void handleMessage(Message msg) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			loadingDialog.dismiss();
			Toast.makeText(getApplicationContext(), "数据请求有误,请重新操作。", Toast.LENGTH_LONG).show();
		}
	};
	// 错误
	Handler onErrorHandler = new Handler() {
		// Same dismissal as onProgressHandler; the two differ only in the toast text, a
		// bad-request message there and a network message here.
		public void handleMessage(Message msg) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			loadingDialog.dismiss();
			Toast.makeText(getApplicationContext(), "网络异常,请稍后再试。", Toast.LENGTH_LONG).show();
		}
	};
	// 绑定控件
	private void bindViews() {
		titleView = (TextView) this.findViewById(R.id.tvtitle);
		backButton = (Button) findViewById(R.id.btnback);
		baseInfoLayout = (LinearLayout) this.findViewById(R.id.llbaseinfo);
		peopleListLayout = (LinearLayout) this.findViewById(R.id.llpeoplelist);
		totalInfoView = (TextView) this.findViewById(R.id.tvtotalinfo);
		rmbView = (TextView) this.findViewById(R.id.tvrmb);
		priceView = (TextView) this.findViewById(R.id.tvprice);
		nextButton = (Button) this.findViewById(R.id.btnnext);
		productImage = (ImageView) this.findViewById(R.id.imageproduct);
		text1View=(TextView)this.findViewById(R.id.text1);
		text2View=(TextView)this.findViewById(R.id.text2);
		text3View=(TextView)this.findViewById(R.id.text3);
		productNameTitleView=(TextView)this.findViewById(R.id.productnametitle);
		// The three text views share a light grey background of RGB 230, 230, 230.
		text1View.setBackgroundColor(Color.rgb(230, 230, 230));
		text2View.setBackgroundColor(Color.rgb(230, 230, 230));
		text3View.setBackgroundColor(Color.rgb(230, 230, 230));
	}
	// 绑定点击事件
	private void bindClickListeners() {
		// The back button uses titleClickListener and the product title uses backClickListener;
		// both set result 4 and close with the same animation.
		backButton.setOnClickListener(titleClickListener);
		nextButton.setOnClickListener(nextClickListener);
		productNameTitleView.setOnClickListener(backClickListener);
	}
	private void readIntentExtras() {
		Bundle bundle = this.getIntent().getExtras();
		startDate = bundle.getString("startDate");
		endDate = bundle.getString("endDate");
		productName = bundle.getString("productName");
		planCodeValue = bundle.getString("planCode");
		imageUrl = bundle.getString("img1");
		openUrl = bundle.getString("openurl");
		policyNum=bundle.getString("policynum");
		// The extras are read before the rows are added, because addBaseInfoItems shows
		// productName.
		productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addBaseInfoItems();
		addPeopleItem();
		}
	
	private void addBaseInfoItems() {
		// Each row inflates confirminsurance_baseinfo_item and fills its productnametitle and
		// productname views; rows appear in the order added, and this first row keeps the layout's
		// own title text.
		View view1 = View.inflate(this,R.layout.confirminsurance_baseinfo_item, null);
		TextView proName = (TextView) view1.findViewById(R.id.productnametitle);
		TextView productNameValueTextView = (TextView) view1.findViewById(R.id.productname);
		productNameValueTextView.setText(productName);
		baseInfoLayout.addView(view1);
		
		View view_startDate = View.inflate(this,R.layout.confirminsurance_baseinfo_item, null);
		TextView tMember_productname = (TextView) view_startDate.findViewById(R.id.productnametitle);
		tMember_productname.setText("起始时间");
		TextView startDateValueView = (TextView) view_startDate.findViewById(R.id.productname);					
		// The start row shows the device's current date string from Utils.getMobileDate.
		startDateValueView.setText(Utils.getMobileDate());
		baseInfoLayout.addView(view_startDate);
		
		View view222 = View.inflate(this,R.layout.confirminsurance_baseinfo_item, null);
		TextView stopTimeTitle = (TextView) view222.findViewById(R.id.productnametitle);
		stopTimeTitle.setText("截止时间");
		TextView stopTimeValue = (TextView) view222.findViewById(R.id.productname);
		StringBuffer stopTimebf = new StringBuffer();
		
		// The end date is today moved by 3 through Utils.CurrentDateAddDays, with 年 and 月 turned
		// into dashes and 日 dropped, so Y年M月D日 becomes Y-M-D.
		String qValue=Utils.DateToString(Utils.CurrentDateAddDays(Utils.getMobileDate(), 3))
				.replace("年","-").replace("月","-").replace("日", "");
		stopTimebf.append(qValue).append(" ");
		// Characters 11 to 18 of getMobileDate are appended as the time, so that string must be at
		// least 19 characters long or substring throws.
		String termEndTime=Utils.getMobileDate().substring(11, 19);
		stopTimebf.append(termEndTime);
		stopTimeValue.setText(stopTimebf.toString());
		baseInfoLayout.addView(view222);
		
		View view444 = View.inflate(this,R.layout.confirminsurance_baseinfo_item, null);
		TextView paytimetitle = (TextView) view444.findViewById(R.id.productnametitle);
		paytimetitle.setText("赔付次数");
		TextView paytimevalue = (TextView) view444.findViewById(R.id.productname);
		paytimevalue.setText("1次");
		baseInfoLayout.addView(view444);
		
		View view555 = View.inflate(this,R.layout.confirminsurance_baseinfo_item, null);
		TextView paytitle = (TextView) view555.findViewById(R.id.productnametitle);
		paytitle.setText("支付金额");
		TextView payvalue = (TextView) view555.findViewById(R.id.productname);
		// A fixed amount of zero, drawn in orange #ff6600.
		payvalue.setText("\uffe50");
		payvalue.setTextColor(Color.parseColor("#ff6600"));
		baseInfoLayout.addView(view555);	
	}
	private void addPeopleItem() {
		// Gender and ID type are compared with equals, so GetLocalMemberInfo must return a member
		// whose gender and idType are non-null.
		MemberInfo memberItem = new Utils().GetLocalMemberInfo(getApplicationContext());
		final String truenameStr=memberItem.name;
		String card_idtype=memberItem.idType;
		String card_idnumber=memberItem.idNumber;
		String cardStr=memberItem.gender;
		View view = View.inflate(this,R.layout.confirminsurance_peoplelist_item, null);
		TextView tv1 = (TextView) view.findViewById(R.id.tvtruename);
		tv1.setText(truenameStr);
		TextView tv2 = (TextView) view.findViewById(R.id.tvsex);
		// Any gender other than 男 is shown as 女.
		if(cardStr.equals("男")){
			tv2.setText("(男)");
		}else{
			tv2.setText("(女)");
		}
		TextView tv3 = (TextView) view.findViewById(R.id.tvdocumentnumber);
		// Only "身份证" and "护照" get the ID-card and passport labels. Every other type is labelled
		// as other.
		if (card_idtype.equals("身份证")) {
			if (planCode != null && planCode.contains("TB")) {
				tv3.setText("身份证 - " + card_idnumber);
			} else {
				tv3.setText("身份证 - " + card_idnumber);
			}
		} else if (card_idtype.equals("护照")) {
			tv3.setText("护照 - " + card_idnumber);
		} else {
			tv3.setText("其他 - " + card_idnumber);
		}
		peopleListLayout.addView(view);
	}
	
	// 返回
	private View.OnClickListener titleClickListener = new View.OnClickListener() {
		public void onClick(View v) {
				setResult(4);
				closeActivity();
			
		}
	};

	// 关闭页面
	final void closeActivity() {
		// Finishes without setting a result of its own, keeping any result already set, then plays
		// the slide-out-right transition.
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	/**
	 * The request code is ignored and only the result code is mapped: 1→7, 2→8, 3→9, 4→-3. Code 20
	 * finishes without setting a result. RESULT_OK submits the application (ConfirmPayClickListener).
	 * Any other code leaves this screen open.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) { 

        super.onActivityResult(requestCode, resultCode, intent); 
		// Each branch that finishes uses the same slide-out-right transition; codes 1 to 4 are
		// rewritten before finishing.
		if(resultCode==1){
			setResult(7);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}else if(resultCode==2){
			setResult(8);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}else if(resultCode==3){
			setResult(9);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}else if(resultCode==4){
			setResult(-3);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}else if(resultCode==20){
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}else if(resultCode==RESULT_OK){
			// AccidentIntroduce agreed: the service is applied for.
			new ConfirmPayClickListener(this).onClick(nextButton);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// readIntentExtras must run after bindViews, because it sets the product image's scale
		// type and adds rows to the bound layouts.
		setContentView(R.layout.confirminsurance);
		bindViews();
		bindClickListeners();
		readIntentExtras();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The list and date references are dropped together, keyed on insuredItems being non-null.
		if (insuredItems != null) {
			insuredItems = null;
			planItems = null;
			insuredList = null;
			startDateValue = null;
			endDateValue = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press closes through closeActivity without setting a result, unlike the
		// back button, which sets 4.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			closeActivity();
		}
		return false;
	}
}
