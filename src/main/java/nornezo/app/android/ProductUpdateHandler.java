/*
 * Adds nothing to FreeInsuranceResultHandler; its constructor only forwards the PregnancyProduct
 * page to the superclass.
 */
package nornezo.app.android;

/**
 * refreshHandler: the coupon CouponCodeFetcher asked for, handled as FreeInsuranceResultHandler
 * handles it (the card number is kept on the page).
 */
class ProductUpdateHandler extends FreeInsuranceResultHandler {

	ProductUpdateHandler(PregnancyProduct product) {
		super(product);
	}
}
