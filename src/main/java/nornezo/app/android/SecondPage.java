/*
 * Lists the products of one insurance offer and opens their details on tap. onCreate only binds
 * views and listeners. onStart calls loadData each time the screen becomes visible; loadData reads
 * goodsId and requestPath from Utils, checks the network and starts AvailableTaskRunnable on a
 * worker thread. GetAvailableTask posts the request through OkHttpManager with
 * ProductInfoCallback. SetProductInfo splits the JSON reply into parallel arrays indexed by
 * product, and ProductLoop, reached through handler message 0, builds one row per index. Empty or
 * unreadable replies go to messageHandler instead, and onStop recycles any bitmaps held.
 */
package nornezo.app.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Parameters;
import nornezo.android.data.Payload;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.utils.Utils;

public class SecondPage extends InstonyActivity {

	String goodsId;
	String requestPath;
	
	/**
	 * These arrays are parallel: index i in each one describes the same product, and the row views
	 * carry i as their tag.
	 */
	String[] imageUrls;
	String[] planCodes;
	String[] productNames;
	String[] actualPremiums;
	String[] premiums;
	String[] openUrls;
	String[] productIds;
	private String[] periods;
	String[] statuses;
	String[] labels;
	
	float downX = 0;// 记录按下的X坐标
	float downY = 0; // 记录按下的Y坐标
	float upX = 0;
	float upY = 0;

	private TextView titleView;
	private LinearLayout productLayout;
	private FrameLayout loadingLayout;
	private ImageView loadingImage;
	private ImageView noNetworkImage;

	private View itemView;
	private Button backButton;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	 /**
	  * Has the same length as the other arrays, and its length sets how many rows ProductLoop
	  * builds.
	  */
	 private Bitmap[] bitmaps;
	
	// 重试
	private View.OnClickListener noNetworkListener = new SecondPageFirstClickListener(this);
	/**
	 * messageHandler receives message 0 for an empty or unreadable reply; handler receives message
	 * 0 when the rows are ready to build.
	 */
	Handler messageHandler = new SecondPageHandler(SecondPage.this);
	// 返回
	private View.OnClickListener backListener = new SecondPageSecondClickListener(SecondPage.this) ;
	// 加载商品
	WeakSecondPageHandler handler = new WeakSecondPageHandler(SecondPage.this);
	
	// 调出商品详情
	private View.OnClickListener productClickListener = new ProductDetailClickListener(SecondPage.this);

	// 查找界面组件
	private void bindViews() {
		loadingLayout = (FrameLayout) findViewById(R.id.fl11);
		titleView = (TextView) findViewById(R.id.tvtitle);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		backButton = (Button) findViewById(R.id.btnback);
		productLayout = (LinearLayout) findViewById(R.id.ll3);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
	}

	// 初始化监听器
	private void setListeners() {
		backButton.setOnClickListener(backListener);
		noNetworkImage.setOnClickListener(noNetworkListener);
	}
	
	// 网络错误
	final void showNoNetwork()
	{
		// Stops the spinner, hides the loading layer, drops any product rows and shows the retry
		// image whose listener setListeners attached.
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		productLayout.removeAllViews();
		noNetworkImage.setVisibility(View.VISIBLE);
	}

	final void loadData()
	{
			// 提取方法的适用参数
			Utils.OkHttpToken(getApplicationContext());
			// The title, goodsId and requestPath are set before the worker starts, because
			// GetAvailableTask reads goodsId and requestPath.
			Payload payload = new Utils().getSecondProductInfo(getApplicationContext());
			InsuranceInfo info = new Utils().GetInsuranceInfo(getApplicationContext());
			goodsId = info.productId;
			requestPath = info.methodUrl;
			titleView.setText(payload.title);
			
			noNetworkImage.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			// 载入动画
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
			// setInterpolator表示设置动画的插入器
			animation.setInterpolator(new LinearInterpolator());
			loadingImage.startAnimation(animation);

			// Without a network the request is never started, and the retry image is shown at
			// once.
			if (Utils.checkNetwork(this)) {
				// 启动线程获取商品列表
				new Thread(new AvailableTaskRunnable(SecondPage.this)).start();
			} else {
				showNoNetwork();
			}
	}

