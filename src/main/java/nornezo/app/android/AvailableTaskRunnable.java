/*
 * Calls the page's GetAvailableTask off the UI thread. Any exception it throws is reported as an
 * empty message 0 on messageHandler.
 */
package nornezo.app.android;

class AvailableTaskRunnable implements Runnable {
    final SecondPage owner;

    AvailableTaskRunnable(SecondPage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.GetAvailableTask();
        } catch (Exception e) {
            owner.messageHandler.sendEmptyMessage(0);
        }
    }
}
