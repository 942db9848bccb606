/*
 * Thread body for Main's product fetch; success is reported by GetAvailableTask itself, and
 * failure through Main.loadFailedHandler.
 */
package nornezo.app.android;

class MainAvailableTaskRunnable implements Runnable {
	final Main main;
	MainAvailableTaskRunnable(Main holder) {
		main = holder;
	}

	@Override
	public void run() {
		// Any exception from GetAvailableTask becomes a load-failure message.
		try {
			main.GetAvailableTask();
		} catch (Exception e) {
			main.loadFailedHandler.sendEmptyMessage(0);
		}
	}
}
