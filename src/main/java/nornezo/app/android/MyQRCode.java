/*
 * Shows a QR screen whose content URL depends on the "showtype" extra, and lets the user drag the
 * image. onCreate binds views, attaches the touch listener to the image and the back listener to
 * the button, then initData chooses the info text, measures the screen and calls generateQrCode.
 * generateQrCode builds a query string from stored member data, device values and
 * Utils.getMobileDate(), encodes it with DesCrypto and appends it to Parameters.getQRCodeUrl(). It
 * then starts a two-minute countdown timer. The touch listener and timer are given this activity,
 * whose package-visible matrices, points and methods are open to them. goBack and onDestroy both
 * cancel the timer.
 */
package nornezo.app.android;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zxing.createcode.CreateQRCode;

import java.text.DecimalFormat;

import nornezo.android.data.Parameters;
import nornezo.android.utils.DesCrypto;
import nornezo.android.utils.Utils;

public class MyQRCode extends InstonyActivity {

	private Button backButton;
	private TextView infoText;
	private TextView titleText;
	private RelativeLayout bottomBar;
	private View dividerLine;
	private MyQRCodeCountDownTimer countdownTimer;
	ImageView qrImageView;
	String qrUrl;
	int touchMode = 0;
	PointF startPoint = new PointF();
	/**
	 * constrainDrag reads the scale from savedMatrix but translates imageMatrix, and
	 * refreshQrImage puts imageMatrix on the view.
	 */
	Matrix imageMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF midPoint;
	DisplayMetrics displayMetrics;
	CreateQRCode qrCodeCreator;
	DecimalFormat decimalFormat;
	String countdownText;
	float imageLeft;
	float imageTop;
	Rect imageBounds;
	float dragStartX;
	float dragStartY;
	/**
	 * The image side is 280 dp in pixels, so 280 at density 1.0 and 840 at density 3.0.
	 */
	int imageSizePx;
	float scaleFactor;
	
	private String showType;
	private int screenWidth;
	private int screenHeight;
	
	private View.OnClickListener backListener = new MyQRCodeRefreshClickListener(this);
		
	// Clamps a drag translation so the image stays within the visible area
	void constrainDrag(View view, float tx, float ty){
		// Bounds use savedMatrix's scale, that is, the scale at drag start. The spare room is the
		// screen width minus the scaled image size: 1080 minus 840 at scale 1.0 gives 240.
		float[] matrixValues = new float[9];
		savedMatrix.getValues(matrixValues);
		float finalTx = tx;
		float finalTy = ty;
		// If imageLeft minus dragStartX is below the view width minus the spare room, horizontal
		// motion is dropped. Otherwise a positive tx that keeps dragStartX plus tx above 0 is
		// replaced so that dragStartX plus the result equals the spare room. A negative tx that
		// would put imageLeft below view.getRight() minus the spare room is cut so it lands
		// exactly there.
		if(imageLeft - dragStartX < (view.getWidth() - (screenWidth - imageSizePx*matrixValues[Matrix.MSCALE_X]))){
			finalTx =0;
		}else{
			if((tx + dragStartX > 0) && (tx > 0)){
				finalTx = (-dragStartX) + (screenWidth - imageSizePx*matrixValues[Matrix.MSCALE_X]);
			}else if((imageLeft + tx < view.getRight() - (screenWidth - imageSizePx*matrixValues[Matrix.MSCALE_X])) && (tx < 0)){
				finalTx = view.getRight() - (screenWidth - imageSizePx*matrixValues[Matrix.MSCALE_X]) - imageLeft;
			}
		}
		// The same three vertical cases apply, but the spare height also subtracts bottomBar's and
		// dividerLine's heights.
		if(imageTop - dragStartY < (view.getHeight() - (screenHeight - imageSizePx*matrixValues[Matrix.MSCALE_Y] - bottomBar.getHeight() - dividerLine.getHeight()))){
			finalTy =0;
		}else{
			if((ty + dragStartY > 0) && (ty > 0)){
				finalTy = (-dragStartY) + (screenHeight - imageSizePx*matrixValues[Matrix.MSCALE_Y] - bottomBar.getHeight() - dividerLine.getHeight());
			}else if((imageTop + ty < view.getBottom() - (screenHeight - imageSizePx*matrixValues[Matrix.MSCALE_Y] - bottomBar.getHeight() - dividerLine.getHeight())) && (ty < 0)){
				finalTy = view.getBottom() - (screenHeight - imageSizePx*matrixValues[Matrix.MSCALE_Y] - bottomBar.getHeight() - dividerLine.getHeight()) - imageTop;
			}		
		}
		// postTranslate applies the clamped offset after the transform already held in
		// imageMatrix.
		imageMatrix.postTranslate(finalTx, finalTy);
	}
	
