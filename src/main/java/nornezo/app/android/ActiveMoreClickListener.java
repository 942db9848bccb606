/*
 * Opens Suggest with backactivity set to "Active", and finishes Active with a slide transition. It
 * then logs one Home_NoWait_More event for each tap.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import nornezo.android.utils.Utils;

class ActiveMoreClickListener implements View.OnClickListener {
    final Active active;

    ActiveMoreClickListener(Active active) {
        this.active = active;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("backactivity", "Active");
        intent.putExtras(bundle);
        intent.setClass(active, nornezo.app.android.Suggest.class);
        active.startActivity(intent);
        active.finish();
        active.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
        // The event is logged only after the new screen has been started.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Home_NoWait_More", "更多获奖方式");
        Utils.onEvent(active.getApplicationContext(), "Home_NoWait_More", map, 1);
    }
}
