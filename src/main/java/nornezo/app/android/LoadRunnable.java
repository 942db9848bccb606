/*
 * Runnable that just calls Main.checkUpdate on whichever thread runs it.
 */
package nornezo.app.android;

class LoadRunnable implements Runnable {
	final Main main;
	LoadRunnable(Main holder) {
		main = holder;
	}

	@Override
	public void run() {
		main.checkUpdate();
	}

}
