/*
 * Opens Main from More and finishes More, playing the app's slide pair instead of the default
 * transition; no extras are passed.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class MoreMainClickListener implements View.OnClickListener {

    final More more;

    MoreMainClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {

        Intent mainIntent = new Intent();
        mainIntent.setClass(more, Main.class);
        more.startActivity(mainIntent);
        more.finish();
        more.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
