/*
 * Reads and writes the "notificationalert" table of the shared InstonyDatabase, mapping each row
 * to a NotificationAlert by column name. Callers insert one reminder at a time, test whether a
 * plan and time pair is stored, pull the list due by a polling time, and delete rows by alert time
 * or by plan code. Each method opens its own readable or writable handle from InstonyDatabase, and
 * the class keeps no other state.
 */
package nornezo.android.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored sale reminders, not tied to a member.
 */
public class NotificationAlertDB {

    private final InstonyDatabase database;

    public NotificationAlertDB(Context context) {
        database = InstonyDatabase.get(context);
    }

    /**
     * True when the row was written.
     */
    public boolean AddNotificationAlert(NotificationAlert alert) {
        ContentValues values = new ContentValues();
        values.put("plancode", alert.getPlanCode());
        values.put("productname", alert.getProductName());
        values.put("alertdate", alert.getAlertDate());
        values.put("createdate", alert.getCreateDate());
        // SQLiteDatabase.insert reports a failed write as row id -1 instead of throwing, so the
        // result is compared with -1.
        return database.getWritableDatabase().insert("notificationalert", null, values) != -1;
    }

    /**
     * True when a reminder for this plan at this alert time is stored.
     */
    public boolean getNotificationAlert(String planCode, long alertDate) {
        // The two selection arguments go in order as text; alertDate becomes its decimal string,
        // so only a stored value equal to the millisecond matches.
        return InstonyDatabase.count(database.getReadableDatabase(), "notificationalert",
                "plancode = ? AND alertdate = ?", planCode, String.valueOf(alertDate)) > 0;
    }

    /**
     * The reminders due by the given time, earliest first: their alert time is before it or less
     * than 100 seconds after it, the lead the poller fires with.
     */
    public List<NotificationAlert> getNotificationAlertList(long time) {
        List<NotificationAlert> alerts = new ArrayList<NotificationAlert>();
        // The bound is time + 100000 ms: with time 1,000,000 it is 1,100,000, so a reminder at
        // 1,099,999 is returned and one at 1,100,000 is not. Null columns fetch every column, and
        // ordering by alertdate ascending gives the earliest first.
        Cursor cursor = database.getReadableDatabase().query("notificationalert", null,
                "alertdate < ?", new String[] { String.valueOf(time + 100000) }, null, null,
                "alertdate");
        try {
            while (cursor.moveToNext()) {
                NotificationAlert alert = new NotificationAlert();
                alert.setPlanCode(cursor.getString(cursor.getColumnIndexOrThrow("plancode")));
                alert.setProductName(
                        cursor.getString(cursor.getColumnIndexOrThrow("productname")));
                alert.setAlertDate(cursor.getLong(cursor.getColumnIndexOrThrow("alertdate")));
                alert.setCreateDate(cursor.getLong(cursor.getColumnIndexOrThrow("createdate")));
                alerts.add(alert);
            }
        } finally {
            // Closed in finally, so the cursor is released even when getColumnIndexOrThrow throws
            // on a missing column.
            cursor.close();
        }
        return alerts;
    }

    /**
     * True only when a row was removed.
     */
    public boolean deleteNotificationAlertByAlertDate(long alertDate) {
        // Removes every reminder at that exact time, whatever its plan code.
        return database.getWritableDatabase().delete("notificationalert", "alertdate = ?",
                new String[] { String.valueOf(alertDate) }) > 0;
    }

    /**
     * True only when a row was removed.
     */
    public boolean deleteNotificationAlertByPlanCode(String planCode) {
        // Removes all of the plan's reminders, at any alert time.
        return database.getWritableDatabase().delete("notificationalert", "plancode = ?",
                new String[] { planCode }) > 0;
    }
}
