/*
 * Opens Suggest with backactivity set to "More", then finishes More with the app's slide pair.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MoreSuggestClickListener implements View.OnClickListener {

    final More more;

    MoreSuggestClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // This key is backactivity with value "More", unlike backacitvicy used by the other More
        // listeners, so Suggest must read this spelling.
        bundle.putString("backactivity", "More");
        intent.putExtras(bundle);
        intent.setClass(more, Suggest.class);
        more.startActivity(intent);
        more.finish();
        more.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);

    }
}
