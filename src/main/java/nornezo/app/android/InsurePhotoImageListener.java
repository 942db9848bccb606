/*
 * Shared click handler for InsurePhoto's three image views. It finds the slot from the tapped view
 * and stores it in photo.imageSlot for the result handling. It then branches on whether that slot
 * already has a saved path.
 */
package nornezo.app.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.util.UUID;

import nornezo.android.utils.Utils;

/**
 * A photo slot: an empty one opens the camera (request 2, into a new file in the app home
 * directory); a filled one opens ClaimImage with the slot as "index" (request 3), where the photo
 * can be deleted.
 */
class InsurePhotoImageListener implements View.OnClickListener {
	final InsurePhoto photo;

	InsurePhotoImageListener(InsurePhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onClick(View v) {
		String path;
		if (v == photo.claimImage1) {
			photo.imageSlot = 1;
			path = photo.imagePath1;
		} else if (v == photo.claimImage2) {
			photo.imageSlot = 2;
			path = photo.imagePath2;
		} else {
			photo.imageSlot = 3;
			path = photo.imagePath3;
		}
		if (path == null || path.equals("")) {
			// If the storage check fails, a toast shows but imageSlot has already changed to the
			// tapped slot.
			if (!Utils.isExistsSdcard()) {
				Utils.GetToastView(photo, photo.getText(R.string.f003_tip1).toString());
				return;
			}
			// Kept on the activity because the camera writes into this file rather than returning
			// the image. The random UUID name keeps each shot from overwriting another.
			photo.photoFile = new File(Utils.getInsTonyHomeDir(), UUID.randomUUID().toString() + ".png");
			Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo.photoFile));
			photo.startActivityForResult(capture, 2);
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("index", photo.imageSlot);
			bundle.putString("imagepath", path);
			intent.putExtras(bundle);
			intent.setClass(photo, ClaimImage.class);
			photo.startActivityForResult(intent, 3);
		}
	}
}
