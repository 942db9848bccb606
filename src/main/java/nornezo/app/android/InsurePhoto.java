/*
 * Collects one to three photos for an insurance or claim submission, shows the insured person's
 * details, and hands submission to a separate save listener. onCreate binds views, then attaches
 * listeners, then calls initData, which reads the launching Intent's extras and sets up the screen
 * for type 1, 2 or 3. When request code 2 returns, onActivityResult reads imageSlot and photoFile,
 * which nothing in this class assigns beforehand; they are package-visible to the listener objects
 * built with this activity. The imagePathN fields record which slots hold a photo, and both
 * checkImageCount and the file cleanup in onDestroy read them. drawableToString reports failures
 * to messageHandler in a Bundle with the keys Othererror, isNetError and isServerError.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Parameters;
import nornezo.android.utils.DesCrypto;
import nornezo.android.utils.Utils;

public class InsurePhoto extends Activity {

	//1:投保上传照片;2:索赔上传照片;3:坏机索赔上传照片;
	int type;
	//扫描到的二维码内容
	String scanResult;
	//产品编号
	String productCode;
	// 被保人id
	String memberId;
	// 被保人姓名
	String userName;
	//用户身份证号码
	String idNum;
	//跳转到界面的url
	String url;
	//显示界面的类型
	String showType;
	//修改区域-返回按钮事件
	private Button backButton;
	//修改区域-标题文本
	private TextView titleText;
	//修改区域-滚动到拍照出现的文本
	private TextView infoText;
	//修改区域-滚动到拍照出现的文本-下1
	private TextView infoText1;
	//修改区域-滚动到拍照出现的文本-下2
	private TextView infoText2;
	//修改区域-滚动到拍照出现的文本-下3
	private TextView infoText3;
	//修改区域-拍照图片1
	ImageView claimImage1;
	//修改区域-拍照图片2
	ImageView claimImage2;
	//修改区域-拍照图片3
	ImageView claimImage3;
	//修改区域-索赔提交按钮
	Button saveButton;
	//修改区域-姓名
	private EditText trueNameEdit;
	//修改区域-证件类型
	private EditText documentTypeEdit;
	//修改区域-证件号
	private EditText documentNumberEdit;
	//修改-参考照片界面和拍照界面布局
	private LinearLayout sampleLayout;
	//修改-点击查看参考照片按钮
	private Button claimViewButton;
	//修改-参考照片
	ImageView sampleImage1;
	ImageView sampleImage2;
	ImageView sampleImage3;
	//修改区域-参考文本
	private TextView sampleInfoText;
	//点击拍照的位置
	int imageSlot;
	//默认需要的照片数量
	private String requiredImageCount;
	//图片路径
	String imagePath1;
	String imagePath2;
	String imagePath3;
	/**
	 * File read back when the camera returns with request code 2; set to null in onDestroy.
	 */
	File photoFile;
	//图片临时存储路径
	String tempPath;
	//报错字符串
	String otherError;
	
	/**
	 * Compression setting from Utils.GetQualityNumberByDisplay, set in initData and passed to
	 * compressImage in drawableToString.
	 */
	private int quality;
	
	//网络错误
	boolean netError;
	//服务器错误
	boolean serverError;
	
	boolean pendingFlag;
	//控件-输入框显示文字
	private EditText insuranceNameEdit;
	/**
	 * Not created in this class; messageHandler dismisses it without a null check, so it must
	 * already exist before any message is posted.
	 */
	ProgressDialog progressDialog;
	/**
	 * 事件处理类
	 */
	//返回
	private View.OnClickListener backClickListener = new View.OnClickListener() { 
		public void onClick(View v) {
			goBack();
		}
	};
	//点击照片查看按钮
	private View.OnClickListener sampleClickListener = new View.OnClickListener() {
		 
		// Returns from the sample view to the photo slots; slot 3 comes back only for type 2,
		// matching initData, which hides it for every other type.
		public void onClick(View v) {
			//从屏幕隐藏点击的按钮
			v.setVisibility(View.GONE);
			//从屏幕隐藏拍照参考图片界面
			sampleLayout.setVisibility(View.GONE);
			//显示拍照界面
			claimImage1.setVisibility(View.VISIBLE);
			claimImage2.setVisibility(View.VISIBLE);
			if(type == 2)
			{
				claimImage3.setVisibility(View.VISIBLE);
			}
		}
	};
	//点击查看参考图片按钮
	private View.OnClickListener claimViewClickListener = new View.OnClickListener() {
		 
		// Hides all three slots and their hints, then shows the sample layout with images picked
		// by type: type 1 shows sample 1, type 2 shows samples 2 and 3, and any other type gets
		// only the layout and the text initData set.
		public void onClick(View v) {
			
			//从控件隐藏原理索赔照片的图片和提示文字
			claimImage1.setVisibility(View.GONE);
			claimImage2.setVisibility(View.GONE);
			claimImage3.setVisibility(View.GONE);
			
			infoText1.setVisibility(View.GONE);
			infoText2.setVisibility(View.GONE);
			infoText3.setVisibility(View.GONE);
			
			//将样例照片界面显示
			sampleLayout.setVisibility(View.VISIBLE);
			
			if(type == 1)
			{
			    sampleImage1.setVisibility(View.VISIBLE);
			    sampleInfoText.setText(getResources().getText(R.string.sampleimageinfo));
			}
			else if(type == 2)
			{
				sampleImage2.setVisibility(View.VISIBLE);
				sampleImage3.setVisibility(View.VISIBLE);
				
				sampleInfoText.setText(getResources().getText(R.string.claimimageinfo));
				
			}
		}
	};
	//点击提交索赔
	/**
	 * 提交索赔,如果有错误需要显示.
	 */
    private View.OnClickListener saveClickListener = new InsurePhotoSaveListener(this);
	/**
	 * Built during activity construction, so it handles messages on the main thread, where UI
	 * calls are allowed. It toasts the Othererror text, dismisses the dialog and re-enables the
	 * save button, then opens NetworkError if isNetError is set, or else Servererror if
	 * isServerError is set; when both are true, the network error wins.
	 */
	Handler messageHandler = new Handler()
    {
        public void handleMessage(Message m)
        {
            Utils.GetToastView(InsurePhoto.this,m.getData().getString("Othererror"));
            progressDialog.dismiss();
            saveButton.setEnabled(true);
            if(m.getData().getBoolean("isNetError") == true)
            {
            	Intent intent = new Intent();
				intent.setClass(InsurePhoto.this,NetworkError.class);
            	startActivity(intent);
            }
            else if(m.getData().getBoolean("isServerError") == true)
            {
            	Intent intent = new Intent();
				intent.setClass(InsurePhoto.this,Servererror.class);
            	startActivity(intent);
            }
        }
    };
	//编码
    String drawableToString(ImageView imageview){
        // Turns the slot's current drawable into a bitmap, compresses it with quality, then
        // PNG-encodes and Base64-encodes it; an empty string back means failure.
        Bitmap bitmap = new Utils().compressImage(new Utils().drawableToBitmap(imageview.getDrawable()), 80, quality);
        String result;
        try {
            result = Base64.encode(bitmapToBytes(bitmap));
        } catch (Exception e) {
        	// The message carries whatever otherError, netError and serverError hold at this
        	// moment; this method does not set them.
        	Message m = new Message();
        	Bundle messagedata = new Bundle();
        	messagedata.putString("Othererror", otherError);
        	messagedata.putBoolean("isNetError", netError);
        	messagedata.putBoolean("isServerError", serverError);
        	m.setData(messagedata);
        	
        	messageHandler.sendMessage(m);
        	result = "";
        }
        return result;
    }
    /**
     * 绑定控件
     */
    private void bindViews()
    {
    	//绑定-返回按钮
    	backButton = (Button)findViewById(R.id.btnback);
        //绑定-标题文本
    	titleText = (TextView)findViewById(R.id.tvtitle);
    	//绑定-滚到拍照的文本-说明
    	infoText = (TextView)findViewById(R.id.tvinfo);
        //绑定-点击查看样本按钮
    	claimViewButton = (Button)findViewById(R.id.btnclaimview);
        //绑定-拍照1-到3
    	claimImage1 = (ImageView)findViewById(R.id.claimimage1);
        claimImage2 = (ImageView)findViewById(R.id.claimimage2);
        claimImage3 = (ImageView)findViewById(R.id.claimimage3);
        //绑定-提交按钮
        saveButton = (Button)findViewById(R.id.btnsave);
        //绑定-产品名,姓名,身份证类型,身份证号
        insuranceNameEdit = (EditText)findViewById(R.id.txtinsurancename);
    	trueNameEdit = (EditText)findViewById(R.id.txttruename);
    	documentTypeEdit = (EditText)findViewById(R.id.txtdocumenttype);
    	documentNumberEdit = (EditText)findViewById(R.id.txtdocumentnumber);
    	//样本文本说明
    	sampleInfoText = (TextView)findViewById(R.id.tvsampleinfo);
    	// Container for the sample images; bindListeners makes tapping it return to the photo
    	// slots.
    	sampleLayout = (LinearLayout)findViewById(R.id.ll4);
    	sampleImage1 = (ImageView)findViewById(R.id.sampleimage1);
    	sampleImage2 = (ImageView)findViewById(R.id.sampleimage2);
    	sampleImage3 = (ImageView)findViewById(R.id.sampleimage3);
    		
    	//绑定-滚动到拍照处提示文本1-3
    	infoText1 = (TextView)findViewById(R.id.tvinfo1);
        infoText2 = (TextView)findViewById(R.id.tvinfo2);
        infoText3 = (TextView)findViewById(R.id.tvinfo3);
        
    }
    /**
     * Returns null for a null bitmap, otherwise PNG bytes; Bitmap.compress ignores the quality
     * argument 80 for PNG, so the size reduction comes from compressImage beforehand.
     */
    private byte[] bitmapToBytes(Bitmap bm){
        if(bm == null){
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 80, baos);
        return baos.toByteArray();
    }
    /**
     * 绑定方法
     */
    private void bindListeners()
    {
    	//返回按钮
        backButton.setOnClickListener(backClickListener);
        //查看样本按钮
        claimViewButton.setOnClickListener(claimViewClickListener);
        //点击参考照片界面返回拍照界面
        sampleLayout.setOnClickListener(sampleClickListener);
        //提交按钮
        saveButton.setOnClickListener(saveClickListener);
        
        //绑定-拍照图片1
    	claimImage1.setOnClickListener(imageClickListener);
        //绑定-拍照图片2
    	claimImage2.setOnClickListener(imageClickListener);
    	//绑定-拍照图片3
    	claimImage3.setOnClickListener(imageClickListener);
    }
    /**
     * 初始化界面数据
     */
    private void initData()
    {
    	//创建图片压缩规则
    	quality = Utils.GetQualityNumberByDisplay(this);
    	//获取Intent中传来的数据
    	Bundle bundle = getIntent().getExtras();
    	//显示类型1:表示投保,2:表示手机索赔,3:表示坏机索赔
    	type = bundle.getInt("type");
    	//获取二维码内容
    	scanResult = bundle.getString("scanresult");
    	//获取传来的页面链接
    	url = bundle.getString("url");
    	
    	// Types 2 and 3 force showType to "1", so goBack sends them to ProductDetail unless
    	// productCode is TB04.
    	showType = bundle.getString("showtype");
    	if(type == 2||type==3)
    	    showType = "1";
    	/**
    	 * 根据传来的值,控制界面显示的内容如文本,图片等
    	 */
    	if(type == 1)
    	{
    		// checkImageCount parses this value and also substitutes it for {$} in the hint text.
    		requiredImageCount = "1";
    		//1.隐藏参考文本
    	    sampleInfoText.setVisibility(View.GONE);
    	    //2.修改标题文本
    	    titleText.setText(getResources().getString(R.string.insurephoto));
    	    //3.修改滚动信息文本
    	    infoText.setText(getResources().getString(R.string.insure_info));
    	    //4.设置第一张图片的默认图片
    	    claimImage1.setImageBitmap(Utils.readBitmap(getApplicationContext(), R.drawable.suile_insure_photo,4));
    	    
    	    //5.隐藏第三张图片及其提示文本
    	    claimImage3.setVisibility(View.GONE);
    	    infoText3.setVisibility(View.GONE);
    		
    	    infoText1.setText(getResources().getText(R.string.sampleimageinfo));
    	    infoText2.setText(getResources().getText(R.string.insure_info1));
    	}
    	else if(type == 2)
    	{
    		requiredImageCount = "3";
    		
    		// Claims open with the sample layout visible.
    		sampleLayout.setVisibility(View.VISIBLE);
    		//根据型号判断显示的参考照片
    		if(!scanResult.equals("")){
    			// The scan result is decrypted with DesCrypto and split on &; the field at index 5
    			// picks the sample set. If it contains "iphone6", samples 4 and 5 with claim_info4
    			// are used, otherwise samples 1 and 2 with claim_info2. A result with fewer than
    			// six fields throws ArrayIndexOutOfBoundsException. An empty scanResult skips this
    			// block and leaves sample images 1 and 2 and infoText2 as they are.
    			String[] splitResult = DesCrypto.decode(scanResult, Parameters.getKeys()).split("&");
    	    	if(splitResult[5].contains("iphone6")){
    	    		sampleImage1.setImageBitmap(Utils.readBitmap(getApplicationContext(), R.drawable.case_pic_claim_4,4));
    	    		sampleImage2.setImageBitmap(Utils.readBitmap(getApplicationContext(), R.drawable.case_pic_claim_5,4));
    	    		infoText2.setText(getResources().getText(R.string.claim_info4));
    	    	}else {
    	    		sampleImage1.setImageBitmap(Utils.readBitmap(getApplicationContext(), R.drawable.case_pic_claim_1,4));
    		    	sampleImage2.setImageBitmap(Utils.readBitmap(getApplicationContext(), R.drawable.case_pic_claim_2,4));
    		    	infoText2.setText(getResources().getText(R.string.claim_info2));
    			}
    		}
        	
    	    sampleImage3.setImageBitmap(Utils.readBitmap(getApplicationContext(), R.drawable.case_pic_claim_3,4));
    	    
    	    
    	    // Tapping any sample image returns to the photo slots, the same as tapping the layout.
    	    sampleImage1.setOnClickListener(sampleClickListener);
    	    sampleImage2.setOnClickListener(sampleClickListener);
    	    sampleImage3.setOnClickListener(sampleClickListener);
    	    
    	    sampleInfoText.setText(getResources().getText(R.string.sample_info1));
    	    
    	    titleText.setText(getResources().getString(R.string.claimphoto));
    	    infoText.setText(getResources().getString(R.string.claim_info));
    	    
    	    infoText1.setText(getResources().getText(R.string.claim_info1));
    	    infoText3.setText(getResources().getText(R.string.claim_info3));
    		
    	}
    	else
    	{
    		//坏机只上传手机照片
    		requiredImageCount = "1";
    		// Every type other than 1 and 2 takes this branch, not only 3.
    		sampleInfoText.setText(getResources().getText(R.string.sample_info2));
    		
    		titleText.setText(getResources().getString(R.string.claimphoto));
    	    infoText.setText(getResources().getString(R.string.claim_info));
    		
    		claimImage3.setVisibility(View.GONE);
    	    infoText3.setVisibility(View.GONE);
    		
    		// The single slot shows the claim_3 reference picture as its starting image.
    		claimImage1.setImageBitmap(Utils.readBitmap(getApplicationContext(), R.drawable.case_pic_claim_3,4));
    		
    		
    		infoText1.setText(getResources().getText(R.string.sampleimageinfo));
    		infoText2.setText(getResources().getText(R.string.claim_info3));
    	}
    	
    	//获取产品信息
        InsuranceInfo ii = new Utils().GetInsuranceInfo(getApplicationContext());
    	//设置界面上的产品名
    	productCode = ii.planCode;
    	insuranceNameEdit.setText("产品名称: " + ii.productName);
    	//获取被保人信息
    	String memberinfo = bundle.getString("memberJson");
    	
        // memberJson must hold idtp, username, memberid and idnum. A missing key or invalid JSON
        // throws a JSONException, which is swallowed, so the fields after the failing key stay
        // unset and their text views stay unchanged. For example, JSON without memberid still
        // shows the name, but memberId, the type and the number are left unset.
        try {
			JSONObject memberinfojson = new JSONObject(memberinfo);
			String usertype = memberinfojson.getString("idtp");
			userName = memberinfojson.getString("username");
			trueNameEdit.setText("被保人姓名: " + userName);
			memberId = memberinfojson.getString("memberid");
			String typestring = "";
			// idtp codes I, P and O map to ID card, passport and other; any other code leaves the
			// type text empty.
			if(usertype.equals("I"))
			{
				typestring = "身份证";
			}
			else if(usertype.equals("P"))
			{
				typestring = "护照";
			}
			else if(usertype.equals("O"))
			{
				typestring = "其他";
			}
			documentTypeEdit.setText("证件类型: " + typestring);
			idNum = memberinfojson.getString("idnum");
			//TB产品隐藏部分证件号码
			if(productCode.contains("TB"))
			{
			    documentNumberEdit.setText("证件号码: " + Utils.hiddenIDNum(idNum));
			}
			else
			{
				documentNumberEdit.setText("证件号码: " + idNum);
			}
		} catch (JSONException e) {}
        
        // All four info fields are display-only.
        insuranceNameEdit.setEnabled(false);
    	trueNameEdit.setEnabled(false);
    	documentTypeEdit.setEnabled(false);
    	documentNumberEdit.setEnabled(false);
    }
    /**
     * 图片处理监听
     */
    private View.OnClickListener imageClickListener = new InsurePhotoImageListener(this);
    /**
     * 屏幕返回键处理
     */
    final void goBack()
    {
    	// TB04 products just finish and slide back; all others start a new screen first:
    	// InstonyClaim when showType is "2", ProductDetail otherwise.
    	if(productCode.equals("TB04")){
    		finish();//关闭此Activity
    		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
    	}else{
    	      if(showType.equals("2"))
    	      {
        		Intent intent = new Intent();
        		intent.setClass(this,InstonyClaim.class);
                startActivity(intent);
                InsurePhoto.this.finish();
                InsurePhoto.this.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
    	      }
    	      else
    	      {
    	    	  Intent intent = new Intent();
    	    	  intent.setClass(this,ProductDetail.class);
                  startActivity(intent);
        	      this.finish();
        	      this.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
    	      }
    	    }
    }
    /**
     * 检查照片数量,提示照片还差几张
     * @return true 表示拍照照片完整
     */
    final boolean checkImageCount()
    {
    	boolean isOk = false;
    	
    	// Counts slots with a non-empty path, whichever slots they are; a delete result sets the
    	// path to "", so both null and "" mean empty. Example: type 2 needs 3 photos; with slots 1
    	// and 3 filled, count is 2, so the claim hint with {$} replaced by 3 is toasted and false
    	// is returned.
    	int count = 0;
    	
    	StringBuilder imagecountString = new StringBuilder();

    	if(imagePath1 != null && !imagePath1.equals(""))
    	{
    		count++;
    	}
    	if(imagePath2 != null && !imagePath2.equals(""))
    	{
    		count++;
    	}
    	if(imagePath3 != null && !imagePath3.equals(""))
    	{
    		count++;
    	}
    	
    	if(count < Integer.parseInt(requiredImageCount))
    	{
    		if(type == 1)
    		{
    		    imagecountString.append(getText(R.string.suggest_insuremutilimage).toString().replace("{$}", requiredImageCount)+"\n");
    		}
    		else
    		{
    			
    		    imagecountString.append(getText(R.string.suggest_claimmutilimage).toString().replace("{$}", requiredImageCount)+"\n");
    		}
    		
    	}
    	
    	if(imagecountString.length() > 0)
    	{
    		// Cuts off the trailing newline appended above before the toast.
    		Utils.GetToastView(InsurePhoto.this, imagecountString.subSequence(0,imagecountString.length()-1).toString());
    	}
    	else
    	{
    		isOk = true;
    	}
    	
    	return isOk;	
    }
    //拍照及删除照片的返回
  	@Override
  	protected void onActivityResult(int requestCode, int resultCode, Intent intent) { // 根据上面发送过去的请求吗来区别
  		super.onActivityResult(requestCode, resultCode, intent);
  	    // 拍照返回（在界面上显示）
  	    if(requestCode == 2 && resultCode == RESULT_OK){
  	    	// Request code 2 is the camera return: the file at photoFile is read with factor 4,
  	    	// rotated by its recorded degree, and shown in the slot named by imageSlot. The path
  	    	// field is written only after both reads succeed, so a failure leaves the slot as it
  	    	// was.
  	    	Bitmap bitmap;
  	    	try{
  				bitmap = Utils.readBitmap(getApplicationContext(), photoFile.getPath(),4);
  				
  				int degree = Utils.readPictureDegree(photoFile.getPath());
  				
  				if(imageSlot == 1)
  				{
  				    imagePath1 = photoFile.getPath();
  				    claimImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
  				    // Removes the background frame; a delete result puts it back.
  				    claimImage1.setBackgroundDrawable(null);
  				    claimImage1.setImageBitmap(Utils.convertAngle(bitmap, degree));
  				}
  				else if(imageSlot == 2)
  				{
  				    imagePath2 = photoFile.getPath();
  				    claimImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
  				    claimImage2.setBackgroundDrawable(null);
  				    claimImage2.setImageBitmap(Utils.convertAngle(bitmap, degree));
  				}
  				else if(imageSlot == 3)
  				{
  				    imagePath3 = photoFile.getPath();
  				    claimImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
  				    claimImage3.setBackgroundDrawable(null);
  				    claimImage3.setImageBitmap(Utils.convertAngle(bitmap, degree));
  				       
  				}
  				  
  			}catch (Exception e) {
  				// Any failure here, including photoFile being null, leaves the slot unchanged and
  				// asks the user to retry.
  				Utils.GetToastView(InsurePhoto.this, "获取照片失败,请重试!");
  			}
  	    }
  	    else if(requestCode == 3 && resultCode == RESULT_OK && intent != null)
  	    {
  	    	// Request code 3 returns the index of a slot to clear. Setting the path to "" marks it
  	    	// empty for checkImageCount and onDestroy, and the add-photo picture is restored; the
  	    	// file is not deleted here. An index outside 1 to 3 changes nothing.
  	    	Bundle bundle = intent.getExtras();
  	    	int index = bundle.getInt("index");
  	    	
  	    	if(index == 1)
  	    	{
  	    		imagePath1 = "";
  				claimImage1.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonwhitebg));
  				claimImage1.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_add));
  	    	}
  	    	else if(index == 2)
  	    	{
  	    		imagePath2 = "";
  				claimImage2.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonwhitebg));
  				claimImage2.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_add));
  	    	}
  	    	else if(index == 3)
  	    	{
  	    		imagePath3 = "";
  				claimImage3.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonwhitebg));
  				claimImage3.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_add));
  	    	}
  	    }
  	}
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.insurephoto);

        // Order matters: bindListeners and initData use the view fields that bindViews assigns.
        bindViews();
        bindListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	photoFile = null;
    	
    	File f = null;
    	
    	// Deletes each slot's current photo file, so the photos last only as long as this
    	// activity; slots cleared to "" are skipped.
    	if(imagePath1 != null && !imagePath1.equals(""))
    	{
    		f = new File(imagePath1);
	    	if(f != null && f.exists())
	    	{
	    		f.delete();
	    		f = null;
	    	}
    	}
    	
    	if(imagePath2 != null && !imagePath2.equals(""))
    	{
    		f = new File(imagePath2);
	    	if(f != null && f.exists())
	    	{
	    		f.delete();
	    		f = null;
	    	}
    	}
    	
    	if(imagePath3 != null && !imagePath3.equals(""))
    	{
    		f = new File(imagePath3);
	    	if(f != null && f.exists())
	    	{
	    		f.delete();
	    		f = null;
	    	}
    	}
    	 // The dialog may never have been created.
    	 if(progressDialog!=null)
    		   progressDialog.dismiss(); 
    }
    /**
     * 监听Key Down事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press acts; repeats from a held key are ignored.
		// Every key returns false.
		if(keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0){
			goBack();
		}
	
		return false;
	}
    @Override
    public void onPause() {
        super.onPause();
        // Each pause is paired with the resume call below for Umeng session statistics.
        MobclickAgent.onPause(this);//友盟统计
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟统计
        
    }
} // end class
