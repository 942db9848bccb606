/*
 * Adds nothing to CheckResultHandler; its constructor only forwards the PregnancyProduct page to
 * the superclass.
 */
package nornezo.app.android;

/**
 * statusHandler: an order check's result, handled as CheckResultHandler handles it (payment for a
 * paid plan, the coupon for a free one, the result page when already ordered).
 */
class ProductStatusHandler extends CheckResultHandler {

	ProductStatusHandler(PregnancyProduct product) {
		super(product);
	}
}
