/*
 * On a finger-up, finds the input row whose tag matches the touched view and stores its text field
 * in the activity's inputEdit1. It then opens InputInterFace for a result with request code 0. The
 * bundle carries the field's current text, its hint as the input name, and the plan code.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import nornezo.android.tools.InputInterFace;

class InputTouchListener implements View.OnTouchListener {
    final DynamicInsurance insurance;

    InputTouchListener(DynamicInsurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View subView = this.insurance.inputContainer.findViewWithTag(v
                    .getTag());
            // inputEdit1 is a shared activity field, so it keeps pointing at the last touched row
            // after the screen opens.
            this.insurance.inputEdit1 = (EditText) subView
                    .findViewById(R.id.ettext);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("inputvalue", this.insurance.inputEdit1
                    .getText().toString());
            bundle.putInt("resultcode", 10);
            // These two plan codes request input type 2. Every other plan gets type 1.
            if (this.insurance.planCode.equals("RBCP-000110")
                    || this.insurance.planCode.equals("INS000101")) {
                bundle.putInt("inputtype", 2);
            } else {
                bundle.putInt("inputtype", 1);
            }
            bundle.putString("plancode", this.insurance.planCode);
            // getHint returns null when no hint is set, so this line expects every input row to
            // have one.
            bundle.putString("inputname", this.insurance.inputEdit1.getHint().toString());
            intent.putExtras(bundle);
            intent.setClass(this.insurance, InputInterFace.class);
            this.insurance.startActivityForResult(intent, 0);
            this.insurance.overridePendingTransition(
                    R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
