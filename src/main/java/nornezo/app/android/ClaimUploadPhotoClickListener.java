/*
 * Starts the system image picker over external images through ClaimUpload, whose onActivityResult
 * matches request code 1 and decodes the image that was picked.
 */
package nornezo.app.android;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * The photo slot opens the gallery (request code 1).
 */
class ClaimUploadPhotoClickListener implements View.OnClickListener {
	final ClaimUpload owner;

	ClaimUploadPhotoClickListener(ClaimUpload owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		owner.startActivityForResult(intent, 1);
	}
}
