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
        }
    }
}
