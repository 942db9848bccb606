/*
 * Adds nothing to SubmitResultHandler; its constructor only forwards the PregnancyProduct page to
 * the superclass.
 */
package nornezo.app.android;

/**
 * shareHandler: the plan conditions PlanConditionFetcher asked for, handled as
 * SubmitResultHandler handles them (on to the purchase form or the photo capture, else a toast).
 */
class ProductResultHandler extends SubmitResultHandler {

	ProductResultHandler(PregnancyProduct product) {
		super(product);
	}
}
