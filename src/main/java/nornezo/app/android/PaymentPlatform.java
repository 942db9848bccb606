/*
 * Shows a product's name and price, lets the user pick a payment channel, and routes the payment
 * through the right path. onCreate finds the views, attaches the click listeners, and then reads
 * the launching Intent's extras into fields such as planCode, price, the order identifiers and
 * payUrl. The helper listener, handler, callback and runnable objects are each given this activity
 * and call back into its package-private methods such as startPayment, startAlipay, launchWxPay,
 * openPayView and exitPayment. For two plan codes, WeChat Pay and Alipay prepay requests go to the
 * server through OkHttp. Other plans either fetch pay info on a background thread or open PayView
 * on a URL. Child activities report back through onActivityResult, whose result code decides where
 * to go next and which code to return to this activity's caller.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zxing.activity.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import net.sourceforge.md5.MD5;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import nornezo.android.alipay.SignUtils;
import nornezo.android.data.Parameters;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.utils.DesCrypto;
import nornezo.android.utils.Utils;
import nornezo.app.android.wxapi.WXPayEntryActivity;

public class PaymentPlatform extends InstonyActivity{
	/**
	 * When this is "3", leaving or finishing the payment starts another screen (ProductDetail,
	 * Main, InstonyClaim or Tips) instead of only returning a result code.
	 */
	private String showType;
	/**
	 * Set only in initData, when orderJson is non-empty and its Status is not "false". It ends in
	 * "&paytype=", so startPayment can append the chosen pay type.
	 */
	private String payUrl;
	private Button backButton;
	private TextView productNameView;
	private TextView priceView;
	private RelativeLayout prl4Layout;
	private RelativeLayout prl5Layout;
	
	private RelativeLayout prl6Layout;
    private RelativeLayout prl7Layout;
	private String status;
	/**
	 * Sent in both prepay requests and used as OrderNum in buildAfterPaymentUrl.
	 */
	String chargeNum;
	
	String policyNum;
	String orderCode;
	/**
	 * Created in startPayment for the background pay-info path and kept as a field, so it stays
	 * reachable after startPayment returns.
	 */
	ProgressDialog progressDialog;
			
	/**
	 * Chooses the payment path in startPayment and in initData. It is read from the extras in both
	 * initData branches.
	 */
	String planCode;
	String remark;
	String productName;
	String price;
	
	/**
	 * Created and registered in initData, which runs before any click can reach launchWxPay.
	 */
	private IWXAPI wxApi;
	
	/**
	 * These listeners are built while the fields initialize, before onCreate runs. bindListeners
	 * attaches them to the layouts that initViews finds.
	 */
	private View.OnClickListener prl6ClickListener = new BaiduClickListener(this);
	private View.OnClickListener prl4ClickListener = new AlipayClickListener(this);
	 
	 private View.OnClickListener prl5ClickListener = new WxPayClickListener(this);

	 private View.OnClickListener prl7ClickListener = new InsClickListener(this);
 
    Handler orderHandler=new PayFetchHandler(this);
	private View.OnClickListener backClickListener = new PaymentSubmitListener(this);
    Handler alipayHandler = new AlipayResultHandler(this);
    
    /**
     * Handed to WXPayEntryActivity through a static field in launchWxPay.
     */
    Handler wxPayHandler = new WxPayResultHandler(this);

    // WeChat pay signature: upper-case MD5 of the key=value pairs followed by the app key
    private String buildSign(List<NameValuePair> parameters) {
        // Example: for pairs appid=A and noncestr=N and app key K, the digested text is
        // "appid=A&noncestr=N&key=K". Pairs are joined in list order, so callers must supply them
        // already sorted. An empty list digests just "key=K". getBytes uses the platform default
        // charset.
        StringBuilder sb = new StringBuilder();
        for(int i=0; i< parameters.size(); i++) {
            sb.append(parameters.get(i).getName());
            sb.append('=');
            sb.append(parameters.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(Parameters.getWXAPPKEY());
        return MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
    }
    final void startAlipay(String orderNum,String name,String desc,String price)
    {
    	// Builds the quoted order string, signs it with the RSA private key, URL-encodes the
    	// signature, and hands the result to AlipayPayRunnable on a new thread, so the pay call
    	// stays off the UI thread.
    	String orderInfo = getOrderInfo(orderNum,name,name,desc,price);

    	String sign = sign(orderInfo);
    	try {
    		// UTF-8 is always supported on the platform, so the catch keeps the raw signature only
    		// in theory.
    		sign = URLEncoder.encode(sign, "UTF-8");
    	} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    	}

    	// The finished string has the shape
    	// partner="..."&...&return_url="..."&sign="<encoded>"&sign_type="RSA". The signature
    	// covers only the text before "&sign".
    	final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

    	Runnable payRunnable = new AlipayPayRunnable(this,payInfo);

    	// A new thread is started on every call; nothing here stops two payments running at once.
    	Thread payThread = new Thread(payRunnable);
    	payThread.start();
    }
    
    final void startAlipayOther(String orderNum,String customer,String name,String desc,String price,String notifyurl)
    {
    	// Follows the same steps as startAlipay, but uses getOrderInfoOther and
    	// AlipayTaskRunnable.
    	String orderInfo = getOrderInfoOther(orderNum,customer,name,name,desc,price,notifyurl);

    	String sign = sign(orderInfo);
        
    	try {
    		sign = URLEncoder.encode(sign, "UTF-8");
    	} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    	}

    	final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

    	Runnable payRunnable = new AlipayTaskRunnable(this,payInfo);

    	Thread payThread = new Thread(payRunnable);
    	payThread.start();
    }
	  final void startPayment(String paytype)
	    {

		  // "YG-GR000001" matches anywhere in planCode, while "RBCP-000111" must match exactly.
		  // For example, "X-YG-GR000001-2" takes this server-prepay branch. Pay types other than
		  // wxpay and alipay fall through both inner checks and do nothing here.
		  if(planCode.contains("YG-GR000001")|| planCode.equals("RBCP-000111"))
		  {
			  if (paytype.equals("wxpay"))
			  {
				  // Both prepay requests send the same form body. Only the endpoint path and the
				  // callback class differ.
				  String token = Utils.getLocalToken(getApplicationContext());
					  
					  OkHttpManager okHttpManager=OkHttpManager.getOkHttpManager(getApplicationContext());
					  
					  RequestBody requestBody = new FormEncodingBuilder()
							  .add("token", token)
							  .add("os", "android")
							  .add("policyNum", policyNum)
							  .add("chargeNum", chargeNum)
							  .add("orderCode", orderCode)
							  .add("price", price)
							  .add("productName", productName)
							  .build();
					  Request request = new Request.Builder().url(Parameters.getHttpClientUrl()+"/data/pay/app/weixinpay/prepay").post(requestBody).build();
					  
					  // enqueue returns at once. PrepayCallback receives the response later on an
					  // OkHttp thread.
					  okHttpManager.OkHttpNewCall(request).enqueue(new PrepayCallback(PaymentPlatform.this));
			  }
			  else if(paytype.equals("alipay"))
			  {
				  String token = Utils.getLocalToken(getApplicationContext());
				  
				  OkHttpManager okHttpManager=OkHttpManager.getOkHttpManager(getApplicationContext());
				  
				  RequestBody requestBody = new FormEncodingBuilder()
						  .add("token", token)
						  .add("os", "android")
						  .add("policyNum", policyNum)
						  .add("chargeNum", chargeNum)
						  .add("orderCode", orderCode)
						  .add("price", price)
						  .add("productName", productName)
						  .build();
				  Request request = new Request.Builder().url(Parameters.getHttpClientUrl()+"/data/pay/app/alipay/prepay").post(requestBody).build();
					
				  okHttpManager.OkHttpNewCall(request).enqueue(new PayOrderCallback(PaymentPlatform.this));
			  }
		  }
		  else
		  {
		  if(paytype.equals("alipay") || paytype.equals("wxpay"))
		  {
		    // Every other plan sends both wallet types through PayInfoRunnable on a background
		    // thread.
		    PayInfoRunnable payInfoRunnable=new PayInfoRunnable(this,paytype);
			
			// The last two arguments make the dialog indeterminate and cancelable. setContentView
			// then swaps in the custom progress layout.
			progressDialog = ProgressDialog.show(PaymentPlatform.this,"支付宝支付请求",  
	  			      "发送中..请稍后....", true,true);
			progressDialog.setContentView(R.layout.progress);
			progressDialog.show();
		    Thread requestPayThread = new Thread(payInfoRunnable);
	   	    requestPayThread.start();
		  }
		  else if (planCode.contains("YG-GR000001") && (paytype.equals("ins") || paytype.equals("baidu")))
		  {
			  Utils.GetToastView(this, "不支持该支付方式!");
		  }
		  else
		  {
			  // Example: with payUrl ending in "&paytype=" and paytype "baidu", the PayView URL
			  // ends in "&paytype=baidu". If initData never set payUrl, the URL starts with
			  // "null".
			  String token=paytype;
		  // the pay type is appended to the base url without changing it, so repeated choices do not pile up
		  String url=payUrl+token;
		  Intent intent = new Intent();
		  Bundle bundle = new Bundle();
		  bundle.putString("url",url);
		  
		  intent.putExtras(bundle);
				
		  intent.setClass(PaymentPlatform.this,PayView.class);
				
		  // Request code 0 is used for every child activity. onActivityResult branches only on the
		  // result code.
		  PaymentPlatform.this.startActivityForResult(intent,0);
		  PaymentPlatform.this.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
		  }
		  }
		    }

	/**
	 * Must run after setContentView and before bindListeners and initData, because both use these
	 * views.
	 */
	private void initViews()
	 {
	  backButton=((Button)findViewById(R.id.btnback));
	  productNameView=((TextView)findViewById(R.id.productname));
	  priceView=((TextView)findViewById(R.id.tvprice));
	  prl4Layout=((RelativeLayout)findViewById(R.id.prl4));
	  prl5Layout=((RelativeLayout)findViewById(R.id.prl5));
	  prl6Layout=((RelativeLayout)findViewById(R.id.prl6));
	  prl7Layout=((RelativeLayout)findViewById(R.id.prl7));
	  
	 }
	/**
	 * An empty prepayId shows a toast and sends nothing.
	 */
	final void launchWxPay(String prepayId)
    {
    	if(prepayId.equals(""))
    	{
    		Utils.GetToastView(this,"获取支付失败，请重试");
    		return;
    	}
		PayReq req = new PayReq();
        req.appId=Parameters.getWXAPPID();
        req.partnerId = Parameters.getWXMCHID();
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr= createNonceStr();
        // The timestamp is in whole seconds, not milliseconds.
        req.timeStamp= String.valueOf(currentTimeSeconds());

        // The keys are added in alphabetical order, because buildSign joins them exactly as
        // listed.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid",req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp",req.timeStamp));

        req.sign = buildSign(signParams);
        // The static handler is set before sendReq, so the result routed to WXPayEntryActivity
        // reaches this activity's handler. A later launch replaces it.
        WXPayEntryActivity.payHandler = wxPayHandler;
        
        wxApi.sendReq(req);
    }
	
	private void bindListeners()
	{
		backButton.setOnClickListener(backClickListener);
		prl4Layout.setOnClickListener(prl4ClickListener);
		 prl5Layout.setOnClickListener(prl5ClickListener);
		 prl6Layout.setOnClickListener(prl6ClickListener);
		 prl7Layout.setOnClickListener(prl7ClickListener);
	}
	private void initData()
	{ 
	  wxApi = WXAPIFactory.createWXAPI(this, null);
    
    wxApi.registerApp(Parameters.getWXAPPID());
    
	  // The extras must include orderJson. An empty value selects the first branch, where every
	  // value comes straight from the extras.
	  Bundle bundle=this.getIntent().getExtras();
      showType=bundle.getString("showtype");
      
      String orderJson=bundle.getString("orderJson");
      if (orderJson.equals(""))
      {
    	try {
    		 remark = "";
         	 planCode=bundle.getString("plancode");
         	 
         	 productName = bundle.getString("productname");
         	 price = bundle.getString("price");
         	 productNameView.setText(productName);
      		 priceView.setText(price+"元");
            
            // Only these plan codes read the order identifiers that the prepay requests send.
            if(planCode.contains("YG-GR000001")||planCode.equals("RBCP-000111"))
            {
            	policyNum = bundle.getString("policynum");
            	chargeNum = bundle.getString("chargenum");
            	orderCode = bundle.getString("ordercode");
            	policyNum = bundle.getString("policycode");
            }
         }catch(Exception ex)
         {
        	 
         }

      }
      else{
      try
      {
         JSONObject jsonobj=new JSONObject(orderJson);
         status=jsonobj.getString("Status");
         
         planCode=bundle.getString("plancode");
      
        
         // A "false" Status forwards the same extras to DynamicInsuranceSuccess and finishes this
         // screen without showing the payment choices.
         if (status.equals("false"))
         {
        	 Intent intent = new Intent();
       	  
         	 Bundle bundle1 = new Bundle();
         	 bundle1.putString("showtype",showType);
         	 bundle1.putString("plancode",planCode);
         	 bundle1.putString("orderJson",orderJson);
         	 intent.putExtras(bundle1);
         			
         	 intent.setClass(PaymentPlatform.this,DynamicInsuranceSuccess.class);
           		
         	 startActivity(intent);
         	 PaymentPlatform.this.finish();
             PaymentPlatform.this.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
         }
         else
         {
        	remark = jsonobj.getString("Remark");
           planCode=bundle.getString("plancode");
         productName = bundle.getString("productname");
         price = bundle.getString("price");
         productNameView.setText(productName);
         priceView.setText(price+"元");
   		 // s is the member id passed through Utils.JM. f is the MD5 of s joined with the split
   		 // string, and buildAfterPaymentUrl builds the same pair.
   		 String s=Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
            // The DES-encrypted param joins remark, an empty field, the URL-encoded product name,
            // price and planCode with commas. For example, remark "R", name "A B", price "10" and
            // plan "P" give "R,,A+B,10,P".
            payUrl=Parameters.getPayUrl()+s+"&f="+Utils.getMD5Str(s+Parameters.getInsureSplitString())+"&param="+DesCrypto.encode(remark+","+ "," + URLEncoder.encode(productName, "UTF-8") + "," + price + "," + planCode, Parameters.getKeys())+"&paytype=";
         }
      }catch(Exception ex)
      {
      
      }
      }
	}

	/**
	 * Opens PayView on the after-payment page for chargeNum, started for a result like the other
	 * PayView launch.
	 */
	final void openPayView()
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("url",buildAfterPaymentUrl());
			
		intent.putExtras(bundle);
				
		intent.setClass(PaymentPlatform.this,PayView.class);
				
		PaymentPlatform.this.startActivityForResult(intent,0);
		PaymentPlatform.this.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
	}
	
	/**
	 * Passes planCode and policyNum with an empty showtype and orderJson. It is started for a
	 * result, so its result code comes back through onActivityResult.
	 */
	final void openInsuranceSuccess()
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("plancode",planCode);
		bundle.putString("policycode",policyNum);
		bundle.putString("showtype","");
    	bundle.putString("orderJson","");
																
    	intent.putExtras(bundle);
    			
    	intent.setClass(PaymentPlatform.this,DynamicInsuranceSuccess.class);
      		
    	PaymentPlatform.this.startActivityForResult(intent,0);
    	PaymentPlatform.this.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
	}
	
	private String buildAfterPaymentUrl()
	{
		String s=Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
		// Example: chargeNum "C1" gives "...?OrderNum=C1&memberID=<s>&f=<md5 of s plus split
		// string>".
		return Parameters.getAfterPaymentUrl()+"?OrderNum="+chargeNum+"&memberID="+s+"&f="+Utils.getMD5Str(s+Parameters.getInsureSplitString());		
	}
	final void exitPayment()
	{
		// With showType "3", ProductDetail is started before this screen finishes. Every other
		// value only finishes it.
		if (showType.equals("3"))
        {
      	  Intent  intent = new Intent();
      	    
      	  intent.setClass(PaymentPlatform.this, ProductDetail.class);	
      	
        	PaymentPlatform.this.startActivity(intent);
        }
		PaymentPlatform.this.finish();
	    PaymentPlatform.this.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	
    private String createNonceStr() {
        Random random = new Random();
        // The nonce is the MD5 hex of a random integer from 0 to 9999, so there are at most 10000
        // distinct nonces.
        return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }
    
    private long currentTimeSeconds() {
        // Integer division truncates; for example, 1500 ms becomes 1.
        return System.currentTimeMillis() / 1000;
    }

	public void check(View v) {
		// Runs the Alipay account check on a new background thread.
		Runnable checkRunnable = new AlipayAccountCheckRunnable(this);
		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();
	}

	public String getOrderInfo(String orderNum,String subject, String body, String price,String notifyurl) {
		// Each value is wrapped in double quotes and the pairs are joined with "&". service,
		// payment_type, _input_charset, it_b_pay and return_url are fixed values.
		String orderInfo = "partner=" + "\"" + Parameters.getPartner() + "\"";

		orderInfo += "&seller_id=" + "\"" + Parameters.getSeller()+ "\"";

		orderInfo += "&out_trade_no=" + "\"" + orderNum + "\"";

		orderInfo += "&subject=" + "\"" + subject + "\"";

		orderInfo += "&body=" + "\"" + body + "\"";

		orderInfo += "&total_fee=" + "\"" + price + "\"";

		orderInfo += "&notify_url=" + "\"" + notifyurl + "\"";

		orderInfo += "&service=\"mobile.securitypay.pay\"";

		orderInfo += "&payment_type=\"1\"";

		orderInfo += "&_input_charset=\"utf-8\"";

		orderInfo += "&it_b_pay=\"10m\"";
		
		orderInfo += "&return_url=\"m.alipay.com\"";
		
		return orderInfo;
	}
	
	/**
	 * Differs from getOrderInfo in two ways: out_trade_no comes from cb, and body repeats subject.
	 */
	public String getOrderInfoOther(String orderNum,String customer,String subject, String body, String price,String notifyurl,String cb) {
		String orderInfo = "partner=" + "\"" + Parameters.getPartner() + "\"";

		orderInfo += "&seller_id=" + "\"" + Parameters.getSeller()+ "\"";

		orderInfo += "&out_trade_no=" + "\"" + cb + "\"";

		orderInfo += "&subject=" + "\"" + subject + "\"";

		orderInfo += "&body=" + "\"" + subject + "\"";

		orderInfo += "&total_fee=" + "\"" + price + "\"";

		orderInfo += "&notify_url=" + "\"" + notifyurl + "\"";

		orderInfo += "&service=\"mobile.securitypay.pay\"";

		orderInfo += "&payment_type=\"1\"";

		orderInfo += "&_input_charset=\"utf-8\"";

		orderInfo += "&it_b_pay=\"10m\"";
		
		orderInfo += "&return_url=\"m.alipay.com\"";
		return orderInfo;
	}


    /**
     * Signs the exact order text, so it must run before the sign and sign_type fields are
     * appended.
     */
    public String sign(String content) {
    	return SignUtils.sign(content, Parameters.getRSAPRIVATE());
    }

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);

    	// Child result codes are translated for this activity's caller unless showType is "3".
    	// Child 1 becomes 1, 3 becomes 2, 5 becomes 3 and -3 becomes 4. With showType "3", the
    	// matching screen is started instead.
    	if(resultCode == 1)
    	{
    		if (showType.equals("3"))
            {
          	  Intent  intent1 = new Intent();
          	    
          	  intent1.setClass(PaymentPlatform.this, Main.class);	
          	
        	  PaymentPlatform.this.startActivity(intent1);
        	
            }
    		else{
    		PaymentPlatform.this.setResult(1);
    		}
    		PaymentPlatform.this.finish();
    	    PaymentPlatform.this.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
    	}
    	else if(resultCode ==2)
    	{
    		exitPayment();
    	}
    	else if (resultCode==3)
    	{
    		if (showType.equals("3"))
            {
    		    	Intent intent1 = new Intent();

    				intent1.setClass(PaymentPlatform.this,InstonyClaim.class);
    				
    				PaymentPlatform.this.startActivity(intent1);
    		        PaymentPlatform.this.finish();
    		        PaymentPlatform.this.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
    	      	
            }
    		else {
    			PaymentPlatform.this.setResult(2);
    			PaymentPlatform.this.finish();
    			PaymentPlatform.this.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
    		}
    	}
    	else if(resultCode==4)
    	{
    		// Only result code 4 reads the returned Intent's extras.
    		Bundle returnbundle=intent.getExtras();
    		String paramsJson=returnbundle.getString("paramsJson");
    		String couponuse=returnbundle.getString("coupon_use");
    		 // With any showType other than "3", result code 4 does nothing and this screen stays
    		 // open.
    		 if (showType.equals("3"))
             {
             	try
                 {
                 	JSONObject jsonobj=new JSONObject(paramsJson);
                 	
                 // Remark holds a JSON object stored as a string, so it is parsed a second time.
                 JSONObject jsonobj2=new  JSONObject(jsonobj.getString("Remark"));

                 String scantype=jsonobj2.getString("inputpictures");
                 
                 // An inputpictures value that is neither empty nor "0" sends the user to the
                 // scanner. Otherwise the user goes straight to DynamicInsurance, with empty
                 // memberJson and scanresult.
                 if (!scantype.equals("") && !scantype.equals("0"))
                 {
                     Intent intent3 = new Intent();
                	 
                	 Bundle bundle = new Bundle();
                	                   	 
                	 bundle.putInt("type",1);
                	 bundle.putString("showtype","1");
                	 bundle.putString("plancode",planCode);
                	 bundle.putString("coupon_use", couponuse);
                	 bundle.putString("paramsJson",paramsJson);
                	
                	 intent3.putExtras(bundle);
                    					
                	 intent3.setClass(PaymentPlatform.this,CaptureActivity.class);
                    								 
                	 PaymentPlatform.this.startActivityForResult(intent3,0);
                	 PaymentPlatform.this.finish();
                     PaymentPlatform.this.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
                 }
                 else
                 {
                	
                	 Intent intent2 = new Intent();
            		  
                	 Bundle bundle = new Bundle();
                	                   	 
                	 bundle.putString("showtype","1");
                	 bundle.putString("paramsJson",paramsJson);
                	 bundle.putString("plancode",planCode);
                	 bundle.putString("memberJson","");
                	 bundle.putString("scanresult", "");
                	 bundle.putString("coupon_use", couponuse);
                	                  	 
                	 intent2.putExtras(bundle);
                    					
                	 intent2.setClass(PaymentPlatform.this,DynamicInsurance.class);
                    								 
                	 PaymentPlatform.this.startActivityForResult(intent2,0);
                	 PaymentPlatform.this.finish();
                     PaymentPlatform.this.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
                 }
                 }catch(Exception ex)
                 {
                 	
                 }
             }	
    	}
    	else if(resultCode == 5)
    	{
    		if (showType.equals("3"))
            {
	          	  Intent  intent1 = new Intent();
	          	  
	          	Bundle bundle = new Bundle();
	        	 // Tips receives showtype "7" as its only extra.
	        	 bundle.putString("showtype","7");
	        	  
	          	  intent1.putExtras(bundle);
	          	  intent1.setClass(PaymentPlatform.this, Tips.class);	
	          	
	        	  PaymentPlatform.this.startActivity(intent1);
	        	  PaymentPlatform.this.finish();
	              PaymentPlatform.this.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        	
            }
    		else {
        			PaymentPlatform.this.setResult(3);
        			PaymentPlatform.this.finish();
        			PaymentPlatform.this.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        		}

    	}
    	else if (resultCode==-3)
    	{
    		if (showType.equals("3"))
            {
	          	  Intent  intent1 = new Intent();
	          	    
	          	  intent1.setClass(PaymentPlatform.this, Main.class);	
	          	
	        	  PaymentPlatform.this.startActivity(intent1);
		          PaymentPlatform.this.finish();
		          PaymentPlatform.this.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        	
            }
    		else {
        			PaymentPlatform.this.setResult(4);
        			PaymentPlatform.this.finish();
        			PaymentPlatform.this.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        		}
    	}
    
    
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paymentplatform);
		
		// The order matters: views first, then listeners, then initData, which writes into the
		// views.
		initViews();
		bindListeners();
		initData();
	   }
	   
	    @Override
	    public boolean onKeyDown(int keyCode,KeyEvent event)
	    {
	    	// Only the first back event of a press runs exitPayment; auto-repeats are ignored.
	    	if((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0))
	    	{ 
	    		exitPayment();
	    	}
	    	
	    	// Returns false for every key, so the event counts as not consumed and the default key
	    	// handling still runs.
	    	return false;
	    }


}