	private void bindViews(){
		backButton = (Button)findViewById(R.id.btnback);
		bottomBar = (RelativeLayout)findViewById(R.id.rl1);
		infoText = (TextView)findViewById(R.id.tvinfo);
		dividerLine = findViewById(R.id.nline);
		titleText = (TextView)findViewById(R.id.tvtitle);
		qrImageView = (ImageView)findViewById(R.id.qrcodeimage);
		qrImageView.setOnTouchListener((new MyQRCodeTouchListener(this)));

	}
	
	private void bindListeners(){
		backButton.setOnClickListener(backListener);
	}
	
	/**
	 * Needs a "showtype" string extra, because a missing bundle or key throws at the first call.
	 * "1" and "4" share one info text and "2" has its own; every other value, "3" and "laterback"
	 * included, gets the third.
	 */
	private void initData(){
		Intent i = getIntent();
		Bundle b = i.getExtras();
		showType = b.getString("showtype");
		
		if(showType.equals("1") || showType.equals("4")){
			infoText.setText(getResources().getText(R.string.qrcode_info3));
		}else if(showType.equals("2")){
			infoText.setText(getResources().getText(R.string.qrcode_info1));
		}else{
			infoText.setText(getResources().getText(R.string.qrcode_info2));
		}	
		
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		displayMetrics = new DisplayMetrics();	
		displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
		imageSizePx = (int)(280 * displayMetrics.density);
		
		qrCodeCreator = new CreateQRCode();
		decimalFormat = new DecimalFormat("0.0");
		
		// CENTER draws the image at its own size, centered and unscaled.
		qrImageView.setScaleType(ImageView.ScaleType.CENTER);
		generateQrCode();
	};
	
