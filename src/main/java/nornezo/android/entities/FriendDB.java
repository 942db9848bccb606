/*
 * Reads and writes the friend table. toValues and fromCursor map a Friend to and from its eight
 * columns, and every query filters on myid, so one member's rows never mix with another's.
 * getFrieldList and getSection share the same index order, so the letters getSection returns
 * follow the order of the friends getFrieldList returns. AddFriend does not look for an existing
 * row, so adding the same pair twice stores two rows.
 */
package nornezo.android.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend table. Rows belong to the member whose encoded id is in myid, so one device can hold
 * the lists of several members.
 */
public class FriendDB {

    /**
     * Friends are listed by index letter with "#" last, so each letter's friends sit together in
     * the order getSection gives.
     */
    private static final String ORDER = "alphabet = '#', alphabet, _id";

    private final InstonyDatabase database;

    public FriendDB(Context context) {
        database = InstonyDatabase.get(context);
    }

    public void AddFriend(Friend friend) {
        database.getWritableDatabase().insert("friend", null, toValues(friend));
    }

    /**
     * Rewrites the stored row of friend.getMemberId() under friend.getMyId().
     */
    public void UpdateFriend(Friend friend) {
        // Every column is rewritten from the Friend, so a field left null clears the stored value.
        // When the pair has duplicate rows, all of them are updated.
        database.getWritableDatabase().update("friend", toValues(friend),
                "myid = ? AND memberid = ?",
                new String[] { friend.getMyId(), friend.getMemberId() });
    }

    /**
     * True when the delete ran, also when there was nothing to delete.
     */
    public boolean deleteByMyID(String myId) {
        try {
            database.getWritableDatabase().delete("friend", "myid = ?",
                    new String[] { myId });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public long getCount(String myId) {
        return InstonyDatabase.count(database.getReadableDatabase(), "friend", "myid = ?", myId);
    }

    /**
     * (sic) The member's friends in index order; an empty list when there are none.
     */
    public List<Friend> getFrieldList(String myId) {
        List<Friend> friends = new ArrayList<Friend>();
        // ORDER first sorts on alphabet = '#', which is 0 or 1. For the letters "A", "#" and "*"
        // that gives 0, 1 and 0, so "*" and "A" come before "#". Text order then puts "*" (0x2A)
        // before "A" (0x41), and _id keeps insertion order within a letter. Without the first key,
        // "#" (0x23) would sort to the front.
        Cursor cursor = database.getReadableDatabase().query("friend", null, "myid = ?",
                new String[] { myId }, null, null, ORDER);
        try {
            while (cursor.moveToNext()) {
                friends.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return friends;
    }

    /**
     * The stored friend, or null when memberId is not among myId's friends.
     */
    public Friend getFriendByMemberId(String myId, String memberId) {
        Cursor cursor = database.getReadableDatabase().query("friend", null,
                "myid = ? AND memberid = ?", new String[] { myId, memberId }, null, null, null);
        try {
            // Only the first matching row is read. With no ORDER BY, which duplicate that is
            // depends on SQLite.
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The index letters of the member's friends, comma-separated in list order and ending with
     * "#", e.g. "*,A,L,#". "" when the member has no friends.
     */
    public String getSection(String myId) {
        StringBuilder sections = new StringBuilder();
        boolean hasHash = false;
        // The distinct query returns each letter once, in ORDER's order without the _id key.
        Cursor cursor = database.getReadableDatabase().query(true, "friend",
                new String[] { "alphabet" }, "myid = ?", new String[] { myId }, null, null,
                "alphabet = '#', alphabet", null);
        try {
            while (cursor.moveToNext()) {
                String alphabet = cursor.getString(0);
                hasHash |= "#".equals(alphabet);
                sections.append(alphabet).append(",");
            }
        } finally {
            cursor.close();
        }
        // No rows means the member has no friends, so no "#" is added either.
        if (sections.length() == 0) {
            return "";
        }
        // A "#" row already sorts last. Otherwise "#" is appended so the index always ends with
        // it, e.g. "*,A,L," becomes "*,A,L,#,".
        if (!hasHash) {
            sections.append("#,");
        }
        // Drops the trailing comma left by the loop, giving "*,A,L,#".
        return sections.substring(0, sections.length() - 1);
    }

    private static ContentValues toValues(Friend friend) {
        ContentValues values = new ContentValues();
        values.put("myid", friend.getMyId());
        values.put("memberid", friend.getMemberId());
        values.put("nickname", friend.getNickname());
        values.put("gender", friend.getGender());
        values.put("mobile", friend.getMobile());
        values.put("pictureflag", friend.getPictureFlag());
        values.put("alphabet", friend.getAlphabet());
        values.put("remark1", friend.getRemark1());
        return values;
    }

    private static Friend fromCursor(Cursor cursor) {
        Friend friend = new Friend();
        friend.setMyId(cursor.getString(cursor.getColumnIndexOrThrow("myid")));
        friend.setMemberId(cursor.getString(cursor.getColumnIndexOrThrow("memberid")));
        friend.setNickname(cursor.getString(cursor.getColumnIndexOrThrow("nickname")));
        friend.setGender(cursor.getString(cursor.getColumnIndexOrThrow("gender")));
        friend.setMobile(cursor.getString(cursor.getColumnIndexOrThrow("mobile")));
        friend.setPictureFlag(cursor.getString(cursor.getColumnIndexOrThrow("pictureflag")));
        friend.setAlphabet(cursor.getString(cursor.getColumnIndexOrThrow("alphabet")));
        friend.setRemark1(cursor.getString(cursor.getColumnIndexOrThrow("remark1")));
        return friend;
    }
}
