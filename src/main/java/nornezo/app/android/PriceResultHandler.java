/*
 * Receives the result of a premium request. It always hides the loading panel and enables the next
 * button. It then either hands the comma-separated prices to the activity or clears the price and
 * shows a failure toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.utils.Utils;

class PriceResultHandler extends Handler {
    final DynamicInsurance insurance;

    PriceResultHandler(DynamicInsurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public void handleMessage(Message msg) {
        this.insurance.loadingLayout.setVisibility(View.GONE);
        this.insurance.loadingLayout.setAnimation(null);
        this.insurance.priceText.setVisibility(View.VISIBLE);
        // The next button is rewired to nextClickC before the result is checked, so a failed quote
        // still leaves it clickable.
        this.insurance.nextButton
                .setOnClickListener(this.insurance.nextClickC);
        this.insurance.nextButton
                .setBackgroundResource(R.drawable.buttonbg);
        if (msg.getData().getBoolean("sendSuccess")) {
            try {
                // priceJson is split on commas into priceTableA: "120.5,30" gives ["120.5", "30"].
                this.insurance.priceTableA = msg.getData()
                        .getString("priceJson").split(",");
                // A negative value in either of the first two fields counts as a failed quote.
                // Otherwise updateTotalPrice works from priceTableA.
                if ((Double
                        .parseDouble(this.insurance.priceTableA[0]) < 0)
                        || (Double
                                .parseDouble(this.insurance.priceTableA[1]) < 0)) {
                    this.insurance.priceText.setText("");
                    new Utils().GetToastViewByImage(this.insurance,
                            "获取报价失败!",
                            Utils.ToastImage.waring);
                } else {
                    this.insurance.updateTotalPrice();
                }
            } catch (Exception e) {
                this.insurance.priceText.setText("");
            }
        } else {
            this.insurance.priceText.setText("");
            new Utils().GetToastViewByImage(this.insurance, "获取报价失败!",
                    Utils.ToastImage.waring);
        }
    }
}
