/*
 * Adds nothing to ImageLoadHandler beyond a constructor that passes the PregnancyProduct page to
 * it.
 */
package nornezo.app.android;

/**
 * loadHandler: ProductBitmapLoader signals it once the product bitmap is loaded, and the image
 * is shown the way ImageLoadHandler shows it (the default image when there is none).
 */
class ProductLoadHandler extends ImageLoadHandler {

	ProductLoadHandler(PregnancyProduct product) {
		super(product);
	}
}
