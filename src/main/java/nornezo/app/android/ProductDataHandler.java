/*
 * Adds nothing to LoadResultHandler; it only binds one to a PregnancyProduct screen.
 */
package nornezo.app.android;

/**
 * dataHandler: a data load's result, handled as LoadResultHandler handles it (the dialog closes;
 * a failure says why).
 */
class ProductDataHandler extends LoadResultHandler {

	ProductDataHandler(PregnancyProduct product) {
		super(product);
	}
}
