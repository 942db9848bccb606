/*
 * Upper-cases only the display: each lowercase ASCII letter is swapped for the capital at the same
 * index, so the two arrays must keep the same length and order.
 */
package nornezo.app.android;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the coupon code in capitals while it is typed. Only the display changes: the text keeps
 * what was typed, and CouponVerifyTask upper-cases it before sending.
 */
class AllCapTransformationMethod extends ReplacementTransformationMethod {
	final Coupon coupon;

	AllCapTransformationMethod(Coupon coupon) {
		this.coupon = coupon;
	}

	@Override
	protected char[] getOriginal() {
		// Characters outside a to z, such as digits, show unchanged.
		return "abcdefghijklmnopqrstuvwxyz".toCharArray();
	}

	@Override
	protected char[] getReplacement() {
		return "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	}
}
