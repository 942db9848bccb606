/*
 * Opens Tips with showtype "16" as a string extra, with no Utils.isSign check, and finishes More
 * using the app's slide pair. MoreTipsClickListener reaches Tips with "15" instead.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MoreTipsShowType16ClickListener implements View.OnClickListener {

    final More more;

    MoreTipsShowType16ClickListener(More more) {
        this.more = more;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("showtype", "16");
        intent.putExtras(bundle);
        intent.setClass(more, Tips.class);
        more.startActivity(intent);
        more.finish();
        more.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
