/*
 * Hosts the claim upload screen and the state its helper classes share.
 * ClaimUploadSubmitClickListener and ClaimUploadTask read photo, remarkEdit and policyNum. The
 * submit listener shows progressDialog, and ClaimUploadResultHandler or onDestroy dismisses it.
 * Control runs from the photo tap to the gallery, onActivityResult, submit, the background task
 * and the handler, and ends in goBack on success.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import nornezo.android.utils.Utils;

/**
 * 上传理赔资料 for a policy whose claim is made with a photo (DocumentDetails, claim type 3): the
 * member picks the photo from the gallery, adds a note and sends them for "policyNum". Sent, it
 * answers result 1, which DocumentDetails shows as 理赔中.
 */
public class ClaimUpload extends InstonyActivity {
	private Button backButton;
	private Button submitButton;
	ImageView photoImage;
	EditText remarkEdit;
	/**
	 * Null until the gallery returns an image that decodes; submit refuses to send while it is
	 * null.
	 */
	Bitmap photo;
	String policyNum;
	ProgressDialog progressDialog;

	private View.OnClickListener backClickListener = new ClaimUploadBackClickListener(this);

	private View.OnClickListener photoClickListener = new ClaimUploadPhotoClickListener(this);

	private View.OnClickListener submitClickListener = new ClaimUploadSubmitClickListener(this);

	/**
	 * Created along with the activity on the main thread, so messages sent by the upload thread
	 * are handled on the main thread.
	 */
	Handler resultHandler = new ClaimUploadResultHandler(this);

	/**
	 * Must run after setContentView, or every lookup returns null.
	 */
	private void bindViews() {
		backButton = (Button) findViewById(R.id.btnback);
		submitButton = (Button) findViewById(R.id.btnsubmit);
		photoImage = (ImageView) findViewById(R.id.imagephoto);
		remarkEdit = (EditText) findViewById(R.id.etremark);
	}

	final void goBack() {
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	// request code 1: the gallery's answer
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code or null data leaves any earlier photo in place.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			try {
				Uri uri = data.getData();
				photo = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
				photoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				photoImage.setImageBitmap(photo);
			} catch (Exception e) {
				Utils.GetToastView(this, "获取照片失败,请重试!");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.claimupload);
		bindViews();
		// The starting intent must carry extras, because getExtras returns null otherwise;
		// policyNum is sent with the upload.
		policyNum = getIntent().getExtras().getString("policyNum");
		backButton.setOnClickListener(backClickListener);
		photoImage.setOnClickListener(photoClickListener);
		submitButton.setOnClickListener(submitClickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the activity when the screen closes
		// mid-upload.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Auto-repeats of a held back key are ignored, so one press closes the screen once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}
}
