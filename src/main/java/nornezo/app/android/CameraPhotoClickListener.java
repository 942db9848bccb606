/*
 * Starts the camera for an empty photo column, or lets DynamicInsurance open the photo a column
 * already has. The target file is placed on insurance.photoFile before the camera starts, so the
 * result handling for request code 2 can find the picture the camera wrote there.
 */
package nornezo.app.android;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import nornezo.android.utils.Utils;

/**
 * A photo column with cameraType other than 2: an empty column opens the camera, which writes
 * photoFile and returns with request code 2; a column with a photo opens it instead.
 */
class CameraPhotoClickListener implements View.OnClickListener {
	final DynamicInsurance insurance;

	CameraPhotoClickListener(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	@Override
	public void onClick(View v) {
		// A true result ends the tap here, so no new file is created and no camera starts.
		if (insurance.checkPhotoAndOpen(v)) {
			return;
		}
		if (!Utils.isExistsSdcard()) {
			Utils.GetToastView(insurance, "请插入SD卡!");
			return;
		}
		insurance.photoFile = new File(Utils.getInsTonyHomeDir(), Utils.getPhotoFileName());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(insurance.photoFile));
		insurance.startActivityForResult(intent, 2);
	}
}
