/*
 * Opens the Tips screen with show type 22 and the significant-inform page address under claimurl,
 * using a fade transition. The activity stays on the back stack.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SignificantInformClickListener implements View.OnClickListener {
    final DynamicInsurance insurance;

    SignificantInformClickListener(DynamicInsurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // This show type differs from the policy-clause listener's 21. The rest of the bundle has
        // the same keys.
        bundle.putString("showtype", "22");
        bundle.putString("claimurl",
                "http://plan.insurer.example/static/content/YG-GR000001/significantInform.html");
        intent.putExtras(bundle);
        intent.setClass(this.insurance, Tips.class);
        this.insurance.startActivity(intent);
        this.insurance.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}
