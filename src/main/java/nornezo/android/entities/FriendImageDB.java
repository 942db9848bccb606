/*
 * Keeps the avatar cache in the friendimage table, where memberid is UNIQUE. AddFriendImage writes
 * or replaces a whole row, and saveFriendBigImage fills in only the large picture on a row that
 * already exists. The getters read either the full row as a FriendImage or chosen columns as a
 * DbModel through InstonyDatabase.firstRow. Rows are keyed by the friend alone, so one cached
 * picture serves every member who has that friend.
 */
package nornezo.android.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.table.DbModel;

/**
 * The avatar cache, one row per friend's encoded member id, shared by every signed-in member.
 */
public class FriendImageDB {

    private final InstonyDatabase database;

    public FriendImageDB(Context context) {
        database = InstonyDatabase.get(context);
    }

    /**
     * Replaces any row already held for image.getMemberId().
     */
    public void AddFriendImage(FriendImage image) {
        // CONFLICT_REPLACE deletes the old row for the same memberid and inserts the new one.
        // Every column, bigheadimage included, therefore takes the new value, even when that value
        // is null.
        database.getWritableDatabase().insertWithOnConflict("friendimage", null,
                toValues(image), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void UpdateFriendImage(FriendImage image) {
        // Writes all four columns, so a null field clears what was stored. When no row exists for
        // the id, nothing is written.
        database.getWritableDatabase().update("friendimage", toValues(image), "memberid = ?",
                new String[] { image.getMemberId() });
    }

    /**
     * The stored row, or null when none is held.
     */
    public FriendImage getFrieldImageDataByMemberId(String memberId) {
        Cursor cursor = database.getReadableDatabase().query("friendimage", null,
                "memberid = ?", new String[] { memberId }, null, null, null);
        try {
            // memberid is UNIQUE, so there is at most one row to read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            FriendImage image = new FriendImage();
            image.setMemberId(cursor.getString(cursor.getColumnIndexOrThrow("memberid")));
            image.setHeadImage(cursor.getString(cursor.getColumnIndexOrThrow("headimage")));
            image.setBigHeadImage(cursor.getString(cursor.getColumnIndexOrThrow("bigheadimage")));
            image.setPictureFlag(cursor.getString(cursor.getColumnIndexOrThrow("pictureflag")));
            return image;
        } finally {
            cursor.close();
        }
    }

    /**
     * Columns "headimage" and "pictureflag", or null when no row is held.
     */
    public DbModel getFrieldImageByMemberId(String memberId) {
        // firstRow closes the cursor, and the model holds the columns under their lower-case
        // names.
        return InstonyDatabase.firstRow(database.getReadableDatabase().query("friendimage",
                new String[] { "headimage", "pictureflag" }, "memberid = ?",
                new String[] { memberId }, null, null, null));
    }

    /**
     * Column "bigheadimage", or null when no row is held.
     */
    public DbModel getFrieldBigImageByMemberId(String memberId) {
        return InstonyDatabase.firstRow(database.getReadableDatabase().query("friendimage",
                new String[] { "bigheadimage" }, "memberid = ?", new String[] { memberId },
                null, null, null));
    }

    /**
     * Stores the large avatar on the friend's cached row. A friend with no row keeps nothing, so
     * the large avatar is fetched again next time.
     */
    public void saveFriendBigImage(String memberId, String bigHeadImage) {
        ContentValues values = new ContentValues();
        values.put("bigheadimage", bigHeadImage);
        // Only bigheadimage is in the values, so headimage and pictureflag keep what they held.
        database.getWritableDatabase().update("friendimage", values, "memberid = ?",
                new String[] { memberId });
    }

    private static ContentValues toValues(FriendImage image) {
        ContentValues values = new ContentValues();
        values.put("memberid", image.getMemberId());
        values.put("headimage", image.getHeadImage());
        values.put("bigheadimage", image.getBigHeadImage());
        values.put("pictureflag", image.getPictureFlag());
        return values;
    }
}
