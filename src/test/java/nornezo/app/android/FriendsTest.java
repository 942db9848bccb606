/*
 * Drives the friends screens under Robolectric against the local server. Tests register members
 * through member(), set up relationships directly with SocialApi (befriend, link, send), and call
 * signIn when a screen needs "me" signed in. Each then builds an activity, clicks, waits with
 * waitFor or idles the main looper, and checks both the screen and server state: messages,
 * friendship and link flags, and card owners through ClaimsApi. Friends' ids reach screens encoded
 * by localKey with Parameters.getLocalKeys(), while "my" id is sent through Utils.JM. The contact
 * tests register Contacts or NamelessContacts as the com.android.contacts provider, so the phone
 * book holds fixed rows.
 */
package nornezo.app.android;

import static nornezo.app.android.TestHelpers.nextStarted;
import static nornezo.app.android.TestHelpers.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zxing.activity.CaptureActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nornezo.android.data.Parameters;
import nornezo.android.data.WebServiceClient;
import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.utils.DesCrypto;
import nornezo.android.utils.Utils;
import nornezo.server.ClaimsApi;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The friends area: the friend list, finding and adding friends, a friend's page, links, QR codes. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private StandInServer server;
    private SocialApi social;
    private Application app;
    private Members.Member me;

    @Before
    public void startServer() {
        server = StandInServer.start();
        StandInServer.loadSettings(server.port());
        // The social state of this server, reached directly so that tests can arrange friendships
        // and inspect sent messages.
        social = SocialApi.of(server);
        app = RuntimeEnvironment.getApplication();
        me = member("13800000001", "张三");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // ------------------------------------------------------------ 1. the friend list

    @Test
    public void friendListStoresTheServersFriendsInPinyinOrderWithTheLetterBar() throws Exception {
        signIn();
        // Three plain friends and one linked member, so the order checks below cover both kinds.
        social.befriend(me.id, member("13800000002", "王五").id);
        social.befriend(me.id, member("13800000003", "李四").id);
        social.befriend(me.id, member("13800000004", "Amy").id);
        social.link(me.id, member("13800000005", "赵六").id);

        final FriendList list = Robolectric.buildActivity(FriendList.class, new Intent()).setup().get();
        // The list is filled after the server answers; the adapter is set only then.
        waitFor(() -> list.friendListAdapter != null);

        // Linked friends come first. The rest follow by their pinyin or Latin letter: Amy under A,
        // 李四 under L, 王五 under W.
        assertEquals(Arrays.asList("赵六", "Amy", "李四", "王五"), nicknames(list.friends));
        // All four are stored in the local FriendDB under Utils.JM(me.id), the key the delete test
        // later reads to find zero.
        assertEquals(4, new FriendDB(app).getCount(Utils.JM(me.id)));
        // remark1 is "Y" for the linked 赵六 and "N" for a plain friend, as friend() builds one.
        assertEquals("Y", list.friends.get(0).getRemark1());
        // The letter bar begins with "*" for linked friends, lists only the letters in use, and
        // ends with "#".
        assertArrayEquals(new String[] {"*", "A", "L", "W", "#"}, list.bladeView.letters);
        // Section L starts at position 2: 赵六 at 0, Amy at 1, 李四 at 2.
        assertEquals(2, list.sectionIndexer.getPositionForSection(list.sectionLetters.indexOf("L")));
        assertEquals(View.VISIBLE, list.friendListView.getVisibility());
        // signed in, the menu offers logout only
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvloginout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.tvlogin).getVisibility());
    }

    @Test
    public void signedOutTheFriendListOffersLoginAndRegisterBackToItself() throws Exception {
        FriendList list = Robolectric.buildActivity(FriendList.class, new Intent()).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvlogin).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvregister).getVisibility());
        list.findViewById(R.id.tvregister).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Register.class.getName(), next.getComponent().getClassName());
        // Register is told to come back to the friend list through this extra; its key is spelled
        // as the screens read it.
        assertEquals("friendlist", next.getStringExtra("backacitvicy"));
        // Without a signed-in member, the screen shows its no-data image along with the 请先登录
        // toast.
        waitFor(() -> list.noNetworkImage.getVisibility() == View.VISIBLE);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberWithoutFriendsSeesTheNoDataImage() throws Exception {
        signIn();
        FriendList list = Robolectric.buildActivity(FriendList.class, new Intent()).setup().get();
        waitFor(() -> list.noNetworkImage.getVisibility() == View.VISIBLE);
        // With no friends, the list and the loading frame are both hidden, and only the no-data
        // image is shown.
        assertEquals(View.GONE, list.friendListView.getVisibility());
        assertEquals(View.GONE, list.loadingFrame.getVisibility());
    }

    // ------------------------------------------------------------ 2. adding a friend

    @Test
    public void addFriendFindsAMemberByMobileAndSendsAFriendRequestWithANote() throws Exception {
        signIn();
        Members.Member other = member("13800000002", "王五");
        AddFriend add = Robolectric.buildActivity(AddFriend.class, new Intent()).setup().get();
        ((EditText) add.findViewById(R.id.etphone)).setText(other.mobile);
        // Input that looks like a mobile number is looked up directly, and the member's page
        // opens.
        add.findViewById(R.id.btnsearch).performClick();
        Intent detailIntent = nextStarted(add);
        assertEquals(FriendDetailInfo.class.getName(), detailIntent.getComponent().getClassName());

        FriendDetailInfo detail = Robolectric.buildActivity(FriendDetailInfo.class, detailIntent).setup().get();
        assertEquals("王五", ((TextView) detail.findViewById(R.id.tvnickname)).getText().toString());
        // The member is not yet a friend, so adding is offered and deleting is hidden.
        assertEquals(View.VISIBLE, detail.addFriendButton.getVisibility());
        assertEquals(View.GONE, detail.deleteButton.getVisibility());
        detail.addFriendButton.performClick();
        Intent verifyIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(SendVerification.class.getName(), verifyIntent.getComponent().getClassName());

        SendVerification verify = Robolectric.buildActivity(SendVerification.class, verifyIntent).setup().get();
        ((EditText) verify.findViewById(R.id.ettext)).setText("我是张三");
        verify.findViewById(R.id.btnsend).performClick();
        waitFor(() -> !social.messages.isEmpty());
        SocialApi.Msg sent = social.messages.get(0);
        // A friend request is sent as a type "1" message addressed to the other member, with the
        // note at the end of its content.
        assertEquals("1", sent.type);
        assertEquals(other.id, sent.to);
        assertTrue(sent.content.endsWith("验证信息: 我是张三"));
    }

    @Test
    public void anUnknownMobileIsToldAndANicknameSearchListsTheMatches() throws Exception {
        signIn();
        member("13800000002", "王五");
        member("13800000003", "王小二");
        member("13800000004", "李四");
        AddFriend add = Robolectric.buildActivity(AddFriend.class, new Intent()).setup().get();
        ((EditText) add.findViewById(R.id.etphone)).setText("13900000009");
        add.findViewById(R.id.btnsearch).performClick();
        // An unregistered number only produces a toast, so the test waits for it to appear.
        waitFor(() -> "该手机号码尚未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该手机号码尚未注册", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.etphone)).setText("王");
        // Non-numeric text opens the nickname search instead. "王" matches 王五 and 王小二 but not 李四.
        add.findViewById(R.id.btnsearch).performClick();
        Intent searchIntent = shadowOf(add).getNextStartedActivity();
        assertEquals(SearchFriendBynickName.class.getName(), searchIntent.getComponent().getClassName());
        SearchFriendBynickName search = Robolectric.buildActivity(SearchFriendBynickName.class, searchIntent).setup().get();
        waitFor(() -> search.adapter != null);
        assertEquals(Arrays.asList("王五", "王小二"), nicknames(search.friends));
    }

    @Test
    public void searchingByCardListsTheCardsAndTheMembersHoldingOne() throws Exception {
        signIn();
        Members.Member holder = member("13800000002", "王五");
        // Gives card HBCTB06A to the holder on the server, so that card's plan has exactly one
        // holder.
        assertTrue(new WebServiceClient(app).ChangeCouponYToB("HBCTB06A", Utils.JM(holder.id)).contains("true"));
        SearchFriendByCard cards = Robolectric.buildActivity(SearchFriendByCard.class, new Intent()).setup().get();
        waitFor(() -> cards.cards != null && cards.cardListLayout.getChildCount() > 0);
        // The name filter is enabled only once the cards have loaded.
        assertTrue(cards.cardNameInput.isEnabled());
        cards.cardNameInput.setText("家庭");
        // Typing 家庭 filters the loaded cards down to one matching card.
        assertEquals(1, cards.cardListLayout.getChildCount());
        cards.cardListLayout.getChildAt(0).findViewById(R.id.tvcardinfo).performClick();
        Intent next = shadowOf(cards).getNextStartedActivity();
        // The card's plan code, TB06, is passed on to the holder list.
        assertEquals("TB06", next.getStringExtra("plancode"));

        SearchByCardFriendList holders = Robolectric.buildActivity(SearchByCardFriendList.class, next).setup().get();
        waitFor(() -> holders.adapter != null);
        assertEquals(Arrays.asList("王五"), nicknames(holders.friends));
    }

    // ------------------------------------------------------------ 3. a friend's page

    @Test
    public void aFriendsPageAsksToLinkGivesACardAndDeletesTheFriend() throws Exception {
        signIn();
        Members.Member other = member("13800000002", "王五");
        social.befriend(me.id, other.id);
        final FriendList list = Robolectric.buildActivity(FriendList.class, new Intent()).setup().get();
        waitFor(() -> list.friendListAdapter != null);
        list.friendListView.performItemClick(null, 0, 0);
        Intent detailIntent = nextStarted(list);
        // A friend opened from the list gets showtype "5", which offers linking and gifts but not
        // adding.
        assertEquals("5", detailIntent.getStringExtra("showtype"));

        FriendDetailInfo detail = Robolectric.buildActivity(FriendDetailInfo.class, detailIntent).setup().get();
        // The page loads the member from the server, so the test waits for the loading frame to
        // go.
        waitFor(() -> detail.loadingFrame.getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.addFriendButton.getVisibility());
        assertEquals(View.VISIBLE, detail.linkButton.getVisibility());

        detail.linkButton.performClick();
        waitFor(() -> !social.messages.isEmpty());
        // A link request is sent as a type "3" message.
        assertEquals("3", social.messages.get(0).type);

        detail.giftButton.performClick();
        Intent gift = shadowOf(detail).getNextStartedActivity();
        assertEquals(Tips.class.getName(), gift.getComponent().getClassName());
        // Giving a card opens Tips with showtype "12".
        assertEquals("12", gift.getStringExtra("showtype"));

        detail.deleteButton.performClick();
        // Delete asks for confirmation first; pressing the positive button performs it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertFalse(social.areFriends(me.id, other.id));
        // Deleting removes the friendship on the server and the local FriendDB row, and finishes
        // with result code 1.
        assertEquals(1, shadowOf(detail).getResultCode());
        assertEquals(0, new FriendDB(app).getCount(Utils.JM(me.id)));
    }

    @Test
    public void aRequestThatIsAlreadyWaitingIsRefusedWithTheServersReason() throws Exception {
        signIn();
        Members.Member other = member("13800000002", "王五");
        social.befriend(me.id, other.id);
        // A link request is already pending on the server before the page opens.
        social.send(me.id, other.id, "3", "请求加您为密友", "");
        FriendDetailInfo detail = Robolectric.buildActivity(FriendDetailInfo.class,
                new Intent().putExtra("showtype", "3").putExtra("friendmemberid", localKey(other.id))).setup().get();
        waitFor(() -> detail.loadingFrame.getVisibility() == View.GONE);
        // not stored as a friend on this device, so only asking to be friends is offered
        assertEquals(View.VISIBLE, detail.addFriendButton.getVisibility());
        assertEquals("王五", ((TextView) detail.findViewById(R.id.tvnickname)).getText().toString());

        // Stores the friend on the device and reloads the page, so the link button is offered.
        new FriendDB(app).AddFriend(friend(other));
        detail.showMember();
        detail.linkButton.performClick();
        // The server refuses a second pending request, and its reason is shown as the toast. The
        // message count stays at one.
        waitFor(() -> "请求已发送,请等待对方确认".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, social.messages.size());
    }

    // ------------------------------------------------------------ 4. the phone's contacts

    @Test
    public void contactsListsThePhoneBookAndAddsTheOneThatIsAMember() throws Exception {
        signIn();
        Members.Member other = member("13800000002", "王五");
        // Registers Contacts under the contacts authority, so ContactActivity reads its two rows.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, new Intent()).setup().get();
        assertEquals(2, contacts.contacts.size());
        // 陌生人 is listed before 王五.
        assertEquals("陌生人", contacts.contacts.get(0).getName());
        ListView listView = contacts.findViewById(R.id.contacts_list);

        listView.performItemClick(null, 1, 1);
        Intent verify = nextStarted(contacts);
        assertEquals(SendVerification.class.getName(), verify.getComponent().getClassName());
        // A contact who is a member opens SendVerification with the member's id encoded by the
        // local keys; decoding it with the same keys gives back the id.
        assertEquals(other.id, DesCrypto.decode(verify.getStringExtra("friendMemberId"), Parameters.getLocalKeys()));

        listView.performItemClick(null, 0, 0);
        Intent sms = nextStarted(contacts);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // A stranger gets an SMS invitation. The stored "+86139-1111-2222" is sent as
        // "13911112222", with the +86 prefix and the dashes removed.
        assertEquals("smsto:13911112222", sms.getDataString());
    }

    @Test
    public void offlineATappedContactSaysSoInsteadOfSpinningOn() throws Exception {
        signIn();
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, new Intent()).setup().get();
        // Stopping the server after the list is built makes the lookup for the tapped contact
        // fail.
        server.stop();
        ((ListView) contacts.findViewById(R.id.contacts_list)).performItemClick(null, 1, 1);
        waitFor(() -> "连接失败:请检查您的网络连接!".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the progress dialog is dismissed and the connection toast is shown.
        assertFalse(contacts.progressDialog.isShowing());
    }

    @Test
    public void aContactWithoutANameIsListedBeforeTheNext() throws Exception {
        signIn();
        Robolectric.setupContentProvider(NamelessContacts.class, "com.android.contacts");
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, new Intent()).setup().get();
        ListView listView = contacts.findViewById(R.id.contacts_list);
        // Idles so the list view lays out its rows before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, listView.getChildCount());
        // The second row, 陌生人, shows M in its letter header.
        assertEquals("M", ((TextView) listView.getChildAt(1).findViewById(R.id.tv_letter)).getText().toString());
    }

    /** A phone book whose first number has no name. */
    public static class NamelessContacts extends Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row's values follow the projection the query receives, so the column order is
            // set by the caller's projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A nameless number comes first, ahead of a named one.
            cursor.addRow(new Object[] {null, "139 1111 3333", 0L, 3});
            cursor.addRow(new Object[] {"陌生人", "+86139-1111-2222", 0L, 2});
            return cursor;
        }
    }

    /** The phone book: a member and a stranger. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as ready.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"王五", "138 0000 0002", 0L, 1});
            cursor.addRow(new Object[] {"陌生人", "+86139-1111-2222", 0L, 2});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query is used by these tests. The other operations return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ------------------------------------------------------------ 5. links and picking friends

    @Test
    public void linkListsTheLinkedFriendsAndUnlinksOneOnALongPress() throws Exception {
        signIn();
        Members.Member linked = member("13800000005", "赵六");
        social.link(me.id, linked.id);
        final Link link = Robolectric.buildActivity(Link.class, new Intent()).setup().get();
        // Linked friends load from the server; the adapter is set when they arrive.
        waitFor(() -> link.friendAdapter != null);
        assertEquals(1, link.friends.size());
        assertEquals("赵六", link.friends.get(0).getNickname());

        // Calls the long-click listener directly, then idles so the confirmation dialog is shown.
        link.friendListView.getOnItemLongClickListener().onItemLongClick(link.friendListView, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !social.areLinked(me.id, linked.id));
        assertFalse(social.areLinked(me.id, linked.id));
        // Unlinking ends only the link; the two members stay friends.
        assertTrue(social.areFriends(me.id, linked.id));
        // With no linked friends left, the no-data image is shown.
        assertEquals(View.VISIBLE, link.noNetworkImage.getVisibility());
    }

    @Test
    public void selectFriendListLeavesOutTheLinkedAndAsksTheChosenFriendToLink() throws Exception {
        signIn();
        Members.Member linked = member("13800000005", "赵六");
        Members.Member other = member("13800000002", "王五");
        social.link(me.id, linked.id);
        social.befriend(me.id, other.id);
        final Link link = Robolectric.buildActivity(Link.class, new Intent()).setup().get();
        waitFor(() -> link.friendAdapter != null);
        link.findViewById(R.id.btnselectfriend).performClick();
        Intent pick = shadowOf(link).getNextStartedActivity();
        // Picking a friend to link opens SelectFriendList with showtype "1".
        assertEquals("1", pick.getStringExtra("showtype"));

        final SelectFriendList select = Robolectric.buildActivity(SelectFriendList.class, pick).setup().get();
        waitFor(() -> select.listAdapter != null);
        // Already-linked 赵六 is left out, so only 王五 can be picked.
        assertEquals(Arrays.asList("王五"), nicknames(select.friends));
        select.friendListView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !social.messages.isEmpty());
        assertEquals("3", social.messages.get(0).type);
        assertEquals(other.id, social.messages.get(0).to);
        // The success toast uses a custom view, so its text is read from that view's TextView, not
        // from getTextOfLatestToast.
        waitFor(() -> ShadowToast.getLatestToast() != null && "连一连请求发送成功!"
                .equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
    }

    @Test
    public void selectFriendListGivesTheChosenFriendACard() throws Exception {
        signIn();
        Members.Member other = member("13800000002", "王五");
        social.befriend(me.id, other.id);
        // Gives the card to "me" first, so that it can be handed on.
        assertTrue(new WebServiceClient(app).ChangeCouponYToB("HBCTB06A", Utils.JM(me.id)).contains("true"));
        // showtype "3" with coupon_use picks a friend to receive that card.
        Intent pick = new Intent().putExtra("showtype", "3").putExtra("linkfriendJson", "[]")
                .putExtra("coupon_use", "HBCTB06A").putExtra("planname", "家庭财产险")
                .putExtra("enddate", "2030-01-01");
        final SelectFriendList select = Robolectric.buildActivity(SelectFriendList.class, pick).setup().get();
        waitFor(() -> select.listAdapter != null);
        select.friendListView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming moves the card's owner on the server to the chosen friend; the test waits for
        // the change.
        waitFor(() -> other.id.equals(ClaimsApi.of(server).cards.get("HBCTB06A").memberId));
        assertEquals(other.id, ClaimsApi.of(server).cards.get("HBCTB06A").memberId);
    }

    // ------------------------------------------------------------ 6. QR codes

    @Test
    public void myQrCodeShowsTheMembersCardWhichTheScannerOpensAsThatMember() throws Exception {
        Members.Member other = member("13800000002", "王五");
        // Signs in as 王五, so MyQRCode shows 王五's own card.
        new Utils().setLocalMemberInfo(app, other.id, "", "", "", "", other.mobile, "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "0", "", "", "王五", "", "");
        MyQRCode code = Robolectric.buildActivity(MyQRCode.class, new Intent().putExtra("showtype", "1")).setup().get();
        // The code image is drawn after a short delay, so the looper is advanced 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotNull(((BitmapDrawable) code.qrImageView.getDrawable()).getBitmap());
        // The QR text starts with the app's QR address, which is the prefix the scanner
        // recognises.
        assertTrue(code.qrUrl.startsWith(Parameters.getQRCodeUrl()));

        // Switches the signed-in member to "me" before scanning 王五's code.
        signIn();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent()
                .putExtra("showtype", "1").putExtra("plancode", "").putExtra("backactivity", "Main")).create().get();
        // Hands the decoded text straight to the scanner's result handler; no camera is involved.
        capture.handleDecode(new Result(code.qrUrl, null, null, BarcodeFormat.QR_CODE));
        Intent next = nextStarted(capture);
        assertEquals(FriendDetailInfo.class.getName(), next.getComponent().getClassName());
        FriendDetailInfo detail = Robolectric.buildActivity(FriendDetailInfo.class, next).setup().get();
        assertEquals("王五", ((TextView) detail.findViewById(R.id.tvnickname)).getText().toString());
    }

    @Test
    public void aProductCodeOpensTheProductAndAnyOtherTextOpensAsAPage() throws Exception {
        signIn();
        // A product code is the QR address followed by the parameters encoded with
        // Parameters.getKeys(), not the local keys. Its d value, TB01, becomes the activecode
        // extra.
        String product = Parameters.getQRCodeUrl() + DesCrypto.encode("a=BXHBC&b=1&c=1&d=TB01", Parameters.getKeys());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent()
                .putExtra("showtype", "1").putExtra("plancode", "").putExtra("backactivity", "Main")).create().get();
        capture.handleDecode(new Result(product, null, null, BarcodeFormat.QR_CODE));
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(CaptureProduct.class.getName(), next.getComponent().getClassName());
        assertEquals("TB01", next.getStringExtra("activecode"));

        CaptureActivity other = Robolectric.buildActivity(CaptureActivity.class, new Intent()
                .putExtra("showtype", "1").putExtra("plancode", "").putExtra("backactivity", "Main")).create().get();
        // Text without the QR address opens as a page in HtmlActivity.
        other.handleDecode(new Result("hello", null, null, BarcodeFormat.QR_CODE));
        assertEquals(HtmlActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------ 7. the friend help page

    @Test
    public void friendHelpOpensFromActiveAndGoesBackThere() {
        FriendHelp help = Robolectric.buildActivity(FriendHelp.class, new Intent()).setup().get();
        assertEquals("分享到朋友圈", ((TextView) help.findViewById(R.id.btnweixin)).getText().toString());
        help.findViewById(R.id.back).performClick();
        // Back from the help page always starts Active.
        assertEquals(Active.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------ helpers

    private Members.Member member(String mobile, String nickname) {
        Members.Member m = server.members.register(mobile, "secret1");
        // register takes no nickname, so it is set on the returned member afterwards.
        m.nickName = nickname;
        return m;
    }

    /** Signs me in, as Login leaves the app. */
    private void signIn() {
        // Same positional call as in BuyingTest, with the nickname also filled so that screens
        // showing "my" name have one.
        new Utils().setLocalMemberInfo(app, me.id, "", "", "", "", me.mobile, "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "0", "", "", me.nickName, "", "");
    }

    private Friend friend(Members.Member m) {
        // A FriendDB row for m as seen by "me": my id through Utils.JM, the friend's id through
        // localKey, remark1 "N" for not linked, and alphabet W for 王五.
        Friend f = new Friend();
        f.setMyId(Utils.JM(me.id));
        f.setMemberId(localKey(m.id));
        f.setNickname(m.nickName);
        f.setMobile(m.mobile);
        f.setGender("");
        f.setPictureFlag("");
        f.setRemark1("N");
        f.setAlphabet("W");
        return f;
    }

    private static String localKey(String id) {
        // Encodes an id with the local keys, the form the friend screens take in friendmemberid
        // and the one FriendDB stores.
        return DesCrypto.encode(id, Parameters.getLocalKeys());
    }

    private static List<String> nicknames(List<Friend> friends) {
        // Keeps the list's order, so equality with an expected list also checks the sort.
        List<String> names = new ArrayList<String>();
        for (Friend f : friends) {
            names.add(f.getNickname());
        }
        return names;
    }

}
