/*
 * Click listener for an AccidentActivity that reads the clicked view's tag and applies the first
 * or second state to the activity's toggleTarget.
 */
package nornezo.app.android;

import android.view.View;

class AccidentClickListener implements View.OnClickListener{
    final AccidentActivity activity;

    AccidentClickListener(AccidentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // 根据点击视图的标签选择处理方式
        if (v.getTag().equals("0")) {
            activity.applyFirstState(activity.toggleTarget);
        } else {
            activity.applySecondState(activity.toggleTarget);
        }
    }
}
