/*
 * Starts the system camera for PersonalData with an output file chosen in advance, so the full
 * image is written there rather than returned as a thumbnail. The popup is closed and photoCancel
 * is cleared first.
 */
package nornezo.app.android;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import nornezo.android.utils.Utils;

/**
 * 拍照: the camera writes its photo to tempPhotoFile, which request 2 then hands to the crop.
 */
class PersonalDataCameraOptionClick implements View.OnClickListener {
    final PersonalData data;

    PersonalDataCameraOptionClick(PersonalData data) {
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        data.dismissPopup();
        data.photoCancel = false;
        // Without a card the photo goes to the app's cache, as the crop output does.
        File dir = Utils.isExistsSdcard() ? Utils.getInsTonyHomeDir() : data.getCacheDir();
        // A fresh file name on each tap, kept on PersonalData because the camera result does not
        // carry the path back.
        data.tempPhotoFile = new File(dir, Utils.getPhotoFileName());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(data.tempPhotoFile));
        data.startActivityForResult(intent, 2);
    }
}
