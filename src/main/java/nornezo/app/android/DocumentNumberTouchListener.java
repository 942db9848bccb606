/*
 * On touch release, opens the shared input screen for the document-number field with its current
 * text. The input type is chosen from the document-type field.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import nornezo.android.tools.InputInterFace;

class DocumentNumberTouchListener implements View.OnTouchListener {
    final UpdatePersonalInfo info;

    DocumentNumberTouchListener(UpdatePersonalInfo info) {
        this.info = info;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            bundle.putString("inputvalue",
                info.documentNumberEdit.getText().toString());
            // resultcode 2 identifies this field among the input listeners (name 0, phone 1, email
            // 3, address 4).
            bundle.putInt("resultcode", 2);
            // This compares the displayed document-type text exactly, so it follows whatever
            // PopupSelectClickListener last wrote there; every other type gets inputtype 1.
            if (info.documentTypeEdit.getText().toString().equals("身份证")) {
                bundle.putInt("inputtype", 4);
            } else {
                bundle.putInt("inputtype", 1);
            }
            bundle.putInt("inputname",
                R.string.DocumentsNumber_lable);
            intent.putExtras(bundle);
            intent.setClass(info, InputInterFace.class);
            info.startActivityForResult(intent, 0);
            info.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
        }
        return false;
    }
}
