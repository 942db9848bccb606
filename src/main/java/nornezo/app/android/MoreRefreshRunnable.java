/*
 * Calls More.checkUpdate on whichever thread runs it; MoreRefreshClickListener starts it on a new
 * thread.
 */
package nornezo.app.android;

class MoreRefreshRunnable implements Runnable {

    final More more;

    MoreRefreshRunnable(More more) {
        this.more = more;
    }

    @Override
    public void run() {
        more.checkUpdate();
    }

}
