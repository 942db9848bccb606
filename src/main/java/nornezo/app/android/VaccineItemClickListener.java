/*
 * When a vaccine row is tapped, stores that product's name in the activity's endDateRaw. It then
 * signals loadHandler with an empty message and dismisses the popup.
 */
package nornezo.app.android;

import android.view.View;
import android.widget.AdapterView;

import nornezo.android.data.VaccineProduct;

class VaccineItemClickListener implements AdapterView.OnItemClickListener {
    final VaccinePopupTouchListener parent;

    VaccineItemClickListener(VaccinePopupTouchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position indexes planOptions directly, the same list the popup's adapter was given.
        this.parent.insurance.endDateRaw = ((VaccineProduct) this.parent.insurance.planOptions
                .get(position)).getProductName();
        this.parent.insurance.loadHandler.sendEmptyMessage(0);
        this.parent.insurance.alertDialog.dismiss();
    }
}
