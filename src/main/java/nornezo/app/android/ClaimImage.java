/*
 * Shows one image full screen: either a friend's large head portrait (index 4), taken from the
 * FriendImageDB cache or fetched on a worker thread, or a local photo file named by the
 * "imagepath" extra, rotated and stamped with a text label. onCreate binds the views, attaches the
 * listeners and runs initData, which branches on the "index" extra. The fetch thread posts its
 * outcome to the handler, which stops the loading spinner and then caches and shows the portrait,
 * or shows the empty-friend or no-network image. Deleting a local photo removes the file and
 * finishes with RESULT_OK.
 */
package nornezo.app.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.lidroid.xutils.db.table.DbModel;

import java.io.File;

import nornezo.android.entities.FriendImageDB;
import nornezo.android.utils.Utils;

public class ClaimImage extends InstonyActivity {
	private Button backButton, deleteButton;
	ImageView claimImage;
	String imagePath;
	String jmMemberId;
	int index;
	/**
	 * Set only by the delete action; goBack reads it to decide whether to return a result.
	 */
	boolean imageChanged;// 是否删除了图片
	FrameLayout loadingLayout;
	ImageView loadingImage;
	ImageView noNetworkImage;
	String friendMemberId;
	private String showType;

	/**
	 * Runs on the main thread, so it may change views; arg1 is 0 for success with the full
	 * response JSON in obj, 1 when the server reports no such friend, and any other value for a
	 * failed request.
	 */
	Handler handler = new Handler() {// 网络请求结果处理
		public void handleMessage(Message msg) {
			// 停止动画
			if (loadingLayout.isShown()) {
				Utils.stopAnimation(loadingImage, loadingLayout);
			}
			if (msg.arg1 == 0) {
				claimImage.setBackgroundResource(R.drawable.image_clicklistener_default);
				claimImage.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_default));
				String strJson = msg.obj.toString();
				try {
					// Expects {"friend":{"bigprotrait":"<base64>"}}; a parse failure or a missing
					// key falls into the empty catch and leaves the default picture set just
					// above.
					org.json.JSONObject jo = new org.json.JSONObject(strJson).getJSONObject("friend");
					String strBigHeadProtrait = jo.getString("bigprotrait");
					if (strBigHeadProtrait != null && !strBigHeadProtrait.equals("")) {
						// Caching under friendMemberId lets the next opening for the same friend
						// take initData's database path with no network call.
						FriendImageDB friendImageDB = new FriendImageDB(getApplicationContext());
						friendImageDB.saveFriendBigImage(friendMemberId, strBigHeadProtrait);
						claimImage.setImageBitmap(Utils.base64ToBitmap(strBigHeadProtrait));
					} else {
						claimImage.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_no));
					}
				} catch (Exception e) {
				}
			} else if (msg.arg1 == 1) {
				claimImage.setImageDrawable(getResources().getDrawable(R.drawable.suggest_nullfriend));
				claimImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonwhitebg));
			} else {
				noNetworkImage.setVisibility(View.VISIBLE);
			}
		}
	};

	// 网络异常时点击重新加载
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Retries only while the no-network image is visible; initData hides it again before
			// it starts the new request.
			if (noNetworkImage.getVisibility() != View.GONE) {
				initData();
			}
		}
	};

	/**
	 * 根据显示的不同添加水印
	 */
	private Bitmap drawWatermark(String text) {
		// Reads the file at imagePath, so that field must be set first; the canvas wraps the same
		// bitmap, so the text is drawn into the bitmap that was read and that same object is
		// returned.
		Bitmap bitmap = Utils.readWaterBitmap(getApplicationContext(), imagePath, 2);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		Bitmap icon = bitmap;
		Canvas canvas = new Canvas(icon); // 初始化画布绘制的图像到icon上
		Paint photoPaint = new Paint(); // 建立画笔
		photoPaint.setColor(Color.WHITE);
		photoPaint.setTextSize(50);
		photoPaint.setAntiAlias(true);

		canvas.drawBitmap(bitmap, 0, 0, photoPaint);
		// The text position depends on the screen width; at 720 both coordinates are fractions of
		// the bitmap, e.g. 1000x800 gives a baseline at (680, 744); the 1080, 800 and 480 cases
		// take y from the screen height instead, and any other width puts the text at the left
		// edge halfway down.
		if (widthPixels == 720)
			canvas.drawText(text, w * 68 / 100, h * 93 / 100, photoPaint);
		else if (widthPixels == 1080)
			canvas.drawText(text, w * 52 / 100, heightPixels * 60 / 100, photoPaint);
		else if (widthPixels == 800)
			canvas.drawText(text, w * 57 / 100, heightPixels * 78 / 100, photoPaint);
		else if (widthPixels == 480)
			canvas.drawText(text, w * 65 / 100, heightPixels * 85 / 100, photoPaint);
		else
			canvas.drawText(text, 0, h / 2, photoPaint);
		canvas.save(Canvas.ALL_SAVE_FLAG); // 保存所有图层
		canvas.restore();
		return bitmap;
	}

	/**
	 * 控件对象初始化
	 */
	private void bindViews() {
		backButton = (Button) findViewById(R.id.btnback);
		deleteButton = (Button) findViewById(R.id.btndelete);
		claimImage = (ImageView) findViewById(R.id.claimimage);
		claimImage.setScaleType(ScaleType.CENTER_CROP);
		loadingLayout = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
	}

	/**
	 * 设置View的监听事件
	 */
	private void setListeners() {
		backButton.setOnClickListener(backClickListener);
		deleteButton.setOnClickListener(deleteClickListener);
	}

	/**
	 * 初始化数据
	 */
	final void initData() {
		// Refreshed on every call, including retries, because the fetch thread reads this field.
		jmMemberId = new Utils().getJMMemberId(getApplicationContext());
		imageChanged = false;
		noNetworkImage.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getInt returns 0 when the extra is absent, which takes the local-file branch below.
		index = bundle.getInt("index");

		if (index == 4) // 显示大头像的大图
		{
			deleteButton.setVisibility(View.GONE);
			claimImage.setScaleType(ScaleType.FIT_CENTER);
			friendMemberId = bundle.getString("friendMemberId");
			showType = bundle.getString("showtype");
			FriendImageDB friendImageDB = new FriendImageDB(getApplicationContext());
			// A null row and an empty "bigheadimage" both count as missing and start the network
			// fetch.
			DbModel bigImageModel = friendImageDB.getFrieldBigImageByMemberId(friendMemberId);
			String strBigHeadImage = "";
			if (bigImageModel != null) {
				strBigHeadImage = bigImageModel.getString("bigheadimage");
			}
			if (strBigHeadImage == null || strBigHeadImage.equals("")) {
				loadingLayout.setVisibility(View.VISIBLE);
				Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
				LinearInterpolator lin = new LinearInterpolator();
				operatingAnim.setInterpolator(lin);
				loadingImage.startAnimation(operatingAnim);

				new Thread(new Runnable() {
					@Override
					public void run() {
						String message = "";
						boolean isNetError = false;
						// Blocking network call, hence the worker thread; an empty string means no
						// response arrived.
						String responseJson = AuthenticationMobi.getFriendPartail("", jmMemberId, friendMemberId, getApplicationContext());
						try {
							if (!responseJson.equals("")) {
								org.json.JSONObject jo = new org.json.JSONObject(responseJson);
								String strServiceMessage = jo.getString("message");
								// "success" maps to arg1 0, a message containing "none" maps to
								// arg1 1, and anything else maps to arg1 -1, which the handler
								// shows as the no-network image.
								if (strServiceMessage.equals("success")) {
									message = responseJson;
									handler.sendMessage(handler.obtainMessage(0, 0, 0, message));
								} else if (strServiceMessage.contains("none")) {
									message = getText(R.string.suggest_nullfriend).toString();
									handler.sendMessage(handler.obtainMessage(0, 1, 0, message));
								} else {
									handler.sendMessage(handler.obtainMessage(0, -1, 0, message));
								}
							} else {
								isNetError = true;
								handler.sendMessage(handler.obtainMessage(0, -1, 0, null));
							}
						} catch (Exception e) {
							isNetError = true;
							handler.sendMessage(handler.obtainMessage(0, -1, 0, null));
						}
						// Only an empty response or an exception sets this, adding a toast on top
						// of the no-network image.
						if (isNetError) {
							message = "很抱歉,您当前正在使用的网络似乎无法连接上指定的服务器,请检查您的网络环境后重试！";
							Utils.GetToastView(ClaimImage.this, message);
						}
					}
				}).start();

			} else {
				Bitmap bmImage = Utils.base64ToBitmap(strBigHeadImage);
				claimImage.setImageBitmap(bmImage);
			}
		} else {
			imagePath = bundle.getString("imagepath");
			// Index 5 shows the same file but hides delete and fits the whole picture instead of
			// cropping it.
			if (index == 5) {
				deleteButton.setVisibility(View.GONE);
				claimImage.setScaleType(ScaleType.FIT_CENTER);
			}
			// The label is drawn before rotation, so its position fractions refer to the unrotated
			// bitmap.
			int angle = Utils.readPictureDegree(imagePath);// 照片的角度
			Bitmap bitmap = drawWatermark("@示例应用");
			Bitmap bm = Utils.convertAngle(bitmap, angle);
			claimImage.setImageBitmap(bm);
		}
	}

	/**
	 * Shared exit for the back button, the back key and the delete action.
	 */
	final void goBack() {
		if (imageChanged) {
			// RESULT_OK with the opening extras (their "index") tells the caller the file was deleted.
			setResult(RESULT_OK, getIntent());
		}
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	/**
	 * 按钮触发的事件
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			goBack();
		}
	};

	private View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ClaimImage.this);
			// The positive slot only dismisses the dialog; the delete action sits on the negative
			// button.
			builder.setPositiveButton("取消", null);
			builder.setIcon(R.drawable.warning);
			builder.setTitle("警告");
			builder.setMessage("您确实要删除吗?");
			builder.setNegativeButton("删除", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Set before goBack so that goBack returns RESULT_OK.
					imageChanged = true;
					File file = new File(imagePath);
					if (file != null && file.exists()) {
						file.delete();
					}
					imagePath = "";
					goBack();
				}
			});
			builder.show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(1);
		setContentView(R.layout.claimimage);
		// Views are bound before the listeners and initData use these fields.
		bindViews();
		setListeners();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts on the first press only, so holding the key does not call goBack again; false is
		// returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}

}
