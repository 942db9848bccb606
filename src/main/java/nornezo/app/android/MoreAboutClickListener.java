/*
 * Opens the About screen from More and finishes More, so the back stack does not lead back to it.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class MoreAboutClickListener implements View.OnClickListener {

    final More more;

    MoreAboutClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {

        Intent aboutIntent = new Intent();
        aboutIntent.setClass(more, About.class);
        more.startActivity(aboutIntent);
        more.finish();
        // overridePendingTransition takes effect only when called right after startActivity or
        // finish.
        more.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
