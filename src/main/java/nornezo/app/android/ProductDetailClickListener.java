/*
 * Opens the detail screen for a product card. The clicked view's tag is an Integer index into the
 * owner's parallel product arrays; the values at that index are copied into an InsuranceInfo,
 * which Utils stores under the app context before ProductDetail starts and this page finishes.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Marker;
import nornezo.android.utils.Utils;

class ProductDetailClickListener implements View.OnClickListener {
    final SecondPage owner;

    ProductDetailClickListener(SecondPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        InsuranceInfo ii = new InsuranceInfo(Objects.requireNonNull(new Marker()));
        // Every array must have more entries than the tag value. Example: tag 3 reads
        // productIds[3], imageUrls[3] and so on. A null or non-Integer tag makes the cast throw.
        ii.productId = owner.productIds[(int) v.getTag()];
        ii.image = owner.imageUrls[(int) v.getTag()];
        ii.productName = owner.productNames[(int) v.getTag()];
        ii.premium = owner.premiums[(int) v.getTag()];
        ii.actualPremium = owner.actualPremiums[(int) v.getTag()];
        ii.planCode = owner.planCodes[(int) v.getTag()];
        ii.url = owner.openUrls[(int) v.getTag()];
        ii.status = owner.statuses[(int) v.getTag()];
        ii.label = owner.labels[(int) v.getTag()];
        // insuranceType and source are both fixed at "2" for every product opened from this page.
        ii.insuranceType = "2";
        ii.source = "2";
        ii.methodUrl = owner.requestPath;
        Utils u = new Utils();
        // The info is stored through Utils rather than added to the Intent below.
        u.setInsuranceInfo(owner.getApplicationContext(), ii);

        Intent intent = new Intent();
        intent.setClass(owner, ProductDetail.class);
        owner.startActivity(intent);
        owner.finish();
        owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
