package nornezo.app.android;

import nornezo.android.utils.Utils;

/**
 * The service is named by its full class name as a string, so renaming NotificationService means
 * changing this literal too.
 */
class ServiceStarterRunnable implements Runnable {
    final DaemonService service;

    ServiceStarterRunnable(DaemonService daemonService) {
        this.service = daemonService;
    }

    @Override
    public void run() {
        while (true) {
            Utils.startService(this.service.getApplicationContext(), "nornezo.app.android.NotificationService");
            // A pause between starts, so the loop does not spin; an interrupt ends it.
            try { Thread.sleep(10000); } catch (InterruptedException e) { return; }
        }
    }
}
