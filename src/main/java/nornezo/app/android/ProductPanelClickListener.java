/*
 * Adds nothing to ShareClickListener beyond a constructor that hands it the PregnancyProduct page.
 */
package nornezo.app.android;

/**
 * The share popup's platforms: the share panel with every platform, as ShareClickListener opens
 * it.
 */
class ProductPanelClickListener extends ShareClickListener {

	ProductPanelClickListener(PregnancyProduct product) {
		super(product);
	}
}
