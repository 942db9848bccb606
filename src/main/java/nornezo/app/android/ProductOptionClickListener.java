/*
 * Adds nothing to CloseClickListener beyond a constructor that passes the PregnancyProduct page
 * through.
 */
package nornezo.app.android;

/**
 * The share popup's background: closes the popup, as CloseClickListener does.
 */
class ProductOptionClickListener extends CloseClickListener {

	ProductOptionClickListener(PregnancyProduct product) {
		super(product);
	}
}
