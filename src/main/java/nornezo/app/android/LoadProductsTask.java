/*
 * Background step of CaptureProduct's product load: the fetched text either goes to SetProductInfo
 * or becomes a what-0 message.
 */
package nornezo.app.android;

/**
 * Fetches the products the scanned code names and parses them; SetProductInfo signals the
 * handlers. No answer (no network, a server error or a refused code) reaches refreshHandler.
 */
class LoadProductsTask implements Runnable {
	final CaptureProduct owner;

	LoadProductsTask(CaptureProduct owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String json = owner.GetAvailableTask();
		if (json.equals("")) {
			// An empty message with no data, so refreshHandler learns only that the load failed.
			owner.refreshHandler.sendEmptyMessage(0);
		} else {
			owner.SetProductInfo(json);
		}
	}
}
