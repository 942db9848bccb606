/*
 * Opens the system picker limited to images in external storage. As with the camera option, the
 * popup is closed and photoCancel cleared first.
 */
package nornezo.app.android;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 从相册选择: the picked image comes back as request 1 and goes to the crop.
 */
class PersonalDataGalleryOptionClick implements View.OnClickListener {
    final PersonalData data;

    PersonalDataGalleryOptionClick(PersonalData data) {
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        data.dismissPopup();
        data.photoCancel = false;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        data.startActivityForResult(intent, 1);
    }
}
