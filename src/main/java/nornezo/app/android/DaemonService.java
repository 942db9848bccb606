package nornezo.app.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps NotificationService running: its thread starts it again and again for as long as this
 * service lives.
 */
public class DaemonService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        new Thread(new ServiceStarterRunnable(this)).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
