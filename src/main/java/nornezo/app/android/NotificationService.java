/*
 * Service that starts a worker thread with a runnable built from this service, and posts a
 * fixed-ID notification when showNotification runs. onDestroy interrupts the thread and broadcasts
 * a destroy action.
 */
package nornezo.app.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

public class NotificationService extends Service {

    private Thread pollThread;

    @Override
    public void onCreate() {
        super.onCreate();
        
        // onCreate runs once per service instance, not on each start request, so only one thread
        // is started per instance.
        pollThread = new Thread(new NotificationPollRunnable(this));
        pollThread.start();
    }    

    final void showNotification() {
    	NotificationManager notiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    	
    	Notification noti = new Notification(R.drawable.push, "抢购提醒消息", System.currentTimeMillis());
    	noti.contentView = new RemoteViews(getPackageName(),R.layout.notification);

    	Intent i = new Intent(this, Splash.class);
    	i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Tapping the notification launches Splash as the launcher entry. FLAG_IMMUTABLE stops the
        // holder of the pending intent from changing it.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
    	
    	noti.contentIntent = contentIntent;
    	noti.flags |= Notification.FLAG_AUTO_CANCEL;
    	noti.defaults |= Notification.DEFAULT_ALL;
    	
    	// A fixed ID makes each new notification replace the previous one instead of stacking.
    	notiManager.notify(198678, noti);

    }

    
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind to this service.
        return null;
    }

    @Override
    public void onDestroy() {
    	if (pollThread != null) {
    		// interrupt only signals the thread; it stops only if the runnable responds to
    		// interruption.
    		pollThread.interrupt();
    		pollThread = null;
    	}
    	sendBroadcast(new Intent("nornezo.app.android.notification.destroy"));
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) 
	{
    	int startResult = super.onStartCommand(intent, START_STICKY, startId);
    	
		return startResult;
	}
}