	// 回退方法
	final void goBack() {
		Intent intent = new Intent();
		intent.setClass(SecondPage.this, Main.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	
	// 加载商品信息
	public void GetAvailableTask() {
		// The stored token, goodsId and "os" are sent together as a form-encoded POST body.
		String okHttpToken = Utils.getLocalToken(getApplicationContext());

		RequestBody body = new FormEncodingBuilder()
			.add("token", okHttpToken)
			.add("goodsId", goodsId)
			.add("os", "android")
			.build();
	
		// The path from InsuranceInfo is appended to the base URL from Parameters.
		Request request = new Request.Builder()
			.url(Parameters.getHttpClientUrl() + requestPath)
			.post(body)
			.build();
			
			// enqueue runs the call asynchronously, so this method returns at once and the reply
			// goes to ProductInfoCallback.
			OkHttpManager.getOkHttpManager(getApplicationContext()).OkHttpNewCall(
					request).enqueue(new ProductInfoCallback(SecondPage.this));
		
	}

	// 载入商品主页
	public void ProductLoop() {
		// Hides the loading layer and retry image, then rebuilds every row from the arrays.
		loadingLayout.setVisibility(View.GONE);
		noNetworkImage.setVisibility(View.GONE);
		
		productLayout.removeAllViews();
		// 清除加载动画
		loadingImage.setAnimation(null);
		
		// Builds one row per product; for example, a reply with three objects builds rows tagged
		// 0, 1 and 2.
		for (int i = 0; i < bitmaps.length; i++) {
			// 为每个商品加载一个条目布局
			itemView = View.inflate(SecondPage.this, R.layout.mainimageview, null);
			// 在布局中找到imageproduct控件
			ImageView mImageView = (ImageView) itemView.findViewById(R.id.imageproduct);
			
			// 这两行控制图片上的文字显示
			TextView nameTextView = (TextView) itemView.findViewById(R.id.tvtext);
			// An alpha of 210 out of 255 makes the text backgrounds slightly see-through over the
			// image.
			nameTextView.getBackground().setAlpha(210);
			nameTextView.setVisibility(View.VISIBLE);
			TextView priceFrontTextView = (TextView) itemView.findViewById(R.id.tvpiecetop);
			priceFrontTextView.getBackground().setAlpha(210);
			priceFrontTextView.setVisibility(View.VISIBLE);
			
			// 价格标签
			 TextView priceTextView = (TextView) itemView.findViewById(R.id.tvprice);
			 
			 try {
				// labels[i] must itself be JSON text with "price" and "period"; for example,
				// {"price":"99","period":"/year"} shows " 99 " and the product name followed by
				// "/year".
				JSONObject jsonLabel = new JSONObject(labels[i]);
				 priceTextView.setBackgroundColor(Color.parseColor("#ee6767"));
				 priceTextView.setText(" " + jsonLabel.optString("price") + " ");
				 
				 TextView tv = (TextView) itemView.findViewById(R.id.tvtext);
				 tv.setText(productNames[i] + jsonLabel.optString("period"));
				 // The index tag lets the shared productClickListener find this product's entries
				 // in the arrays.
				 tv.setTag(i);
				 tv.setOnClickListener(productClickListener);
				 
			} catch (JSONException e) {
				// If the label is not valid JSON, the price and name stay unset and only the image
				// gets the click listener, but the row is still added.
				e.printStackTrace();
			}
			mImageView.setTag(i);		
			
			// 显示图片，裁减显示区域大小
			mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						
			// 异步加载图片，显示在图片框上
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
			// displayImage loads imageUrls[i] in the background and sets it on the image view when
			// ready.
			imageLoader.displayImage(imageUrls[i], mImageView);

			mImageView.setOnClickListener(productClickListener);
			productLayout.addView(itemView);
		}
		
	}

	public void SendProductLoop() {		
		// ProductLoop runs through handler rather than directly in the caller of SetProductInfo.
		handler.sendEmptyMessage(0);
	}

	public void SetProductInfo(String strResult) {
		try {
			// 解析json，获取商品信息，传递到商品主页
			JSONArray jsonObject = new JSONArray(strResult);
			
			// Every array is reallocated to the reply length before filling, so earlier data is
			// discarded.
			bitmaps = new Bitmap[jsonObject.length()];
			imageUrls = new String[jsonObject.length()];
			planCodes = new String[jsonObject.length()];
			productNames = new String[jsonObject.length()];
			actualPremiums = new String[jsonObject.length()];
			premiums = new String[jsonObject.length()];
			openUrls = new String[jsonObject.length()];
			productIds = new String[jsonObject.length()];
			periods = new String[jsonObject.length()];
			statuses = new String[jsonObject.length()];
			labels = new String[jsonObject.length()];
			
			if (jsonObject.length() > 0) {
				for (int i = 0; i < jsonObject.length(); i++) {
					JSONObject jo = jsonObject.getJSONObject(i);
					// optString returns "" for a missing key, so absent fields never throw here.
					imageUrls[i] = jo.optString("img");
					planCodes[i] = jo.optString("planCode");
					productNames[i] = jo.optString("productName");
					premiums[i] = jo.optString("premium");
					actualPremiums[i] = jo.optString("actualPremium");
					openUrls[i] = jo.optString("openUrl");
					productIds[i] = jo.optString("id");
					periods[i] = jo.optString("period");
					statuses[i] = jo.optString("status");
					labels[i] = jo.optString("label");
				}
				// Only a non-empty array schedules ProductLoop; an empty array or any parse error
				// sends message 0 to messageHandler.
				SendProductLoop();
			}
			else
			{
				messageHandler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			messageHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {			
		    super.onActivityResult(requestCode, resultCode, data);       
			
	}

	// 页面初始化和布局
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.secondpage);
		bindViews();
		// No loading happens here; onStart calls loadData.
		setListeners();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();	
		//清理该布局下的所有组件
		productLayout.removeAllViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event returns to Main; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloading here means each return to the screen fetches the list again.
		loadData();
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// 手动释放大图片内存，防止内存溢出
			if (bitmaps != null) {
				// Recycles each live bitmap and clears its slot so a later pass skips it; any
				// exception is ignored.
				for (int i = 0; i < bitmaps.length; i++) {
					if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
						bitmaps[i].recycle();
						bitmaps[i] = null;
					}
				}
				System.gc();
			}
		} catch (Exception e) {

		}
	}
}
