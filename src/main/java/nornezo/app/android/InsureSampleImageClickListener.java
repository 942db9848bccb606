/*
 * Click handler for a sample image created by InsureImageLoadListener, which carries that image's
 * columnList position. A click opens SampleImage for the column's sample and slides it in from the
 * right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.BaseInfoItem;

class InsureSampleImageClickListener implements View.OnClickListener {
    final InsureImageLoadListener parent;

    /**
     * Fixed at construction, so each sample image needs its own listener.
     */
    private final Integer tag;

    InsureSampleImageClickListener(InsureImageLoadListener parent, Integer tag) {
        this.parent = parent;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // tag must be a valid columnList index, and that item must be a BaseInfoItem. Its
        // sample (remarkUrl, which the loader has cached) opens in SampleImage with index 2.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("index", 2);
        bundle.putString("imagepath", ((BaseInfoItem) parent.insurance.columnList.get(this.tag))
                .remarkUrl);
        intent.putExtras(bundle);
        // SampleImage is started from the insurance activity that owns the column list.
        intent.setClass(this.parent.insurance, SampleImage.class);
        this.parent.insurance.startActivity(intent);
        this.parent.insurance.overridePendingTransition(
                R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
    }
}