	/**
	 * Reads "showtype" again to choose the query string. For a value that matches no branch, qrUrl
	 * keeps its earlier value, which is null on the first call.
	 */
	private void generateQrCode(){
		Intent i = getIntent();
		Bundle b = i.getExtras();
		String qrtype = b.getString("showtype");
		
		if(qrtype.equals("laterback")){
			
			String sourcetext = "a=BXHBC&b=5" + new Utils().GetLocalMemberInfo(this.getApplicationContext()).memberId;
			qrUrl = Parameters.getQRCodeUrl() + DesCrypto.encode(sourcetext, Parameters.getKeys());
			
		}else if(qrtype.equals("2")){
			// Bundle.getInt returns 0 when "type" is absent, which selects the c=2 branch; only 2
			// gives c=1.
			int qqx = b.getInt("type");
			if(qqx==2){
				String sourcetext = "a=BXHBC&b=2&c=1&d=" + Utils.JM(new Utils().GetLocalMemberInfo(this.getApplicationContext()).memberId) + "&e=" + Utils.getMobileDate()+ "&f=android" +"&g=" + Utils.getPhoneIMEI(this.getApplicationContext()) + "&h=TB02";
				qrUrl = Parameters.getQRCodeUrl() + DesCrypto.encode(sourcetext, Parameters.getKeys());
			}else{
				String sourcetext = "a=BXHBC&b=2&c=2&d=" + Utils.JM(new Utils().GetLocalMemberInfo(this.getApplicationContext()).memberId) + "&e=" + Utils.getMobileDate()+ "&f=android"+"&g=" + Utils.getPhoneIMEI(this.getApplicationContext()) + "&h=TB02";
				qrUrl = Parameters.getQRCodeUrl() + DesCrypto.encode(sourcetext, Parameters.getKeys());
			}
		}else if(qrtype.equals("3")){
			String sourcetext = "a=BXHBC&b=2&c=2&d=" + Utils.JM(new Utils().GetLocalMemberInfo(this.getApplicationContext()).memberId) + "&e=" + Utils.getMobileDate()+ "&f=android"+"&g=" + Utils.getPhoneIMEI(this.getApplicationContext()) + "&h=TB02";
			qrUrl = Parameters.getQRCodeUrl() + DesCrypto.encode(sourcetext, Parameters.getKeys());
		}else if (qrtype.equals("4")){
			String sourcetext = "a=BXHBC&b=2&c=1&d=" + Utils.JM(new Utils().GetLocalMemberInfo(this.getApplicationContext()).memberId) + "&e=" + Utils.getMobileDate()+ "&f=android"+"&g=" + Utils.getPhoneIMEI(this.getApplicationContext()) + "&h=TB02";
			qrUrl = Parameters.getQRCodeUrl() + DesCrypto.encode(sourcetext, Parameters.getKeys());
		}else if(qrtype.equals("1")){
			titleText.setText("我的名片");
			String sourcetext = "a=BXHBC&b=3&c=2&d=" + new Utils().GetLocalMemberInfo(this.getApplicationContext()).mobile + "&e=" + Utils.getPhoneIMEI(this.getApplicationContext()) + "&f=" + Utils.getMobileDate() + "&g="+"android";
			qrUrl = Parameters.getQRCodeUrl() + DesCrypto.encode(sourcetext, Parameters.getKeys());			
		}
		
		String text = qrUrl;

		// 1000 * 60 * 2 is 120000 ms, ticking every 100 ms, which makes 1200 ticks.
		countdownTimer = new MyQRCodeCountDownTimer(this, 1000 * 60 * 2, 100);
		countdownTimer.start();
	}
	
	/**
	 * Puts the current imageMatrix on the view, then rebuilds qrUrl and starts a fresh timer.
	 */
	final void refreshQrImage(){
		qrImageView.setImageMatrix(imageMatrix);
		generateQrCode();
	}
	
	/**
	 * Cancels the timer first so it stops firing, and the null check makes a repeat call harmless.
	 * Then it opens PersonalInfo for "1", ProductDetail for "3" or InstonyClaim for "4"; any other
	 * type only finishes.
	 */
	final void goBack(){
		if(countdownTimer != null){
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if(showType.equals("1")){
			Intent intent = new Intent();						
	    	intent.setClass(this, PersonalInfo.class);
	    	startActivity(intent);	
		}else if(showType.equals("3")){
			Intent intent = new Intent();						
	    	intent.setClass(this, ProductDetail.class);
	    	startActivity(intent);
		}else if (showType.equals("4")){
			Intent intent = new Intent();						
	    	intent.setClass(this, InstonyClaim.class);
	    	startActivity(intent);
		}
		MyQRCode.this.finish();
		// Android requires overridePendingTransition right after finish or startActivity for the
		// animation to apply.
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myqrcode);	
		bindViews();
		bindListeners();
		initData();
	}
	
	@Override
	protected void onDestroy(){
		// Covers leaving the screen without goBack, so no tick arrives after destruction.
		if(countdownTimer != null){
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Every back press leaves through goBack, and returning false reports the key as not
		// consumed.
		if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){		
			goBack();
		}
		return false;
	}					

}
