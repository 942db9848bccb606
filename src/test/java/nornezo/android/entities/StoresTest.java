/*
 * Exercises the local stores FriendDB, MessageDB and NotificationAlertDB on the Robolectric
 * application context. It checks that rows are scoped to their owner or box, that friends sort by
 * letter with "#" at the end, that alerts come due within a lead before their date, and that
 * deletes report whether anything was removed.
 */
package nornezo.android.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The save, query and delete rules of the local stores. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills in only what the sorting and lookup rules read; the nickname is derived from the
     * member id.
     */
    private static Friend friend(String myId, String memberId, String alphabet) {
        Friend friend = new Friend();
        friend.setMyId(myId);
        friend.setMemberId(memberId);
        friend.setNickname("n" + memberId);
        friend.setAlphabet(alphabet);
        return friend;
    }

    @Test
    public void friendsAreKeptPerMemberInLetterOrderWithHashLast() {
        FriendDB db = new FriendDB(context);
        // With no friends stored, the section string is empty rather than null.
        assertEquals("", db.getSection("1"));
        db.AddFriend(friend("1", "20", "#"));
        db.AddFriend(friend("1", "21", "L"));
        db.AddFriend(friend("1", "22", "A"));
        db.AddFriend(friend("2", "23", "B"));
        // Sections are the distinct letters of owner "1" alone, sorted with "#" after the letters.
        // B belongs to owner "2" and is absent.
        assertEquals("A,L,#", db.getSection("1"));
        // The list follows the same order, so member 22 (letter A) comes first even though it was
        // added last.
        assertEquals("22", db.getFrieldList("1").get(0).getMemberId());
        assertEquals(3, db.getCount("1"));
        // Lookups are scoped to the owner: member 23 belongs to owner "2", so owner "1" gets null.
        assertNull(db.getFriendByMemberId("1", "23"));
        // deleteByMyID removes only that owner's rows, and returns true because rows were removed.
        assertTrue(db.deleteByMyID("1"));
        assertEquals(0, db.getCount("1"));
        assertEquals(1, db.getCount("2"));
    }

    @Test
    public void messagesAreDeletedOnlyFromTheirBox() {
        MessageDB db = new MessageDB(context);
        iMessage message = new iMessage();
        message.setMyId("1");
        message.setBoxType("0");
        message.setMessageId(7);
        db.AddMessage(message);
        // A message id is matched together with its box. Box 1 removes nothing and returns false,
        // and the message is still readable in box "0".
        assertFalse(db.deleteByMessageID(7, 1));
        assertEquals(7, db.getMessageByMessageId(7, "0").getMessageId());
        assertTrue(db.deleteByMessageID(7, 0));
        // Once the box is empty, the highest message id is null, not zero.
        assertNull(db.getMaxMessageId("1", "0"));
    }

    @Test
    public void alertsAreDueWithinTheirLeadAndDeletedByPlan() {
        NotificationAlertDB db = new NotificationAlertDB(context);
        NotificationAlert alert = new NotificationAlert();
        alert.setPlanCode("P1");
        alert.setAlertDate(1000000);
        assertTrue(db.AddNotificationAlert(alert));
        assertTrue(db.getNotificationAlert("P1", 1000000));
        // An alert dated 1000000 is not listed at 800000 but is listed at 950000. Its lead before
        // the alert date therefore lies between 50000 and 200000.
        assertEquals(0, db.getNotificationAlertList(800000).size());
        assertEquals(1, db.getNotificationAlertList(950000).size());
        assertTrue(db.deleteNotificationAlertByPlanCode("P1"));
        // The second delete finds nothing for the plan and returns false.
        assertFalse(db.deleteNotificationAlertByPlanCode("P1"));
    }
}
