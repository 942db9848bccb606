/*
 * Runs on DynamicInsurance's UI thread. checkPhotoAndOpen inspects the tapped view, opens a photo
 * that is already there, and returns true so that no picker starts.
 */
package nornezo.app.android;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * A photo column with cameraType 2: an empty column picks a picture from the gallery, which
 * returns with request code 1000; a column with a photo opens it instead.
 */
class GalleryPhotoClickListener implements View.OnClickListener {
	final DynamicInsurance insurance;

	GalleryPhotoClickListener(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	@Override
	public void onClick(View v) {
		if (insurance.checkPhotoAndOpen(v)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The chosen image comes back through DynamicInsurance's onActivityResult.
		insurance.startActivityForResult(intent, 1000);
	}
}
