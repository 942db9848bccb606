/*
 * Shows the details of one insurance policy passed in through intent extras, and lets the user
 * start a claim or download the policy document. onCreate has to call bindViews before readExtras,
 * because readExtras writes the next button label and the download title, and it also creates the
 * progress dialog that startDownload shows later. Clicks, downloads and background work go through
 * listener and Handler objects, each built with this activity, and these work on the activity's
 * package-private fields and methods. Results from the claim screens come back through
 * onActivityResult, which can refresh the view, reopen the claim page or jump to InstonyClaim.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import nornezo.android.data.ColumnEntry;
import nornezo.android.data.InsurantInfo;
import nornezo.android.data.Parameters;
import nornezo.android.tools.DamppingScrollView;
import nornezo.android.tools.alert.AlertBuilder;
import nornezo.android.tools.alert.AlertHelper;
import nornezo.android.tools.alert.NormalDialog;

public class DocumentDetails extends InstonyActivity {

	private TextView titleView;
	private Button backButton;
	private TextView productNameTitle;
	private ImageView productImage;
	LinearLayout baseInfoLayout;
	private RelativeLayout detailLayout;

	String people;
	String beginTime;
	String endTime;
	String preRegDate = "";
	String premium;
	String status;
	String img1;
	private String img2;
	private String claimType;
	private String claimCount;
	private String claimPicture;
	private String startDate;
	String sessionA = "";
	private String sessionB = "";
	private String sessionC = "";

	ProgressDialog progressDialog;
	private ProgressDialog loadingDialog;
	NormalDialog alertPanel;
	private Button nextButton;
	private String fromType;
	private String backType = "";

	String wechatTip;
	String otherError;
	String extraC;
	String downloadFileName;

	private List<ColumnEntry> document_list;
	private List<InsurantInfo> product_list;
	LinearLayout infoLayout;
	private String tokenA;
	private String tokenB;
	private List<ColumnEntry> pendList;

	File pdfFile;
	DamppingScrollView scrollView;
	AlertHelper openAlert;
	AlertHelper confirmAlert;
	String productName;
	String sourceFlag;
	String baseQuery;


	String policyNum;
	String planCode;
	String travelCode = "";
	boolean isLoaded;
	Bitmap productBitmap;
	
	
	Handler mainHandler = new DocumentViewBuilderHandler(this);

	View.OnClickListener claimClickListener = new DownloadStartClickListener(this);

	View.OnClickListener downloadClickListener = new OrderWebListener(this);

	View.OnClickListener cancelClickListener = new WechatHelpClickListener(this);

	View.OnClickListener openClickListener = new DiscussListListener(this);

		/**
		 * Asks before downloading url, with wording chosen by planCode: a code containing INS, PA,
		 * TB or RBC anywhere (for example "TB01") gets the service-certificate text, and every
		 * other code gets the electronic-policy text. planCode must be non-null. The url is handed
		 * only to the positive-button listener.
		 */
		final void showDownloadConfirm(String url){

			AlertBuilder builder = new AlertBuilder(this);
			if(planCode.contains("INS") || planCode.contains("PA") || planCode.contains("TB")||planCode.contains("RBC")){
				builder.setMessage("下载服务凭证到您的手机上?");
			}else{
				builder.setMessage("下载电子保单到您的手机上?");
			}
			builder.setNegativeButton("", new DocumentDialogDismissListener(this)).setPositiveButton("下载",new DownloadConfirmListener(this,url));

			builder.create().show();
		}
		/**初始化控件**/
		private void bindViews(){
			// Must run before readExtras and bindListeners, because both of them dereference these
			// views.
			scrollView = (DamppingScrollView) findViewById(R.id.sv1);
			titleView = (TextView)findViewById(R.id.tvtitle);
			backButton = (Button)findViewById(R.id.btnback);
			baseInfoLayout = (LinearLayout) findViewById(R.id.llbaseinfo);
			infoLayout = (LinearLayout)findViewById(R.id.ll3);
			detailLayout = (RelativeLayout) findViewById(R.id.prldetail);
			productNameTitle = (TextView)findViewById(R.id.productnametitle);
			nextButton = (Button)findViewById(R.id.btnnext);
			productImage = (ImageView) findViewById(R.id.imageproduct);
		}
		/**绑定监听器**/
		private void bindListeners(){
			backButton.setOnClickListener(backClickListener);
			detailLayout.setOnClickListener(detailClickListener);
			productNameTitle.setOnClickListener(detailClickListener);
			nextButton.setOnClickListener(nextClickListener);


		}
		Boolean isSent;
		/**
		 * 读取Extras
		 */
		private void readExtras(){

			//取到数据
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();

			// A missing key comes back as null. productName, status and premium are compared with
			// equals below, so the caller must supply all three.
			people = bundle.getString("people");
			beginTime = bundle.getString("begintime");
			endTime = bundle.getString("endtime");
			premium = bundle.getString("premium");
			status = bundle.getString("status");
			claimType = bundle.getString("claimtype");
			claimPicture = bundle.getString("claimpicture");
			policyNum = bundle.getString("policyNum");
			planCode = bundle.getString("planCode");
			claimCount = bundle.getString("claimcount");
			img1 = bundle.getString("img1");
			img2 = bundle.getString("img2");
			productName = bundle.getString("productname");
			try{
				travelCode = bundle.getString("travelcode");
				beginTime = bundle.getString("begintime");
			}catch (Exception e) {
			}

			try{
				preRegDate = bundle.getString("pregdate");
			}catch (Exception e) {
			}
			// The progress dialog is created and shown right here, before any download.
			// setCancelable(false) stops the back key from closing it, and startDownload later
			// shows this same instance again.
			progressDialog= ProgressDialog.show(this,"", "", true, true);
			progressDialog.setContentView(R.layout.progress);
			progressDialog.setCancelable(false);

			// The label rules run in order, so a later match overrides an earlier one. For
			// example, with status 理赔中 and an empty productName, the second block sets 查看理赔进度, and
			// the third block then replaces it with 申请补偿 and the dialog_btn background.
			if (productName.equals("赔伴乐")) {
				if (status.equals("理赔成功")) {
					nextButton.setText("查看理赔进度");
					nextButton.setBackgroundResource(R.drawable.buttonbg);
				}
			}

			if (status.equals("理赔中")||status.equals("已过期")||status.equals("理赔成功")||status.equals("理赔失败")) {
				nextButton.setText("查看理赔进度");
				nextButton.setBackgroundResource(R.drawable.buttonbg);
			}

			if (productName.equals("")) {
				nextButton.setText("申请补偿");
				nextButton.setBackgroundResource(R.drawable.dialog_btn);
			}

			if (status.equals("申请补偿")) {
				nextButton.setText("申请补偿");
				nextButton.setBackgroundResource(R.drawable.dialog_btn);
			}

			// Only a premium of exactly "0" titles the link 下载凭证. Any other value, "0.00"
			// included, gets 下载保单.
			if (premium.equals("0")) {
				productNameTitle.setText("下载凭证");
			} else {
				productNameTitle.setText("下载保单");
			}

			// The loading task runs on its own thread and holds a reference to this activity.
			// readExtras returns without waiting for it.
			Thread t4loadImage = new Thread(new LoadInsuranceBitmapTask(this));
			t4loadImage.start();
		}

		/**
		 * 打开理赔页面
		 */
		final void openClaimPage(){

			// Claim types 2, 3, 4 and 6 open a screen only when claimCount is "0", and otherwise
			// do nothing. Any other type always opens Claim with the base claim URL. Every screen
			// is started with request code 0, and its result code comes back to onActivityResult.
			if(claimType.equals("2")){
				if(claimCount.equals("0")){
					String url = Parameters.getClaimUrl2();
					String session = baseQuery;
					// The URL is built by plain concatenation, so baseQuery must already begin the
					// query string. A planCode of P1 gives
					// "...&planCode=P1&startDate=...&time=<millis>", and the time value makes each
					// generated URL distinct.
					url = url + session + "&policyNum=" + policyNum + "&f=" + sourceFlag + "&planCode=" +planCode + "&startDate=" + startDate + "&time=" + System.currentTimeMillis()+ "";
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("plancode", planCode);
					bundle.putString("fromtype", "Claim");
					bundle.putString("showtype", "1");
					bundle.putString("url", url);
					intent.putExtras(bundle);
					intent.setClass(DocumentDetails.this,Claim.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
				}
			}else if(claimType.equals("3")){
				// Type 3 sends only the policy number and fromType to ClaimUpload, with no URL.
				if(claimCount.equals("0")){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("policyNum", policyNum);
					bundle.putString("fromtype", fromType);
					intent.putExtras(bundle);
					intent.setClass(DocumentDetails.this,ClaimUpload.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
				}
			}else if(claimType.equals("4")){
				if(claimCount.equals("0")){
					Intent intent = new Intent();

					Bundle bundle = new Bundle();
					bundle.putString("plancode", planCode);
					bundle.putString("policyNum", policyNum);
					bundle.putString("fromtype", "gotoclaim");
					// The claim picture goes out under key6, and the claim URL sent with it
					// carries plan code and source flag but no policy number.
					bundle.putString("key6", claimPicture);


					bundle.putString("claimurl", Parameters.getClaimUrl1() + baseQuery+"&f="+sourceFlag+"&planCode="+planCode+"&time=" + System.currentTimeMillis() + "");

					intent.putExtras(bundle);
					intent.setClass(DocumentDetails.this,ClaimMutilUpload.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
				}
			}else if(claimType.equals("6")){
				if(claimCount.equals("0")){

					String url = Parameters.getClaimUrl3();
					String session = baseQuery;
					url = url + session + "&policyNum=" + policyNum + "&f=" + sourceFlag + "&planCode=" +planCode + "&startDate=" + startDate + "&time=" + System.currentTimeMillis()+ "";
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("plancode", planCode);
					bundle.putString("fromtype", "");
					bundle.putString("showtype", "1");
					bundle.putString("url", url);
					intent.putExtras(bundle);
					intent.setClass(DocumentDetails.this,Claim.class);
					startActivityForResult(intent, 0);
					overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
				}
			}else{


				String url = Parameters.getClaimUrl1();
				String session = baseQuery;
				// The fallback URL leaves out policyNum and startDate, and keeps only the session
				// query, source flag, plan code and time.
				url = url + session+"&f="+sourceFlag+"&planCode="+planCode+"&time=" + System.currentTimeMillis() + "";
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("plancode", planCode);
				bundle.putString("fromtype", "");
				bundle.putString("showtype", "1");
				bundle.putString("url", url);
				intent.putExtras(bundle);
				intent.setClass(DocumentDetails.this,Claim.class);
				startActivityForResult(intent, 0);
				overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);


			}
		}

		/**
		 * 返回处理
		 */
		final void handleBack(){
			// If the activity has no extras, getExtras() returns null and the call throws; the
			// empty catch then leaves backType at its previous value. A backtype of "current"
			// replaces this screen with InstonyClaim, and a null backtype returns result code 3 to
			// the caller.
			try{
				backType = this.getIntent().getExtras().getString("backtype");
			}catch (Exception e) {}
			if(backType!=null){
				if(backType.equals("current")){
					Intent intent = new Intent();
					intent.setClass(DocumentDetails.this,InstonyClaim.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);	
				}
			}else{
				this.setResult(3);
				finish();
				overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
			}		
		}
		private View.OnClickListener nextClickListener = new DocumentClaimClickListener(this);

		Handler errorHandler = new CashClaimHandler(this);

		Handler pageHandler = new ClaimCountHandler(this);

		Handler retryHandler = new WifiDetailHandler(this);

		private View.OnClickListener detailClickListener = new PolicyPdfClickListener(this);

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// requestCode is not checked, so the result code alone picks the action. Code 1 clears
			// both info layouts, switches status and the button to the in-progress state, and
			// starts the loading task again.
			if (resultCode == 1) {
				infoLayout.removeAllViews();
				baseInfoLayout.removeAllViews();

				status = "理赔中";
				nextButton.setText("查看理赔进度");
				nextButton.setBackgroundResource(R.drawable.buttonbg);

				Thread t4loadImage = new Thread(new LoadInsuranceBitmapTask(this));
				t4loadImage.start();
			} 
			// Code 5 rebuilds the claim page from the current fields.
			if(resultCode == 5){
				openClaimPage();
			}
			// Code -3 replaces this screen with InstonyClaim and uses the forward slide animation.
			if(resultCode == -3){
				Intent intent = new Intent();
				intent.setClass(DocumentDetails.this,InstonyClaim.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
			}
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);	          
			setContentView(R.layout.document_details);

			// The order matters: readExtras needs the views bound by bindViews, and it also
			// creates progressDialog.
			bindViews();
			readExtras();
			bindListeners();
		}



		/**
		 * Depends on the progressDialog that readExtras created. The transfer runs on
		 * FileDownloadThread, so this method returns at once.
		 */
		void startDownload(String url){
			progressDialog.show();
			new FileDownloadThread(this, url).start();
		}

		Handler cancelHandler = new DocumentDownloadUrlHandler(this);
		
		/**
		 * currLen is shown as a percentage, so 42 gives "已下载 42 %". The text is passed in a
		 * Message bundle under the key downMessage through progressHandler, and no view is touched
		 * here.
		 */
		void updateDownloadProgress(long currLen){

			String msg = "已下载 " + String.valueOf(currLen)+ " %";
			Message m = new Message();
			Bundle b = new Bundle();
			b.putString("downMessage", msg);
			m.setData(b);
			progressHandler.sendMessage(m);

		}
		/**
		 * A false isSent posts to downloadDoneHandler and a true one to downloadFailHandler.
		 */
		void notifyDownloadDone(){
			// isSent is a Boolean with no initial value and is unboxed here, so it must be
			// assigned before this runs; unboxing null throws.
			if(!isSent){
				Message msg = new Message();
				downloadDoneHandler.sendMessage(msg);	
			}else{
				downloadFailHandler.sendEmptyMessage(0);
			}


		}
		Handler dialogHandler = new ErrorToastHandler(this);

		Handler finishHandler = new DownloadResultHandler(this);

		private DialogInterface.OnKeyListener keyListener = new BlockKeyListener(this);

		Handler progressHandler = new DownloadMessageHandler(this);

		Handler downloadFailHandler = new DocumentDownloadFailHandler(this);


		Handler downloadDoneHandler = new DocumentDownloadDoneHandler(this);

		//下载成功的对话框
		void showOpenFileDialog(){
			AlertBuilder builder = new AlertBuilder(this);
			// pdfFile must be non-null. If the file exists, the message shows its real path;
			// otherwise it names a fixed policyfiles location. planCode picks the same certificate
			// or policy wording as showDownloadConfirm.
			if (pdfFile.exists()) {
				if(planCode.contains("INS") || planCode.contains("PA") || planCode.contains("TB")||planCode.contains("RBC")){
					builder.setMessage("服务凭证下载完成,现在打开吗?\n" +
							"(保单存储于" + (Uri.fromFile(pdfFile)).getPath()+")");
				}else{
					builder.setMessage("电子保单下载完成,现在打开吗?\n" +
							"(保单存储于" + (Uri.fromFile(pdfFile)).getPath()+")");
				}
			} else {
				if(planCode.contains("INS") || planCode.contains("PA") || planCode.contains("TB")||planCode.contains("RBC")){
					builder.setMessage("服务凭证下载完成,现在打开吗?\n" +
							"(保单存储于您的存储器/policyfiles位置)");
				}else{
					builder.setMessage("电子保单下载完成,现在打开吗?\n" +
							"(保单存储于您的存储器/policyfiles位置)");
				}
			}
			builder.setNegativeButton("", new DocumentDownloadDismissListener(this))
			.setPositiveButton("打开", new PdfOpenListener(this));
	
			builder.create().show();
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// The lists and tokens are cleared only when document_list is non-null, and
			// loadingDialog is dismissed only if it was ever created.
			if(document_list != null){
				document_list = null;
				product_list = null;
				pendList = null;
				tokenA = null;
				tokenB = null;
			}
			if(loadingDialog != null){
				loadingDialog.dismiss();
			}
		}
		private View.OnClickListener backClickListener = new DocumentDetailsClickListener(this);
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the first key-down of a back press calls handleBack; repeat events from a held
			// key are ignored.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
				handleBack();
			}
			return false;
		}
}
