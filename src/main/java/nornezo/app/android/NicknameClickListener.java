/*
 * Opens InputInterFace to edit the nickname shown on PersonalData, with resultcode 0 and inputname
 * set to the nickname string resource.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.tools.InputInterFace;

class NicknameClickListener implements View.OnClickListener {
    final PersonalData data;

    NicknameClickListener(PersonalData data) {
        this.data = data;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // When no nickname is set, the field shows the prompt text "请设置昵称". That prompt is
        // replaced with an empty string, so the input screen starts blank instead of pre-filled
        // with the prompt.
        if (data.nicknameText.getText().toString().equals("请设置昵称")) {
            bundle.putString("inputvalue", "");
        } else {
            bundle.putString("inputvalue", data.nicknameText.getText()
                    .toString());
        }
        bundle.putInt("resultcode", 0);
        bundle.putInt("inputtype", 1);
        bundle.putInt("inputname", R.string.nickname);
        intent.putExtras(bundle);
        intent.setClass(data, InputInterFace.class);
        // The mailing address editor uses the same request code 3; only the resultcode extra tells
        // the two apart.
        data.startActivityForResult(intent, 3);
        data.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
    }
}
