/*
 * Sleeps a minute before each pass and, from 6:00 to 22:59, raises at most one reminder per pass.
 * An alert is due when its date is under 100 seconds away or already past; it is deleted, and only
 * if the delete succeeds do NotificationService.showNotification and a "buyingreminders" event
 * with the product name follow. Other due alerts wait for later passes.
 */
package nornezo.app.android;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import nornezo.android.entities.NotificationAlert;
import nornezo.android.entities.NotificationAlertDB;
import nornezo.android.utils.Utils;

/**
 * Runs on its own thread until interrupted and checks for due reminders once a minute.
 */
class NotificationPollRunnable implements Runnable {

    final NotificationService service;

    NotificationPollRunnable(NotificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (true) {
            // Any exception but an interrupt ends only this pass. The loop resumes after the next sleep.
            try {
                Thread.sleep(60000);
                final Calendar c = Calendar.getInstance();
                // Hours 0 to 5 and 23 are skipped, e.g. 22:59 is checked but 23:00 is not.
                if ((c.get(Calendar.HOUR_OF_DAY) < 6) || (c.get(Calendar.HOUR_OF_DAY) > 22)) {
                    continue;
                }

                NotificationAlertDB db = new NotificationAlertDB(service.getApplicationContext());
                List<NotificationAlert> notifications = db.getNotificationAlertList(System.currentTimeMillis());
                if (notifications != null && notifications.size() > 0) {
                    for (NotificationAlert alert : notifications) {
                        // Difference in seconds between the alert date and now: 90000 ms ahead
                        // gives 90 and fires, 150000 ms gives 150 and waits; past dates give
                        // negatives and fire.
                        if ((alert.getAlertDate() - c.getTimeInMillis()) / 1000 < 100) {
                            boolean result = db.deleteNotificationAlertByAlertDate(alert.getAlertDate());
                            if (result) {
                                service.showNotification();

                                HashMap<String, String> paymentMap = new HashMap<String, String>();
                                paymentMap.put("buyingreminders", alert.getProductName());
                                Utils.onEvent(service.getApplicationContext(), "buyingreminders", paymentMap, 1L);
                                break;
                            }
                        }
                    }
                }
            } catch (final InterruptedException ex) {
                // An interrupt during sleep returns, ending the thread.
                return;
            } catch (final Exception ex) {
            }
        }
    }
}
