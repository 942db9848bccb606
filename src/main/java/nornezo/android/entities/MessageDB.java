/*
 * Keeps each member's inbox and outbox in the message table, one row per message, keyed by myid,
 * boxtype and messageid. toValues and fromCursor map an iMessage to and from its thirteen columns.
 * The other methods add, update, list, count and delete rows by those keys. Some lookups and
 * deletes match on messageid and boxtype without myid, so they reach the rows of every member that
 * share the id.
 */
package nornezo.android.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lidroid.xutils.db.table.DbModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The message table. Box types are "1" for the inbox and "2" for the outbox; some callers pass
 * them as ints, which are stored as the same text.
 */
public class MessageDB {

    private final InstonyDatabase database;

    public MessageDB(Context context) {
        database = InstonyDatabase.get(context);
    }

    public void AddMessage(iMessage message) {
        // There is no check for an existing row, so adding a message that is already stored leaves
        // two rows with the same id.
        database.getWritableDatabase().insert("message", null, toValues(message));
    }

    /**
     * Rewrites the row with the message's id in its owner's box.
     */
    public void UpdateMessage(iMessage message) {
        // Every column is rewritten from the message, so a null field clears the stored value. The
        // id is bound as text, but SQLite applies the INTEGER affinity of messageid before
        // comparing, so "42" matches 42.
        database.getWritableDatabase().update("message", toValues(message),
                "myid = ? AND boxtype = ? AND messageid = ?",
                new String[] { message.getMyId(), message.getBoxType(),
                        String.valueOf(message.getMessageId()) });
    }

    /**
     * The stored message with this id in the box, or null.
     */
    public iMessage getMessageByMessageId(long messageId, String boxType) {
        // Not limited to one owner: when two members' boxes hold the same id, the first row SQLite
        // yields is returned.
        Cursor cursor = database.getReadableDatabase().query("message", null,
                "messageid = ? AND boxtype = ?",
                new String[] { String.valueOf(messageId), boxType }, null, null, null);
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The member's messages in the box, newest (highest id) first; an empty list when there are
     * none.
     */
    public List<iMessage> getMessageList(String myId, String boxType) {
        List<iMessage> messages = new ArrayList<iMessage>();
        // messageid is an INTEGER column, so DESC sorts numerically and 10 comes before 9.
        Cursor cursor = database.getReadableDatabase().query("message", null,
                "myid = ? AND boxtype = ?", new String[] { myId, boxType }, null, null,
                "messageid DESC");
        try {
            while (cursor.moveToNext()) {
                messages.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    public long getCount(String myId, String boxType) {
        return InstonyDatabase.count(database.getReadableDatabase(), "message",
                "myid = ? AND boxtype = ?", myId, boxType);
    }

    /**
     * Column "messageid" holding the highest message id in the member's box, or null when the box
     * is empty.
     */
    public DbModel getMaxMessageId(String myId, String boxType) {
        Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT MAX(messageid) AS messageid FROM message WHERE myid = ? AND boxtype = ?",
                new String[] { myId, boxType });
        try {
            // MAX over no rows still returns one row holding NULL, so it is isNull, not
            // moveToFirst, that detects an empty box.
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                return null;
            }
            DbModel model = new DbModel();
            // The highest id is handed back as text, e.g. "57", under the name messageid that the
            // query's alias gives it.
            model.add("messageid", cursor.getString(0));
            return model;
        } finally {
            cursor.close();
        }
    }

    /**
     * True when the delete ran, also when the box was already empty.
     */
    public boolean deleteByMyID(String myId, String boxType) {
        try {
            // A failure to open or write the database is reported as false rather than thrown.
            database.getWritableDatabase().delete("message", "myid = ? AND boxtype = ?",
                    new String[] { myId, boxType });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean deleteAllMessage(String myId, int boxType) {
        // The int box type becomes the text "1" or "2" that boxtype holds, so this matches the
        // same rows as deleteByMyID.
        return deleteByMyID(myId, String.valueOf(boxType));
    }

    /**
     * True only when a row was removed.
     */
    public boolean deleteByMessageID(long messageId, int boxType) {
        // Not limited to one owner: every member's message with this id in the box is removed.
        return database.getWritableDatabase().delete("message", "messageid = ? AND boxtype = ?",
                new String[] { String.valueOf(messageId), String.valueOf(boxType) }) > 0;
    }

    private static ContentValues toValues(iMessage message) {
        ContentValues values = new ContentValues();
        values.put("myid", message.getMyId());
        values.put("boxtype", message.getBoxType());
        values.put("messageid", message.getMessageId());
        values.put("memberid", message.getMemberId());
        values.put("messagetype", message.getMessageType());
        values.put("pictureflag", message.getPictureFlag());
        values.put("mobile", message.getMobile());
        values.put("nickname", message.getNickname());
        values.put("content", message.getContent());
        values.put("createdate", message.getCreateDate());
        // readstatus is an INTEGER column and is read back with getInt.
        values.put("readstatus", message.getReadStatus());
        values.put("contentdetail", message.getContentDetail());
        values.put("messageoperate", message.getMessageOperate());
        return values;
    }

    private static iMessage fromCursor(Cursor cursor) {
        iMessage message = new iMessage();
        message.setMyId(cursor.getString(cursor.getColumnIndexOrThrow("myid")));
        message.setBoxType(cursor.getString(cursor.getColumnIndexOrThrow("boxtype")));
        // messageid is read with getLong, so ids beyond int range come back unchanged.
        message.setMessageId(cursor.getLong(cursor.getColumnIndexOrThrow("messageid")));
        message.setMemberId(cursor.getString(cursor.getColumnIndexOrThrow("memberid")));
        message.setMessageType(cursor.getString(cursor.getColumnIndexOrThrow("messagetype")));
        message.setPictureFlag(cursor.getString(cursor.getColumnIndexOrThrow("pictureflag")));
        message.setMobile(cursor.getString(cursor.getColumnIndexOrThrow("mobile")));
        message.setNickname(cursor.getString(cursor.getColumnIndexOrThrow("nickname")));
        message.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
        message.setCreateDate(cursor.getString(cursor.getColumnIndexOrThrow("createdate")));
        message.setReadStatus(cursor.getInt(cursor.getColumnIndexOrThrow("readstatus")));
        message.setContentDetail(cursor.getString(cursor.getColumnIndexOrThrow("contentdetail")));
        message.setMessageOperate(
                cursor.getString(cursor.getColumnIndexOrThrow("messageoperate")));
        return message;
    }
}
