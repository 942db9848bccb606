/*
 * Turns a tapped product into an InsuranceInfo record and opens ProductDetail. The view's Integer
 * tag is the index into TomorrowForecast's parallel arrays, and each array must hold an entry at
 * that index. The record is saved through Utils.setInsuranceInfo before the detail screen is
 * started for a result.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Marker;
import nornezo.android.utils.Utils;

/**
 * Click listener for product items.
 */
class ProductClickListener implements View.OnClickListener {
    final TomorrowForecast forecast;

    ProductClickListener(TomorrowForecast forecast) {
        this.forecast = forecast;
    }

    @Override
    public void onClick(final View view) {
        final Marker selectedMarker = Objects.requireNonNull(new Marker());
        final InsuranceInfo info = new InsuranceInfo(selectedMarker);
        final int index = (Integer) view.getTag();
        info.productId = forecast.ids[index];
        info.productName = forecast.productNames[index];
        info.shortName = forecast.spareTexts[index];
        info.description = forecast.descriptions[index];
        info.image = forecast.imageUrls[index];
        info.detailUrl = forecast.openUrls[index];
        info.price = forecast.actualPremiums[index];
        info.company = forecast.spareFields[index];
        info.productType = forecast.types[index];
        info.period = forecast.periods[index];
        info.originalPrice = forecast.premiums[index];
        info.quota = forecast.spareValues[index];
        info.taskId = forecast.spareEntries[index];
        info.label = forecast.labels[index];
        info.shareDate = forecast.shareDate;
        // Category follows product type: "201" gives "3" and uses a non-empty short name as the
        // product name, "100" gives "2", and anything else gives "1". For example, type "201" with
        // short name "" keeps the full name.
        if (info.productType.equals("201")) {
            info.category = "3";
            if (info.shortName != null && !info.shortName.equals("")) {
                info.productName = info.shortName;
            }
        } else if (forecast.types[index].equals("100")) {
            info.category = "2";
        } else {
            info.category = "1";
        }
        // source is fixed at "3" for every product opened here.
        info.source = "3";
        // The record is stored before the Intent is built, because the Intent itself carries no
        // extras.
        new Utils().setInsuranceInfo(forecast.getApplicationContext(), info);
        final Intent intent = new Intent();
        intent.setClass(forecast, ProductDetail.class);
        forecast.startActivityForResult(intent, 0);
        forecast.overridePendingTransition(R.anim.in_from_right_normal,
            R.anim.out_to_left_normal);
    }
}
