/*
 * Writes and reads the linkfriend table through the shared helper. Rows are added one at a time,
 * listed per owner in insertion order, counted, and removed either for a whole owner or for one
 * linked friend. AddLinkFriend does not check for an existing row, so the same pair can be stored
 * twice.
 */
package nornezo.android.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The linked-friend table, rows kept per owning member (myid).
 */
public class LinkFriendDB {

    private final InstonyDatabase database;

    public LinkFriendDB(Context context) {
        database = InstonyDatabase.get(context);
    }

    public void AddLinkFriend(LinkFriend friend) {
        ContentValues values = new ContentValues();
        values.put("myid", friend.getMyId());
        values.put("memberid", friend.getMemberId());
        values.put("nickname", friend.getNickname());
        values.put("pictureflag", friend.getPictureFlag());
        // The alphabet column is left out of the values, so it stays NULL in every row.
        database.getWritableDatabase().insert("linkfriend", null, values);
    }

    /**
     * The member's linked friends in the order they were stored; an empty list when there are
     * none.
     */
    public List<LinkFriend> getLinkFriendList(String myId) {
        List<LinkFriend> friends = new ArrayList<LinkFriend>();
        // Ordering by the autoincrement _id returns rows in the order they were added.
        Cursor cursor = database.getReadableDatabase().query("linkfriend", null, "myid = ?",
                new String[] { myId }, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                LinkFriend friend = new LinkFriend();
                friend.setMyId(cursor.getString(cursor.getColumnIndexOrThrow("myid")));
                friend.setMemberId(cursor.getString(cursor.getColumnIndexOrThrow("memberid")));
                friend.setNickname(cursor.getString(cursor.getColumnIndexOrThrow("nickname")));
                friend.setPictureFlag(
                        cursor.getString(cursor.getColumnIndexOrThrow("pictureflag")));
                friends.add(friend);
            }
        } finally {
            cursor.close();
        }
        return friends;
    }

    public long getCount(String myId) {
        return InstonyDatabase.count(database.getReadableDatabase(), "linkfriend", "myid = ?",
                myId);
    }

    /**
     * True when the delete ran, also when there was nothing to delete.
     */
    public boolean deleteByMyID(String myId) {
        try {
            database.getWritableDatabase().delete("linkfriend", "myid = ?",
                    new String[] { myId });
            return true;
        } catch (Exception e) {
            // A failure to open or write the database becomes false rather than an exception.
            return false;
        }
    }

    /**
     * True only when a row was removed.
     */
    public boolean deleteByLinkFriendMemberID(String myId, String memberId) {
        // Removes every row for the pair, so duplicates go together. delete returns the number of
        // rows removed, which is above 0 whenever anything was deleted.
        return database.getWritableDatabase().delete("linkfriend", "myid = ? AND memberid = ?",
                new String[] { myId, memberId }) > 0;
    }
}
