/*
 * Builds the photo-source popup afresh on each tap. It inflates popupwindow_photo and stores the
 * popup, its root layout and its three buttons on PersonalData. It then attaches listeners
 * PersonalData already holds and shows the popup full screen, anchored at the bottom. The fields
 * are overwritten on every tap, so later code that reads them sees the newest popup.
 */
package nornezo.app.android;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/**
 * The 头像 row: a popup from the bottom offers the camera, the gallery or cancel. Tapping the dim
 * area or Back closes it.
 */
class PersonalDataHeadSelectClick implements View.OnClickListener {
    final PersonalData data;

    PersonalDataHeadSelectClick(PersonalData data) {
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        LayoutInflater inflater = (LayoutInflater) data
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout's root parameters are dropped and the popup's
        // MATCH_PARENT size applies instead.
        data.popupView = inflater.inflate(R.layout.popupwindow_photo, null);
        // Focusable, so the popup's layout gets Back.
        data.popupWindow = new PopupWindow(data.popupView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        data.popupLayout = (RelativeLayout) data.popupView.findViewById(R.id.rl1);
        data.cameraButton = (Button) data.popupView.findViewById(R.id.btncamera);
        data.galleryButton = (Button) data.popupView.findViewById(R.id.btngallery);
        data.cancelButton = (Button) data.popupView.findViewById(R.id.btncancel);
        data.cameraButton.setOnClickListener(data.cameraOptionListener);
        data.galleryButton.setOnClickListener(data.galleryOptionListener);
        data.cancelButton.setOnClickListener(data.cancelOptionListener);
        data.popupLayout.setOnClickListener(data.popupDismissListener);
        // The key listener sits on the root layout, which is what receives Back while this
        // focusable popup is shown.
        data.popupLayout.setOnKeyListener(data.backKeyListener);
        data.popupWindow.setAnimationStyle(R.style.popupAnimation);
        data.popupWindow.showAtLocation(data.popupView, Gravity.BOTTOM, 0, 0);
    }
}
