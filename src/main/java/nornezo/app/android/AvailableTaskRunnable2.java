package nornezo.app.android;

class AvailableTaskRunnable2 implements Runnable {
	final Main main;
	AvailableTaskRunnable2(Main holder) {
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
