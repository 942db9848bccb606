/*
 * Click listener that replaces PersonalData with UpdatePersonalInfo, passing showtype "1" in the
 * extras.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ShowInfoClickListener implements View.OnClickListener {
    final PersonalData data;

    ShowInfoClickListener(PersonalData data) {
        this.data = data;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("showtype", "1");
        intent.putExtras(bundle);
        intent.setClass(data, UpdatePersonalInfo.class);
        data.startActivity(intent);
        // PersonalData is finished after the new activity starts, so Back from UpdatePersonalInfo
        // does not return to it. The transition override comes after finish.
        data.finish();
        data.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
    }
}
