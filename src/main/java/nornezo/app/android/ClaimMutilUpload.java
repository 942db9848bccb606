/*
 * Collects up to three claim photos from the camera, stamps a text label on each, and uploads them
 * with an encrypted remark. A photo tap records the slot in pickIndex and either starts the camera
 * (request 2), writing to photoFile, or opens ClaimImage on the existing file (request 3);
 * onActivityResult then fills or clears that slot's path, preview bitmap and view. Saving
 * validates the slots and the remark, then a worker thread Base64-encodes the previews, calls the
 * server and posts the outcome to uiHandler (accepted or rejected) or to messageHandler (network
 * or parse failure). initData also fetches terms text on a worker thread and shows it once through
 * uiHandler. onDestroy deletes every captured file still recorded.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.kobjects.base64.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.UUID;

import nornezo.android.tools.alert.AlertHelper;
import nornezo.android.utils.Utils;

public class ClaimMutilUpload extends Activity {
	private String claimUrl;
	TextView titleText, contentText;
	private TextView toolbarTitle;
	private Button backButton, viewClaimButton;
	ImageView photoView1, photoView2, photoView3;
	EditText memoEdit;
	Button saveButton;
	ProgressDialog progressDialog;
	AlertHelper alertHelper;
	Bitmap previewBitmap1;
	Bitmap previewBitmap2;
	Bitmap previewBitmap3;
	/**
	 * ready and pendingText are written by the upload thread just before it posts what 1 or 2, and
	 * uiHandler reads them; photoTitle is the gallery title used in onActivityResult.
	 */
	String photoTitle, pendingText, ready;
	File photoFile;// 获取图片，摄像后的路径

	/**
	 * The slot (1 to 3) that the camera or viewer was opened for; it must survive until
	 * onActivityResult reads it.
	 */
	int pickIndex;
	String imagePath1, imagePath2, imagePath3;
	String policyNum;// 保单号
	/**
	 * Kept as the raw "key6" string and parsed with Integer.parseInt wherever a number is needed.
	 */
	private String imageCount;// 需要的照片数量

	String fromType, planCode;
	// 网络异常
	boolean netError, serverError, timeoutError;
	String otherError;

	/**
	 * Lets the terms tip from initData show only once per activity.
	 */
	boolean showInitTip = true;
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 means the server rejected the upload (its reason is in pendingText), what 2
			// means it succeeded, and any other value comes from initData's terms message.
			switch (msg.what) {
			case 1:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if (pendingText != null && !pendingText.equals("")) {
					Utils.GetToastView(ClaimMutilUpload.this, ready + "\n" + pendingText);
				}
				break;
			case 2:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// The result is set before goBack calls finish, so it reaches the caller.
				ClaimMutilUpload.this.setResult(2);
				goBack();
				String message = getText(R.string.application_success).toString();
				Utils.GetToastView(ClaimMutilUpload.this, message);
				break;
			// initData posts with obtainMessage(), whose what is 0, so its terms text always lands
			// here.
			default:
				Bundle data = msg.getData();
				String terms = data.getString("myerror");
				if (showInitTip) {
					showInitTip = false;
					String tip = getText(R.string.app_initialization1).toString();
					Utils.GetToastView(ClaimMutilUpload.this, tip + terms);
				}
				break;
			}
		}
	};

	private OnClickListener backClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			goBack();
		}
	};

	private OnClickListener viewClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("claimurl", claimUrl);
			bundle.putString("fromtype", fromType);
			intent.putExtras(bundle);
			intent.setClass(ClaimMutilUpload.this, ClaimHelp.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
		}
	};

	/**
	 * 上传到服务器
	 */
	private OnClickListener saveClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(ClaimMutilUpload.this, "a003");

			if (validateInputs()) {
				progressDialog = ProgressDialog.show(ClaimMutilUpload.this, "", "正在上传...");
				progressDialog.setCancelable(true);
				// The remark is read here on the UI thread, before the worker starts, because
				// views are touched only on that thread.
				final String claimRemark = memoEdit.getText().toString().trim();
				new Thread(new Runnable() {
					@Override
					public void run() {
						boolean isNetError = false;
						boolean isServerError = false;
						// This local shadows the field of the same name; the field is what
						// encodeBitmapToBase64 reports.
						String otherError = "";
						String jmMemberId = new Utils().getJMMemberId(getApplicationContext());
						String remark = YMMemberId.getJiaMiByMiYao(claimRemark, Utils.EncryptKey);
						// All three slots are encoded on this worker thread as call arguments; an
						// empty slot becomes "#".
						String strResponse = AuthenticationMobi.saveClaimRemarkPhotos(jmMemberId, policyNum, // #表示不传
								encodeBitmapToBase64(previewBitmap1), encodeBitmapToBase64(previewBitmap2), encodeBitmapToBase64(previewBitmap3), // #表示不传
								"#", "#", "#", "#", remark, getApplicationContext());
						try {
							// An empty response or one containing "exception" counts as a network
							// error, a JSON status of "success" posts what 2, any other status
							// posts what 1 with the server's message, and a parse failure counts
							// as a server error.
							if (strResponse.equals("")) {
								isNetError = true;
								otherError = getText(R.string.dialog_network_exception1).toString();
							} else {
								if (strResponse.contains("exception")) // 出现异常情况
								{
									isNetError = true;
									otherError = getText(R.string.dialog_network_exception1).toString();
								} else {
									// 返回的值
									JSONObject json = new JSONObject(strResponse);
									String status = json.getString("status");
									if (status.equals("success")) {
										ready = getText(R.string.application_msg).toString();
										Message handlerMsg = uiHandler.obtainMessage(2, 1, 0, "");
										uiHandler.sendMessage(handlerMsg);
									} else {
										ready = getText(R.string.application_msg1).toString();
										pendingText = json.getString("message");
										Message handlerMsg = uiHandler.obtainMessage(1, 1, 0, "");
										uiHandler.sendMessage(handlerMsg);
									}
								}
							}

						} catch (Exception e) {
							isServerError = true;
							otherError = getText(R.string.handler_connection_exception).toString();
						}

						// Successes and rejections are already posted to uiHandler above, so at
						// most one message leaves this thread.
						if (isNetError || isServerError) {
							// 异常情况
							Message handlerMsg = messageHandler.obtainMessage();
							Bundle bundle = new Bundle();
							bundle.putString("Othererror", otherError);
							bundle.putBoolean("isNetError", isNetError);
							bundle.putBoolean("isServerError", isServerError);
							handlerMsg.setData(bundle);
							messageHandler.sendMessage(handlerMsg);
						}
					}
				}).start();
			}
		}
	};

	private String encodeBitmapToBase64(Bitmap bitmap) {
		// An empty slot is not sent ("#"), rather than reported as a failed encoding.
		if (bitmap == null)
			return "#";
		// If encoding throws, the current error fields are posted to messageHandler and the empty
		// string is returned, so the upload still proceeds with that slot empty.
		String base64 = new String();
		Utils u = new Utils();
		// quality comes from initData, so initData must have run before any upload.
		bitmap = u.compressImage(bitmap, 80, quality);
		try {
			base64 = Base64.encode(compressToBytes(bitmap));
		} catch (Exception e) {
			Message msg = new Message();
			Bundle mydata = new Bundle();
			mydata.putString("Othererror", otherError);
			mydata.putBoolean("isNetError", netError);
			mydata.putBoolean("isServerError", serverError);
			msg.setData(mydata);
			messageHandler.sendMessage(msg);
		}
		return base64;
	}

	private byte[] compressToBytes(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so Bitmap.compress ignores the 80 here.
		bitmap.compress(CompressFormat.PNG, 80, baos);
		byte[] bytes = baos.toByteArray();
		return bytes;
	}

	// 服务端异常处理
	Handler messageHandler = new Handler() {
		// The flags decide the text: a network flag gives the network string, otherwise a server
		// flag gives the connection string, otherwise the carried "Othererror" text is shown.
		public void handleMessage(Message msg) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			Bundle mydata = msg.getData();
			String strError = mydata.getString("Othererror");
			netError = mydata.getBoolean("isNetError");
			serverError = mydata.getBoolean("isServerError");
			if (netError) {
				strError = getText(R.string.dialog_network_exception1).toString();
			} else if (serverError) {
				strError = getText(R.string.handler_connection_exception).toString();
			}
			Utils.GetToastView(ClaimMutilUpload.this, strError);
		}
	};

	final void goBack() {
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	private OnClickListener photoClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A view other than the three leaves pickIndex as it was.
			if (v == photoView1) {
				pickIndex = 1;
			} else if (v == photoView2) {
				pickIndex = 2;
			} else if (v == photoView3) {
				pickIndex = 3;
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			Bitmap photo = null;
			String photoPath = "";
			// When there is no preview, the view's current drawable is rendered instead, so photo
			// is seldom null and the empty path is what usually decides between camera and viewer.
			if (pickIndex == 1) {
				if (previewBitmap1 != null) {
					photo = previewBitmap1;
				} else {
					photo = drawableToBitmap(photoView1.getDrawable());
				}
				photoPath = imagePath1;
			} else if (pickIndex == 2) {
				if (previewBitmap2 != null) {
					photo = previewBitmap2;
				} else {
					photo = drawableToBitmap(photoView2.getDrawable());
				}
				photoPath = imagePath2;
			} else if (pickIndex == 3) {
				if (previewBitmap3 != null) {
					photo = previewBitmap3;
				} else {
					photo = drawableToBitmap(photoView3.getDrawable());
				}
				photoPath = imagePath3;
			}
			// No recorded path means the slot is still empty, so the camera is opened.
			if (photo == null || photoPath == null || photoPath.equals("")) {
				// 还没有照片，打开相机拍照
				Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				if (!Utils.isExistsSdcard()) {
					Utils.GetToastView(ClaimMutilUpload.this, getText(R.string.f003_tip1).toString());
					return;
				}
				// A random UUID name gives each capture its own file; photoFile keeps it for
				// onActivityResult and drawLabelOnPhoto.
				photoFile = new File(Utils.getInsTonyHomeDir(), UUID.randomUUID().toString() + ".png");
				Uri imageUri = Uri.fromFile(photoFile);
				// With EXTRA_OUTPUT the camera writes the full-size image to photoFile instead of
				// returning a thumbnail.
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(captureIntent, 2);
			} else {
				// Index 5 makes ClaimImage show the file without a delete button.
				intent.setClass(ClaimMutilUpload.this, ClaimImage.class);
				bundle.putInt("index", 5);
				bundle.putString("imagepath", photoPath);
				intent.putExtras(bundle);
				startActivityForResult(intent, 3);
			}
		}
	};

	/**
	 * Returns null when src is null; otherwise it draws src and then the watermark with its
	 * top-left at half the width and 280 pixels below the middle, e.g. a 1000x800 src gives (500,
	 * 680).
	 */
	public static Bitmap Watermark(Bitmap src, Bitmap watermark, int alpha) {
		Bitmap result = null;
		if (src != null) {
			int w = src.getWidth();
			int h = src.getHeight();
			int ww = watermark.getWidth();
			int wh = watermark.getHeight();

			Paint paint = new Paint();

			paint.setAlpha(alpha);
			paint.setAntiAlias(true);
			result = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(result);
			canvas.drawBitmap(src, 0, 0, null);
			canvas.drawBitmap(watermark, w * 50 / 100, h / 2 + 280, paint);
			canvas.save(Canvas.ALL_SAVE_FLAG); // 保存所有图层
			canvas.restore();
		}

		return result;
	}

	private Bitmap drawLabelOnPhoto(String text) {
		// Rotation is applied before the label is drawn, so the label fractions refer to the
		// upright photo.
		int angle = Utils.readPictureDegree(photoFile.getPath());// 照片的角度
		Bitmap bitmap = Utils.readWaterBitmap(getApplicationContext(), photoFile.getPath(), 2);
		bitmap = Utils.convertAngle(bitmap, angle);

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
		photoPaint.setTextSize(55);
		photoPaint.setAntiAlias(true);

		canvas.drawBitmap(bitmap, 0, 0, photoPaint);
		// Integer fractions of the rotated photo choose the baseline; at a 720 screen width a
		// 1200x1600 photo gets (780, 1264), and any unlisted width puts the text at the left edge
		// halfway down.
		if (widthPixels == 720)
			canvas.drawText(text, w * 65 / 100, h * 79 / 100, photoPaint);
		else if (widthPixels == 1080)
			canvas.drawText(text, w * 62 / 100, h * 98 / 100, photoPaint);
		else if (widthPixels == 800)
			canvas.drawText(text, w * 57 / 100, h * 85 / 100, photoPaint);
		else if (widthPixels == 480)
			canvas.drawText(text, w * 55 / 100, h * 70 / 100, photoPaint);
		else
			canvas.drawText(text, 0, h / 2, photoPaint);
		canvas.save(Canvas.ALL_SAVE_FLAG); // 保存所有图层
		canvas.restore();
		return bitmap;
	}

	private void bindViews() {
		toolbarTitle = (TextView) findViewById(R.id.tvtitle);
		titleText = (TextView) findViewById(R.id.texttitle);
		contentText = (TextView) findViewById(R.id.textcontext);
		backButton = (Button) findViewById(R.id.btnback);
		viewClaimButton = (Button) findViewById(R.id.btnclaimview);
		photoView1 = (ImageView) findViewById(R.id.claimimage1);
		photoView2 = (ImageView) findViewById(R.id.claimimage2);
		photoView3 = (ImageView) findViewById(R.id.claimimage3);
		memoEdit = (EditText) findViewById(R.id.etmemo);
		saveButton = (Button) findViewById(R.id.btnsave);
	}

	private void setListeners() {
		backButton.setOnClickListener(backClickListener);
		viewClaimButton.setOnClickListener(viewClickListener);
		saveButton.setOnClickListener(saveClickListener);
		photoView1.setOnClickListener(photoClickListener);
		photoView2.setOnClickListener(photoClickListener);
		photoView3.setOnClickListener(photoClickListener);
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		Drawable d = (Drawable) new BitmapDrawable(bitmap);
		return d;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// A drawable with no intrinsic size reports -1 here, which createBitmap rejects with an
		// exception.
		int width = drawable.getIntrinsicWidth(); // 取drawable的长宽
		int height = drawable.getIntrinsicHeight();
		// A non-opaque drawable needs an alpha channel (ARGB_8888); an opaque one fits in RGB_565.
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565; // 取drawable的颜色格式
		Bitmap bitmap = Bitmap.createBitmap(width, height, config); // 建立对应bitmap
		Canvas canvas = new Canvas(bitmap); // 建立对应bitmap的画布
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas); // 把drawable内容画到画布中
		return bitmap;
	}

	private int quality;

	private void initData() {
		// Used by encodeBitmapToBase64 for every slot.
		quality = Utils.GetQualityNumberByDisplay(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		fromType = bundle.getString("fromtype");
		planCode = bundle.getString("plancode");
		policyNum = bundle.getString("policyNum");
		imageCount = bundle.getString("key6");
		// A missing or non-numeric "key6" throws NumberFormatException here; a count of 1 disables
		// slots 2 and 3, 2 disables slot 3, and any other value leaves all three active.
		if (Integer.parseInt(imageCount) == 1) {
			photoView2.setOnClickListener(null);
			photoView3.setOnClickListener(null);
			photoView2.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_no));
			photoView3.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_no));
		} else if (Integer.parseInt(imageCount) == 2) {
			photoView3.setOnClickListener(null);
			photoView3.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_no));
		}
		claimUrl = bundle.getString("claimurl");
		contentText.setText("1.服务对象本人身份证照片");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String initJson = AuthenticationMobi.initClaimImage(getApplicationContext());
				JSONObject josnObject;
				try {
					josnObject = new JSONObject(initJson);
					String termsValue = josnObject.getString("terms");
					// The "terms" value is decrypted with Utils.EncryptKey and parsed again as
					// JSON holding t1 and t2.
					String jiemiString = YMMemberId.getMiyaoByJmid(termsValue, Utils.EncryptKey);
					JSONObject jsonobject = new JSONObject(jiemiString);
					String t1 = (String) jsonobject.get("t1");
					String t2 = (String) jsonobject.get("t2");
					Message m = uiHandler.obtainMessage();
					Bundle myData = new Bundle();
					// Any failure along this chain lands in the empty catch, and no tip is shown.
					myData.putString("myerror", t1 + t2);
					m.setData(myData);
					uiHandler.sendMessage(m);
				} catch (Exception e1) {

				}
			}
		}).start();
	}

	/**
	 * 检查输入项是否正确
	 */
	final boolean validateInputs() {
		boolean isValid = true;
		StringBuilder sb = new StringBuilder();
		int count = 0;
		// A slot counts as filled only when its path is non-null and non-empty.
		if (imagePath1 != null && !imagePath1.equals("")) {
			count++;
		}
		if (imagePath2 != null && !imagePath2.equals("")) {
			count++;
		}
		if (imagePath3 != null && !imagePath3.equals("")) {
			count++;
		}
		if (count < Integer.parseInt(imageCount)) {
			// The "{$}" placeholder becomes the required count, e.g. "3" with two filled slots
			// produces one line.
			sb.append(getText(R.string.suggest_claimmutilimage).toString().replace("{$}", imageCount) + "\n");
		}
		if (memoEdit.getText().toString().trim().length() > 200) {
			sb.append("备注信息过多!");
		}
		if (sb.length() > 0) {
			// The final character is dropped before the toast, which removes the trailing newline
			// after the count message.
			Utils.GetToastView(ClaimMutilUpload.this, sb.subSequence(0, sb.length() - 1).toString());
			isValid = false;
		}
		return isValid;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			// Only a RESULT_OK capture fills the slot, so a cancelled camera leaves the old path
			// and preview in place.
			if (resultCode == Activity.RESULT_OK) {
				try {
					if (pickIndex == 1) {
						imagePath1 = photoFile.getPath();
						photoView1.setScaleType(ScaleType.CENTER_CROP);
						photoView1.setBackgroundDrawable(null);
						previewBitmap1 = drawLabelOnPhoto("@示例应用");
						photoView1.setImageBitmap(previewBitmap1);

						// A labeled copy also goes to the device gallery through MediaStore.
						MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), previewBitmap1, photoTitle, "");
					} else if (pickIndex == 2) {
						imagePath2 = photoFile.getPath();
						photoView2.setScaleType(ScaleType.CENTER_CROP);
						photoView2.setBackgroundDrawable(null);
						previewBitmap2 = drawLabelOnPhoto("@示例应用");
						photoView2.setImageBitmap(previewBitmap2);
						MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), previewBitmap2, photoTitle, "");
					} else if (pickIndex == 3) {
						imagePath3 = photoFile.getPath();
						photoView3.setScaleType(ScaleType.CENTER_CROP);
						photoView3.setBackgroundDrawable(null);
						previewBitmap3 = drawLabelOnPhoto("@示例应用");
						photoView3.setImageBitmap(previewBitmap3);
						MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), previewBitmap3, photoTitle, "");
					}
				} catch (Exception e) {
					Utils.GetToastView(this, "获取照片失败!");
				}
			}
		} else if (requestCode == 3) {
			// A returned "index" of 1, 2 or 3 resets that slot's path to empty and restores the
			// add-photo image.
			if (resultCode == Activity.RESULT_OK && data != null) {
				Bundle bundle = data.getExtras();
				int index = bundle.getInt("index");
				if (index == 1) {
					imagePath1 = "";
					photoView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonwhitebg));
					photoView1.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_add));
				} else if (index == 2) {
					imagePath2 = "";
					photoView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonwhitebg));
					photoView2.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_add));
				} else if (index == 3) {
					imagePath3 = "";
					photoView3.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonwhitebg));
					photoView3.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_add));
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		setContentView(R.layout.claimmutilupload);
		bindViews();
		setListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		photoFile = null;
		// Each captured file still recorded is deleted when the activity is destroyed.
		if (imagePath1 != null && !imagePath1.equals("")) {
			File f = new File(imagePath1);
			if (f != null && f.exists()) {
				f.delete();
			}
		}
		if (imagePath2 != null && !imagePath2.equals("")) {
			File f = new File(imagePath2);
			if (f != null && f.exists()) {
				f.delete();
			}
		}
		if (imagePath3 != null && !imagePath3.equals("")) {
			File f = new File(imagePath3);
			if (f != null && f.exists()) {
				f.delete();
			}
		}
		if (previewBitmap1 != null) {
			previewBitmap1 = null;
		}
		if (previewBitmap2 != null) {
			previewBitmap2 = null;
		}
		if (previewBitmap3 != null) {
			previewBitmap3 = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onResume so the analytics agent can time the page session.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
