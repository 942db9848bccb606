/*
 * Routes a click on a product in Main to its next screen according to the product type at the
 * view's Integer tag, which indexes Main's parallel arrays. Type 400 builds a TipsDetail URL from
 * the method URL, the token and the member id. Type 502 opens SecondPage and 501 opens
 * TomorrowForecast. Types 201 and 202 go to ProductDetail, and every other type goes to
 * AccidentActivity. Each path stores an InsuranceInfo with Utils.setInsuranceInfo before starting
 * its activity, finishes Main and sets a transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Marker;
import nornezo.android.data.Parameters;
import nornezo.android.data.Payload;
import nornezo.android.utils.Utils;

class ProductNavigationListener implements View.OnClickListener {
	final Main main;

	ProductNavigationListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		// Every branch repeats (Integer) v.getTag(). A tag that is not an Integer throws
		// ClassCastException, an index outside the arrays throws ArrayIndexOutOfBoundsException,
		// and a null type throws NullPointerException.
		if (main.productTypes[(Integer) v.getTag()].equals("400")) {
			InsuranceInfo marker = new InsuranceInfo(new Marker());
			marker.productName = "漫鱼";
			// Example: with base URL B, method path m, token t and Utils.JM result j, the URL
			// becomes B + m + "?token=t&memberId=j", with token and member value appended without
			// URL encoding.
			marker.url = Parameters.getHttpClientUrl()
					+ main.methodUrls[(Integer) v.getTag()] + "?token="
					+ Utils.getLocalToken(main.getApplicationContext())
					+ "&memberId="
					+ Utils.JM(new Utils().GetLocalMemberInfo(main.getApplicationContext()).memberId);
			new Utils().setInsuranceInfo(main.getApplicationContext(), marker);
			Intent intent = new Intent();
			intent.setClass(main, TipsDetail.class);
			main.finish();
			main.startActivity(intent);
			// This branch uses a fade, where the other branches slide in from the right.
			main.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
		} else if (main.productTypes[(Integer) v.getTag()].equals("502")) {
			// Two records are stored here: the Payload holds the title, and the InsuranceInfo
			// holds the product id and method URL.
			Payload data = new Payload(new Marker());
			data.title = main.productNames[(Integer) v.getTag()];
			InsuranceInfo marker = new InsuranceInfo(new Marker());
			marker.productId = main.productIds[(Integer) v.getTag()];
			marker.methodUrl = main.methodUrls[(Integer) v.getTag()];
			new Utils().setInsuranceInfo(main.getApplicationContext(), marker);
			new Utils().setSecondProductInfo(main.getApplicationContext(), data);
			Intent intent = new Intent();
			intent.setClass(main, SecondPage.class);
			main.startActivity(intent);
			main.finish();
			main.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		} else if (main.productTypes[(Integer) v.getTag()].equals("501")) {
			// Only the method URL is passed on to TomorrowForecast.
			InsuranceInfo marker = new InsuranceInfo(new Marker());
			marker.methodUrl = main.methodUrls[(Integer) v.getTag()];
			new Utils().setInsuranceInfo(main.getApplicationContext(), marker);
			Intent intent = new Intent();
			intent.setClass(main, TomorrowForecast.class);
			main.startActivity(intent);
			main.finish();
			main.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		} else if (!main.productTypes[(Integer) v.getTag()].equals("201")
				&& !main.productTypes[(Integer) v.getTag()].equals("202")) {
			// The full product record is copied from the arrays at one index, so all of Main's
			// arrays must be the same length and aligned entry for entry.
			InsuranceInfo marker = new InsuranceInfo(new Marker());
			marker.productId = main.productIds[(Integer) v.getTag()];
			marker.image = main.productImages[(Integer) v.getTag()];
			marker.thumb = main.productThumbs[(Integer) v.getTag()];
			marker.productName = main.productNames[(Integer) v.getTag()];
			marker.premium = main.premiums[(Integer) v.getTag()];
			marker.actualPremium = main.actualPremiums[(Integer) v.getTag()];
			marker.planCode = main.planCodes[(Integer) v.getTag()];
			marker.url = main.openUrls[(Integer) v.getTag()];
			marker.productType = main.productTypes[(Integer) v.getTag()];
			marker.description = main.descriptions[(Integer) v.getTag()];
			marker.registerCount = main.registerCounts[(Integer) v.getTag()];
			marker.status = main.statuses[(Integer) v.getTag()];
			marker.countDownFlag = main.countDownFlags[(Integer) v.getTag()];
			marker.startDate = main.startDates[(Integer) v.getTag()];
			marker.methodUrl = main.methodUrls[(Integer) v.getTag()];
			marker.label = main.labels[(Integer) v.getTag()];
			// detailType is 2 for types 100 and 600 and 1 for any other type that reaches this
			// branch.
			if (main.productTypes[(Integer) v.getTag()].equals("100")
					|| main.productTypes[(Integer) v.getTag()].equals("600")) {
				marker.detailType = "2";
			} else {
				marker.detailType = "1";
			}
			// prefer the thumbnail as image when one is set
			if (marker.thumb.equals("") || marker.thumb == null) {
			} else {
				// Example: an empty thumb keeps the productImages value, and any other thumb
				// overwrites it. A null thumb makes equals throw NullPointerException.
				marker.image = marker.thumb;
			}
			// source is fixed to "1" on both detail paths.
			marker.source = "1";
			new Utils().setInsuranceInfo(main.getApplicationContext(), marker);
			Intent intent = new Intent();
			Bundle data = new Bundle();
			// alerttime is the product's start date converted by Utils.DateToMillions, and it is
			// sent as a long extra.
			data.putLong(
					"alerttime",
					Utils.DateToMillions(
							main.getApplicationContext(),
							main.startDates[(Integer) v.getTag()]));
			intent.putExtras(data);
			intent.setClass(main, AccidentActivity.class);
			main.startActivity(intent);
			main.finish();
			main.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		} else {
			InsuranceInfo marker = new InsuranceInfo(new Marker());
			marker.productId = main.productIds[(Integer) v.getTag()];
			marker.image = main.productImages[(Integer) v.getTag()];
			marker.thumb = main.productThumbs[(Integer) v.getTag()];
			marker.productName = main.productNames[(Integer) v.getTag()];
			marker.premium = main.premiums[(Integer) v.getTag()];
			marker.actualPremium = main.actualPremiums[(Integer) v.getTag()];
			marker.planCode = main.planCodes[(Integer) v.getTag()];
			marker.url = main.openUrls[(Integer) v.getTag()];
			marker.productType = main.productTypes[(Integer) v.getTag()];
			marker.description = main.descriptions[(Integer) v.getTag()];
			marker.registerCount = main.registerCounts[(Integer) v.getTag()];
			marker.status = main.statuses[(Integer) v.getTag()];
			marker.countDownFlag = main.countDownFlags[(Integer) v.getTag()];
			marker.startDate = main.startDates[(Integer) v.getTag()];
			marker.methodUrl = main.methodUrls[(Integer) v.getTag()];
			marker.label = main.labels[(Integer) v.getTag()];
			// Plan codes TB02 and TB03 take detailType 3 before the product type is looked at, so
			// a 201 product with plan TB02 gets 3 rather than 1.
			if (marker.planCode.equals("TB02") || marker.planCode.equals("TB03")) {
				marker.detailType = "3";
			} else {
				if (main.productTypes[(Integer) v.getTag()].equals("100")
						|| main.productTypes[(Integer) v.getTag()].equals("600")) {
					marker.detailType = "2";
				} else {
					marker.detailType = "1";
				}
			}
			// prefer the thumbnail as image when one is set
			if (marker.thumb.equals("") || marker.thumb == null) {
			} else {
				marker.image = marker.thumb;
			}
			marker.source = "1";
			new Utils().setInsuranceInfo(main.getApplicationContext(), marker);
			Intent intent = new Intent();
			Bundle data = new Bundle();
			data.putLong(
					"alerttime",
					Utils.DateToMillions(
							main.getApplicationContext(),
							main.startDates[(Integer) v.getTag()]));
			intent.putExtras(data);
			// Apart from the TB02/TB03 rule and its target, this branch builds the same record as
			// the AccidentActivity branch.
			intent.setClass(main, ProductDetail.class);
			main.startActivity(intent);
			main.finish();
			main.overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		}
	}
}
