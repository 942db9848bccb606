/*
 * Opens an HTML editor page in HtmlActivity, passing the page address under "url" and "More" under
 * "back". It then finishes Active with a slide transition and records one Home_NoWait_Editor
 * event.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import nornezo.android.utils.Utils;

class ActiveEditorClickListener implements View.OnClickListener {
    final Active active;

    ActiveEditorClickListener(Active active) {
        this.active = active;
    }

    @Override
    public void onClick(View v) {
        Intent entryIntent = new Intent();
        Bundle bundle = new Bundle();
        String labelUrl = "http://app.example/pages/editor.html";
        bundle.putString("url", labelUrl);
        bundle.putString("back", "More");
        entryIntent.putExtras(bundle);
        entryIntent.setClass(active, nornezo.app.android.HtmlActivity.class);
        active.startActivity(entryIntent);
        // Active is finished before the transition is set, so it is gone from the back stack and
        // the slide animation applies to this switch.
        active.finish();
        active.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
        // The event is logged only after the new screen has been launched, with a count of 1 for
        // each tap.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Home_NoWait_Editor", "讨好小编");
        Utils.onEvent(active.getApplicationContext(), "Home_NoWait_Editor",
                map, 1);
    }
}
