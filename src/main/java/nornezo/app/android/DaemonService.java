/*
 * Starts one ServiceStarterRunnable thread when created and interrupts it when destroyed; onBind
 * returns null, so the service can only be started, not bound.
 */
package nornezo.app.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps NotificationService running: its thread starts it again and again for as long as this
 * service lives.
 */
public class DaemonService extends Service {

    private Thread starterThread;

    @Override
    public void onCreate() {
        super.onCreate();
        starterThread = new Thread(new ServiceStarterRunnable(this));
        starterThread.start();
    }

    @Override
    public void onDestroy() {
        // Interrupting only signals the thread; the runnable has to react to the interrupt for the
        // thread to end.
        starterThread.interrupt();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
