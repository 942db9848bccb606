/*
 * Robolectric tests that drive the messaging screens (Main's icon, InstonyMessage's inbox and
 * outbox, MessageDetail, SendMessage, SendVerification) and the comment fragments against a
 * StandInServer running in-process, whose SocialApi holds the messages, friendships and comments.
 * Each test gets a fresh server and two registered members in startServer, and the first member is
 * stored as the local member. Tests seed server state through SocialApi, build the activity or
 * fragment, then poll with waitFor while advancing the main looper, because loading runs off the
 * main thread and some updates are posted with a delay. Assertions read the list's wrapped
 * adapter, the server's records and the local MessageDB.
 */
package nornezo.app.android;

import static nornezo.app.android.TestHelpers.nextStarted;
import static nornezo.app.android.TestHelpers.texts;
import static nornezo.app.android.TestHelpers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import nornezo.android.data.Comment;
import nornezo.android.data.MessageResult;
import nornezo.android.data.Parameters;
import nornezo.android.entities.Friend;
import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.utils.DesCrypto;
import nornezo.android.utils.Utils;
import nornezo.app.fragment.CommentFragment;
import nornezo.app.fragment.TopicDetailFragment;
import nornezo.server.Members;
import nornezo.server.SocialApi;
import nornezo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The messages area: the inbox and outbox, a message's page, sending, and the comment lists. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Replaced before every test, so no server state carries from one test to the next.
     */
    private StandInServer server;
    /**
     * Tests read and change its messages, friendships and comments directly, both to seed data and
     * to check what the app sent.
     */
    private SocialApi social;
    private Application app;
    /**
     * The local member, stored on the device in startServer; messages to this member fill the
     * inbox.
     */
    private Members.Member me;
    /**
     * The counterpart member who sends, receives and befriends.
     */
    private Members.Member other;

    @Before
    public void startServer() {
        // The port exists only once the server has started, so loadSettings must come after start.
        server = StandInServer.start();
        StandInServer.loadSettings(server.port());
        social = SocialApi.of(server);
        app = RuntimeEnvironment.getApplication();
        me = member("13800000001", "张三");
        other = member("13800000002", "王五");
        // Only the id, mobile, the "0" field and the nickname are filled. The nickname matters
        // later: a comment added from the device must carry it.
        new Utils().setLocalMemberInfo(app, me.id, "", "", "", "", me.mobile, "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "0", "", "", me.nickName, "", "");
    }

    @After
    public void stopServer() {
        // Pairs with start in startServer.
        server.stop();
    }

    // ------------------------------------------------------------ 1. inbox and outbox

    @Test
    public void theInboxPagesNewAndOldMessagesAndDeletesOneAndTheOutboxShowsTheSent() throws Exception {
        // Twelve messages of type "2" make a full first page of 10 plus 2 left for load-more (12 =
        // 10 + 2).
        social.befriend(me.id, other.id);
        for (int i = 1; i <= 12; i++) {
            social.send(other.id, me.id, "2", "消息" + i, "");
        }
        // This outbox record (box type "2") exists only in the local MessageDB and is never sent
        // to the server, so the outbox showing it at the end proves the outbox reads local
        // records.
        iMessage sent = new iMessage();
        sent.setBoxType("2");
        sent.setMyId(Utils.JM(me.id));
        sent.setMessageId(99);
        // The member id is stored in the same DesCrypto form the app keeps, encoded with the local
        // keys.
        sent.setMemberId(DesCrypto.encode(other.id, Parameters.getLocalKeys()));
        sent.setMessageType("2");
        sent.setPictureFlag("");
        sent.setMobile(other.mobile);
        sent.setNickname(other.nickName);
        sent.setContent("你好");
        sent.setCreateDate(StandInServer.now());
        sent.setContentDetail("");
        sent.setMessageOperate("");
        new MessageDB(app).AddMessage(sent);

        // Main's icon shows the server's newer inbox and opens it
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Drawables are compared by constant state because each getDrawable call returns a new
        // instance while instances of one resource share a constant state.
        Drawable.ConstantState fresh = main.getDrawable(R.drawable.btn_top_message_new).getConstantState();
        // Main's background check has to find the server's unread messages before the icon
        // switches.
        waitFor(() -> main.messageButton.getBackground().getConstantState() == fresh);
        main.messageButton.performClick();
        InstonyMessage box = Robolectric.buildActivity(InstonyMessage.class, nextStarted(main)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final nornezo.android.tools.pager.InMessageFragment inbox = box.messageAdapter;
        final ListView inList = inbox.getView().findViewById(R.id.inListView);
        // The first page holds the 10 newest, newest first, so message 12 is at index 0.
        waitFor(() -> contents(inList).size() == 10);
        assertEquals("消息12", contents(inList).get(0));
        // The loaded page is also written to MessageDB under box type "1" (inbox).
        assertEquals(10, new MessageDB(app).getCount(Utils.JM(me.id), "1"));

        // Load-more adds the 2 older messages: 10 + 2 = 12, with the oldest, message 1, last at
        // index 11.
        inbox.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> contents(inList).size() == 12);
        assertEquals("消息1", contents(inList).get(11));

        // A 13th message sent after paging shows up only after a refresh, where it goes to the
        // top.
        social.send(other.id, me.id, "2", "消息13", "");
        inbox.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> contents(inList).size() == 13);
        assertEquals("消息13", contents(inList).get(0));

        // Position 1 is the first data row, because position 0 of the HeaderViewListAdapter is the
        // header; that row holds message 13.
        inList.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(box).getNextStartedActivity();
        assertEquals(MessageDetail.class.getName(), detail.getComponent().getClassName());
        // Result code 1 from the detail page is taken as delete. The server flags message 13
        // (index 12) as deleted by the recipient, and the list and the DB each drop one row (13 −
        // 1 = 12).
        inbox.onActivityResult(0, 1, null);
        waitFor(() -> social.messages.get(12).deletedByRecipient);
        assertTrue(social.messages.get(12).deletedByRecipient);
        assertEquals(12, contents(inList).size());
        assertEquals(12, new MessageDB(app).getCount(Utils.JM(me.id), "1"));

        ((android.support.v4.view.ViewPager) box.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        final ListView outList = box.outbox.getView().findViewById(R.id.outListView);
        // Only the local record made at the start appears.
        waitFor(() -> contents(outList).size() == 1);
        assertEquals("你好", contents(outList).get(0));
    }

    // ------------------------------------------------------------ 2. a message's page

    @Test
    public void acceptingAFriendRequestMakesFriendsOnTheServer() throws Exception {
        // A type "1" message is a friend request, with the note after the verification label on
        // the second line.
        social.send(other.id, me.id, "1", "请求加您为板友\n验证信息: 你好", "");
        InstonyMessage box = Robolectric.buildActivity(InstonyMessage.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final ListView inList = box.messageAdapter.getView().findViewById(R.id.inListView);
        waitFor(() -> contents(inList).size() == 1);
        // Position 1 skips the list header and opens the only request.
        inList.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(box).getNextStartedActivity();

        final MessageDetail detail = Robolectric.buildActivity(MessageDetail.class, intent).setup().get();
        // The content view becomes visible only once the page has loaded the message.
        waitFor(() -> detail.contentView.getVisibility() == View.VISIBLE);
        assertEquals("请求加您为板友\n验证信息: 你好", detail.contentView.getText().toString());
        final View accept = detail.findViewById(R.id.btnaccept);
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        // The accept button hides only after the server has answered.
        waitFor(() -> accept.getVisibility() == View.GONE);
        assertTrue(social.areFriends(me.id, other.id));
        assertEquals(detail.getString(R.string.agreerequest),
                ((TextView) detail.findViewById(R.id.btnconfuse)).getText().toString());
        // The first message the server created has id 1; operate "1" marks the local inbox copy as
        // accepted.
        assertEquals("1", new MessageDB(app).getMessageByMessageId(1, "1").getMessageOperate());
    }

    @Test
    public void refusingALinkRequestFromAPushLeavesTheTwoUnlinked() throws Exception {
        social.befriend(me.id, other.id);
        // A type "3" message is a link request; the two are friends first.
        SocialApi.Msg request = social.send(other.id, me.id, "3", "请求加您为密友", "");
        // The push JSON uses the keys the detail page reads from messageJson, taking id and time
        // from the server's record so a reply matches it.
        String push = "{\"messageid\":\"" + request.id + "\",\"nickname\":\"王五\",\"mobile\":\""
                + other.mobile + "\",\"createtime\":\"" + request.createTime + "\",\"frommemberid\":\""
                + other.id + "\",\"messagetype\":\"3\",\"pictureflag\":\"\",\"content\":\"请求加您为密友\"}";
        // Opened the way a push opens it, with the message passed as messageJson instead of picked
        // from a list.
        final MessageDetail detail = Robolectric.buildActivity(MessageDetail.class, new Intent()
                .putExtra("showtype", "3").putExtra("boxtype", "1").putExtra("messageJson", push)).setup().get();
        waitFor(() -> detail.findViewById(R.id.btnconfuse).getVisibility() == View.VISIBLE);
        assertEquals("对方请求添加您为密友\n", texts(detail.findViewById(R.id.rlinfo)));
        detail.findViewById(R.id.btnconfuse).performClick();
        // Operate "-1" is how the server records a refusal.
        waitFor(() -> "-1".equals(request.operate));
        waitFor(() -> detail.findViewById(R.id.btnaccept).getVisibility() == View.GONE);
        assertFalse(social.areLinked(me.id, other.id));
        assertEquals(detail.getString(R.string.confuserequest),
                ((TextView) detail.findViewById(R.id.btnconfuse)).getText().toString());
    }

    /**
     * An empty messageJson must make the page finish during setup rather than parse nothing;
     * isFinishing is checked right after setup.
     */
    @Test
    public void aSystemPushsEmptyMessagePageClosesInsteadOfCrashing() {
        // what GeTuiReceiver opens for a push of messagetype 7
        MessageDetail detail = Robolectric.buildActivity(MessageDetail.class, new Intent()
                .putExtra("showtype", "1").putExtra("boxtype", "1").putExtra("messageJson", "")).setup().get();
        assertTrue(detail.isFinishing());
    }

    // ------------------------------------------------------------ 3. sending

    @Test
    public void sendMessageRefusesAnEmptyMessageAndKeepsTheSentOneInTheOutbox() throws Exception {
        social.befriend(me.id, other.id);
        // The recipient is passed as a Friend serialised to JSON, with its member id encoded as
        // stored records carry it.
        Friend friend = new Friend();
        friend.setMemberId(DesCrypto.encode(other.id, Parameters.getLocalKeys()));
        friend.setNickname(other.nickName);
        friend.setMobile(other.mobile);
        final SendMessage send = Robolectric.buildActivity(SendMessage.class,
                new Intent().putExtra("messageJson", JSON.toJSONString(friend))).setup().get();
        assertEquals("王五", ((TextView) send.findViewById(R.id.tvnickname)).getText().toString());
        // With an empty text field the send is refused locally by a toast, and the server receives
        // nothing.
        send.findViewById(R.id.btnsend).performClick();
        assertEquals("消息内容不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(social.messages.isEmpty());

        ((EditText) send.findViewById(R.id.ettext)).setText("周末一起吃饭");
        send.findViewById(R.id.btnsend).performClick();
        // The sent message is kept in MessageDB as box type "2" (outbox) once the server accepts
        // it.
        waitFor(() -> new MessageDB(app).getCount(Utils.JM(me.id), "2") == 1);
        assertEquals("周末一起吃饭", social.messages.get(0).content);
        assertEquals("2", social.messages.get(0).type);
        assertEquals("周末一起吃饭", new MessageDB(app).getMessageList(Utils.JM(me.id), "2").get(0).getContent());
        // The screen closes only after a delay, so the looper is advanced by 1 s before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(send.isFinishing());
    }

    @Test
    public void sendVerificationSendsTheNotePlaceholderAndIsRefusedBetweenFriends() throws Exception {
        // The same intent is reused for both screens below.
        Intent intent = new Intent().putExtra("friendMemberId", DesCrypto.encode(other.id, Parameters.getLocalKeys()));
        SendVerification verify = Robolectric.buildActivity(SendVerification.class, intent).setup().get();
        // With no note typed, the request carries the placeholder note and type "1", the format
        // the friend-request test reads back.
        verify.findViewById(R.id.btnsend).performClick();
        waitFor(() -> !social.messages.isEmpty());
        assertEquals("请求加您为板友\n验证信息: 无", social.messages.get(0).content);
        assertEquals("1", social.messages.get(0).type);

        // Once the two are friends, a second request is refused with a toast and the server still
        // holds one message.
        social.befriend(me.id, other.id);
        SendVerification again = Robolectric.buildActivity(SendVerification.class, intent).setup().get();
        again.findViewById(R.id.btnsend).performClick();
        waitFor(() -> "对方已是您的板友".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("对方已是您的板友", ShadowToast.getTextOfLatestToast());
        assertEquals(1, social.messages.size());
    }

    // ------------------------------------------------------------ 4. comments

    @Test
    public void theCommentListShowsTheLatestLoadsMoreAndAddsAComment() throws Exception {
        // Twelve comments give a full first page of 10 plus 2 for load-more, newest first.
        for (int i = 1; i <= 12; i++) {
            social.comment("goods1", other, "评论" + i);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The topicCode in the JSON argument selects which topic's comments are fetched.
        CommentFragment comments = CommentFragment.getInstance("{\"name\":\"版友评论\",\"topicCode\":\"goods1\"}");
        // commitNow makes the fragment's view exist before getView is called on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, comments).commitNow();
        final ListView list = comments.getView().findViewById(R.id.comment_list);
        waitFor(() -> adapterOf(list).getCount() == 10);
        assertEquals("评论12", ((Comment) adapterOf(list).getItem(0)).getContent());

        // Load-more appends the 2 oldest, making 12 with comment 1 last.
        comments.onLoadMore();
        // the older page is appended 2 s after it arrives
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return adapterOf(list).getCount() == 12;
        });
        assertEquals("评论1", ((Comment) adapterOf(list).getItem(11)).getContent());

        // A MessageResult posted on the EventBus becomes a new comment. The list reloads to the
        // latest page of 10, with the new comment first under the local nickname, and the server
        // holds 13.
        EventBus.getDefault().post(new MessageResult("好产品"));
        waitFor(() -> "好产品".equals(((Comment) adapterOf(list).getItem(0)).getContent()));
        assertEquals("张三", ((Comment) adapterOf(list).getItem(0)).getNickName());
        assertEquals(10, adapterOf(list).getCount());
        assertEquals(13, social.commentCount("goods1"));

        // A blank comment is ignored. Nothing is expected to change, so there is a fixed sleep and
        // idle instead of waitFor, and the count stays 13.
        EventBus.getDefault().post(new MessageResult(" "));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, social.commentCount("goods1"));

        social.comment("goods1", other, "评论14");
        // Pulling down reloads the latest comments. Position 0 of the list's adapter is the pull
        // header, whose label returns to the idle text once the refresh ends.
        pullDown(list);
        waitFor(() -> "评论14".equals(((Comment) adapterOf(list).getItem(0)).getContent())
                && texts(list.getAdapter().getView(0, null, list)).contains("下拉刷新"));
        host.getSupportFragmentManager().beginTransaction().remove(comments).commitNow();
    }

    @Test
    public void theTopicsCommentTabListsTheTopicsComments() throws Exception {
        // One server comment, so the tab's list should hold exactly one row from the other member.
        social.comment("goods3", other, "不错");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicDetailFragment topic = TopicDetailFragment.getInstance("{\"name\":\"版友评论\",\"topicCode\":\"goods3\"}");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, topic).commitNow();
        final ListView list = topic.getView().findViewById(R.id.comment_list);
        waitFor(() -> adapterOf(list).getCount() == 1);
        assertEquals("王五", ((Comment) adapterOf(list).getItem(0)).getNickName());

        // A second comment appears only after a pull-down refresh, making 2.
        social.comment("goods3", other, "很好");
        pullDown(list);
        waitFor(() -> adapterOf(list).getCount() == 2
                && texts(list.getAdapter().getView(0, null, list)).contains("下拉刷新"));
    }

    @Test
    public void loadingMoreOfATopicWithoutCommentsJustStops() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicDetailFragment topic = TopicDetailFragment.getInstance("{\"name\":\"版友评论\",\"topicCode\":\"goods3\"}");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, topic).commitNow();
        // server.requests records each call as method plus path; this waits until the first load
        // has been asked for.
        waitFor(() -> server.requests.contains("POST /data/comment/getLatestComment"));
        topic.onLoadMore();
        // With nothing loaded there is no last comment to page after, so no load-more request is
        // sent; this is checked at once because no request is expected.
        assertFalse(server.requests.contains("POST /data/comment/getMoreCommentAfterComment"));
    }

    // ------------------------------------------------------------ helpers

    private Members.Member member(String mobile, String nickname) {
        // Members are registered on the server with a fixed password; the nickname is set
        // afterwards on the returned object.
        Members.Member m = server.members.register(mobile, "secret1");
        m.nickName = nickname;
        return m;
    }

    /** A finger pulls the list down from its top and lets go. */
    private static void pullDown(ListView list) {
        // Down near the top, a move 390 px lower at 10 ms of event time, then release at 20 ms,
        // which makes up the pull gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    private static CommentAdapter adapterOf(ListView list) {
        // Until the fragment sets an adapter, an empty CommentAdapter is returned so waitFor
        // predicates read a count of 0 instead of failing. Otherwise the header wrapper is
        // stripped to reach the comment items.
        return list.getAdapter() == null ? new CommentAdapter(new java.util.ArrayList<Comment>(), RuntimeEnvironment.getApplication())
                : (CommentAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The contents of the messages a message list shows. */
    private static List<String> contents(ListView list) {
        List<String> contents = new java.util.ArrayList<String>();
        // No adapter yet gives an empty list, which lets waitFor keep polling.
        if (list.getAdapter() == null) {
            return contents;
        }
        // The header wrapper is removed so that indices count messages only; each item is read as
        // an iMessage.
        android.widget.ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            contents.add(((iMessage) adapter.getItem(i)).getContent());
        }
        return contents;
    }

}
