/*
 * Robolectric tests of the money screens: balance and cash records, card registration through
 * bank, province, city and branch pickers, withdrawal, coupon redemption and the share coupon.
 * Each screen is opened from the screen that opens it in the app, against an in-process
 * StandInServer whose Members, MoneyApi and ClaimsApi objects the tests set and read directly.
 * Every test first calls signedIn, which registers the member and logs in through WebServiceClient
 * so the local member info the screens read is present. Pickers react to a touch-down rather than
 * a click, so tap sends one, and choices are made through pick on the open dialog's list.
 */
package nornezo.app.android;

import static nornezo.app.android.TestHelpers.nextStarted;
import static nornezo.app.android.TestHelpers.text;
import static nornezo.app.android.TestHelpers.type;
import static nornezo.app.android.TestHelpers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.WebServiceClient;
import nornezo.android.entities.CashCard;
import nornezo.android.entities.CashCardDB;
import nornezo.android.utils.Utils;
import nornezo.server.ClaimsApi;
import nornezo.server.Members;
import nornezo.server.MoneyApi;
import nornezo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The money jobs, each from the screen that opens it in the app (PersonalInfo's rows, the cash
 * screen's buttons), signed in, against the stand-in server in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * Used both to register the member and to log in.
     */
    private static final String MOBILE = "13800000001";
    /**
     * Its last four digits, 5678, are what the withdrawal and success screens show.
     */
    private static final String CARD = "6225880012345678";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // loadSettings needs the port of the started server, so it must follow start.
        StandInServer.loadSettings(server.port());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    // ---------------------------------------------------------------- the jobs

    @Test
    public void balanceShowsTheMembersBalanceAndTheCashListOpensARecord() throws Exception {
        // A balance of 88.5 minus a 20 withdrawal made beforehand leaves 68.50, shown with two
        // decimals.
        Members.Member member = signedIn(88.5);
        withdrawOnServer(member, "20");

        InstonyCash cash = startCash();
        waitFor(() -> cash.items.size() == 1);
        assertEquals("68.50", text(cash, R.id.money));
        ListView list = (ListView) cash.findViewById(R.id.contacts_list);
        // This list has no header, so position 0 is the single withdrawal record.
        list.performItemClick(null, 0, 0);
        CashDetail detail = Robolectric.buildActivity(CashDetail.class, nextStarted(cash)).setup().get();
        String context = text(detail, R.id.cashcontext);
        assertTrue(context, context.contains(CARD) && context.contains("招商银行广州人民路支行"));
        assertEquals("20", text(detail, R.id.text2));
    }

    @Test
    public void registerBankPicksBankProvinceCityAndBranchThenStoresTheCard() throws Exception {
        signedIn(130);
        // The Remark extra carries the balance, as the opener passes it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RegisterBank.class).putExtra("Remark", "130");
        RegisterBank register = Robolectric.buildActivity(RegisterBank.class, open).setup().get();
        // The card holder's name comes from the signed-in member.
        assertEquals("张三", text(register, R.id.text2));

        tap(register.findViewById(R.id.selectbank));
        // The bank picker is started for a result, and its intent is kept so the result can be fed
        // back.
        Intent selectIntent = shadowOf(register).getNextStartedActivityForResult().intent;
        SelectBank select = Robolectric.buildActivity(SelectBank.class, selectIntent).setup().get();
        // Searching before a province is chosen is refused with a toast.
        select.findViewById(R.id.btnsearch).performClick();
        assertEquals("请选择省份!", ShadowToast.getTextOfLatestToast());

        tap(select.findViewById(R.id.selectbank));
        // Lists load from the server, so each pick waits for the full list (17 banks, 34
        // provinces, 5 cities) and finds the entry by name rather than by a fixed index.
        waitFor(() -> select.banks.size() == 17);
        pick(select.alertDialog, indexOf(select.banks, "招商银行"));
        tap(select.findViewById(R.id.selectprovince));
        waitFor(() -> select.provinces.size() == 34);
        pick(select.alertDialog, indexOf(select.provinces, "广东省"));
        tap(select.findViewById(R.id.selectcity));
        waitFor(() -> select.cities.size() == 5);
        pick(select.alertDialog, indexOf(select.cities, "广州市"));
        assertEquals("招商银行", text(select, R.id.selectbank));
        assertEquals("广东省", text(select, R.id.selectprovince));
        assertEquals("广州市", text(select, R.id.selectcity));

        // A term that matches no branch is refused with a toast naming the term.
        type(select, R.id.inputbank, "火星");
        select.findViewById(R.id.btnsearch).performClick();
        waitFor(() -> "没有找到含“火星”的支行".equals(ShadowToast.getTextOfLatestToast()));
        type(select, R.id.inputbank, "人民");
        select.findViewById(R.id.btnsearch).performClick();
        waitFor(() -> select.searchResults.size() == 1);
        // Picking the only match ends the picker with result code 1 and the branch as bankAddress.
        pick(select.alertDialog, 0);
        ShadowActivity selected = shadowOf(select);
        assertEquals(1, selected.getResultCode());
        assertEquals("招商银行广州人民路支行", selected.getResultIntent().getStringExtra("bankAddress"));

        // The picker's result is handed back to RegisterBank by hand, as the system would.
        shadowOf(register).receiveResult(selectIntent, 1, selected.getResultIntent());
        assertEquals("招商银行广州人民路支行", text(register, R.id.selectbank));
        // A 5-digit number fails the card check and is refused with a toast.
        type(register, R.id.cashwidth, "12345");
        register.findViewById(R.id.btnsubmit).performClick();
        assertEquals("请核对银行卡号!", ShadowToast.getTextOfLatestToast());
        type(register, R.id.cashwidth, CARD);
        register.findViewById(R.id.btnsubmit).performClick();

        // A good card ends the screen with result code 1 and the card number, and stores it in
        // CashCardDB under the member id from getJMMemberId.
        assertEquals(1, shadowOf(register).getResultCode());
        assertEquals(CARD, shadowOf(register).getResultIntent().getStringExtra("card"));
        waitFor(() -> cards(register).size() == 1);
        CashCard card = cards(register).get(0);
        assertEquals("招商银行", card.getBank());
        assertEquals("广州市", card.getCity());
        assertEquals("张三", card.getUser());
    }

    @Test
    public void withdrawalRefusesTooMuchOrTooLittleThenRecordsAGoodAmount() throws Exception {
        Members.Member member = signedIn(130);
        // A stored card is needed for the card picker below.
        storeCard();
        InstonyCash cash = startCash();
        waitFor(() -> "130.00".equals(text(cash, R.id.money)));
        cash.findViewById(R.id.withdrawalsbtn).performClick();
        InstonyWithDrawals draw = Robolectric.buildActivity(InstonyWithDrawals.class, nextStarted(cash)).setup().get();
        waitFor(() -> draw.records.size() == 2);
        tap(draw.findViewById(R.id.text2));
        pick(draw.alertDialog, 0);
        // The picked card shows as its bank with the last four digits.
        assertEquals("招商银行(5678)", text(draw, R.id.text2));

        type(draw, R.id.cashwidthet, "200");
        // 200 is over the 130 balance, so the alert shows the maximum. performClick returns false
        // here, meaning no click listener ran.
        assertEquals("当前可提现最大金额130元", text(draw, R.id.alerttv));
        assertFalse(draw.findViewById(R.id.btnsubmit1).performClick());
        // 10 is below the minimum of 20 and is refused locally with a toast.
        type(draw, R.id.cashwidthet, "10");
        draw.findViewById(R.id.btnsubmit1).performClick();
        assertEquals("最低提现金额为20元!", ShadowToast.getTextOfLatestToast());

        // The balance fell on the server after the screen opened: the server refuses.
        member.balance = 50;
        type(draw, R.id.cashwidthet, "100");
        draw.findViewById(R.id.btnsubmit1).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("提现金额超过账户余额"));
        assertTrue(MoneyApi.of(server).withdrawals.isEmpty());

        // The screen keeps 100 in the field, so the same click now succeeds, leaving 130 − 100 =
        // 30 on the server.
        member.balance = 130;
        draw.findViewById(R.id.btnsubmit1).performClick();
        Intent done = nextStarted(draw);
        assertEquals(CashSuccess.class.getName(), done.getComponent().getClassName());
        assertEquals(30, member.balance, 0.001);
        assertEquals("100", MoneyApi.of(server).withdrawals.get(0).amount);
        CashSuccess success = Robolectric.buildActivity(CashSuccess.class, done).setup().get();
        assertEquals("招商银行  尾号   5678", text(success, R.id.bank));
        // The amount is shown with a currency sign and two decimals.
        assertEquals("￥100.00", text(success, R.id.cashcount));
        success.findViewById(R.id.btnsubmit).performClick();
        assertEquals(InstonyCash.class.getName(), nextStarted(success).getComponent().getClassName());
    }

    @Test
    public void couponRedeemsACodeOnceAndCouponSuccessGoesOnToInsure() throws Exception {
        Members.Member member = signedIn(0);
        PersonalInfo info = Robolectric.buildActivity(PersonalInfo.class).setup().get();
        info.findViewById(R.id.rl4).performClick();
        Coupon coupon = Robolectric.buildActivity(Coupon.class, nextStarted(info)).setup().get();

        // A blank code is refused locally with a toast, before any request.
        type(coupon, R.id.etcode, " ");
        coupon.findViewById(R.id.btnuse).performClick();
        assertEquals(coupon.getString(R.string.couponcodenotify), ShadowToast.getTextOfLatestToast());
        type(coupon, R.id.etcode, "nope");
        coupon.findViewById(R.id.btnuse).performClick();
        waitFor(() -> "优惠码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The code is entered in lower case, yet the server keys the card by the upper-case code,
        // so case does not matter.
        type(coupon, R.id.etcode, "hbctb05a");
        coupon.findViewById(R.id.btnuse).performClick();
        Intent accepted = nextStarted(coupon);
        assertEquals("TB05", accepted.getStringExtra("plancode"));
        assertTrue(ClaimsApi.of(server).cards.containsKey("HBCTB05A"));
        assertEquals(member.id, ClaimsApi.of(server).cards.get("HBCTB05A").memberId);

        // A code is good once.
        Coupon again = Robolectric.buildActivity(Coupon.class).setup().get();
        type(again, R.id.etcode, "HBCTB05A");
        again.findViewById(R.id.btnuse).performClick();
        waitFor(() -> "该优惠码已被使用".equals(ShadowToast.getTextOfLatestToast()));

        CouponSuccess success = Robolectric.buildActivity(CouponSuccess.class, accepted).setup().get();
        assertTrue(text(success, R.id.tvinfo).contains("HBCTB05A"));
        success.findViewById(R.id.btninsure).performClick();
        // Insuring needs a complete profile; without one an alert is shown instead of the form.
        assertEquals("请先完善个人信息！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // With the profile complete the plan's rules are fetched and the purchase form opens.
        completeProfile(success);
        success.findViewById(R.id.btninsure).performClick();
        Intent form = nextStarted(success);
        assertEquals(DynamicInsurance.class.getName(), form.getComponent().getClassName());
        assertEquals("HBCTB05A", form.getStringExtra("coupon_use"));
    }

    @Test
    public void robSuccessGrabsASharedCouponAndOpensTheSharePanel() throws Exception {
        signedIn(0);
        // RobSuccess reads the plan and product name from the stored InsuranceInfo; the title
        // shows that name.
        InsuranceInfo insurance = new InsuranceInfo(new nornezo.android.data.Marker());
        insurance.planCode = "TB05";
        insurance.productName = "明日开抢意外险";
        new Utils().setInsuranceInfo(RuntimeEnvironment.getApplication(), insurance);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RobSuccess.class)
                .putExtra("checkjson", "").putExtra("cardNo", "C1");
        RobSuccess rob = Robolectric.buildActivity(RobSuccess.class, open).setup().get();
        assertEquals("明日开抢意外险", text(rob, R.id.tvtitle));

        // Sharing first fetches a coupon code from the server, then sets isShareCircle and shows
        // the share dialog.
        rob.findViewById(R.id.btnshare).performClick();
        waitFor(() -> rob.isShareCircle);
        assertTrue(server.requests.contains("POST /ws/GetCouponCodeByShare"));
        assertNotNull(rob.productName);
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    // ---------------------------------------------------------------- helpers

    /** A member named 张三 with this balance, signed in on the device through the app's login. */
    private Members.Member signedIn(double balance) throws Exception {
        Members.Member member = server.members.register(MOBILE, "secret1");
        member.name = "张三";
        member.balance = balance;
        // An activity built without setup serves only as the Context the client needs.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // UserLogin answers with the string "true" on success and stores the member locally as it
        // does in the app.
        assertEquals("true", new WebServiceClient(activity).UserLogin(MOBILE, "secret1", activity));
        return member;
    }

    /** A withdrawal made on the server beforehand, so the cash list has a record. */
    private void withdrawOnServer(Members.Member member, String amount) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Arguments: member id (through Utils.JM), holder, bank, card, branch, an empty field,
        // amount, province and city; the reply is JSON with a Status field.
        String answer = new WebServiceClient(activity).SaveClaimWithDraw(Utils.JM(member.id), "张三", "招商银行",
                CARD, "招商银行广州人民路支行", "", amount, "广东省", "广州市");
        assertTrue(answer, answer.contains("\"Status\":\"true\""));
    }

    /** A card stored on the device as RegisterBank stores one. */
    private void storeCard() throws Exception {
        CashCard card = new CashCard();
        // myid and memberid are filled the way RegisterBank fills them, so the withdrawal screen
        // finds this card for the signed-in member.
        card.setMyid(new Utils().getJMMemberId(RuntimeEnvironment.getApplication()));
        card.setMemberid(new Utils().GetLocalMemberInfo(RuntimeEnvironment.getApplication()).memberId);
        card.setUser("张三");
        card.setCard(CARD);
        card.setBank("招商银行");
        card.setProvince("广东省");
        card.setCity("广州市");
        card.setBankAddress("招商银行广州人民路支行");
        new CashCardDB(RuntimeEnvironment.getApplication()).AddCashCard(card);
    }

    private static List<CashCard> cards(Activity activity) throws Exception {
        // Cards are listed by the member id from getJMMemberId, the same key storeCard and
        // RegisterBank use.
        return new CashCardDB(activity).geCashCardList(new Utils().getJMMemberId(activity));
    }

    /** The stored member as the app keeps one with a complete profile. */
    private static void completeProfile(Activity activity) throws Exception {
        Utils utils = new Utils();
        nornezo.android.data.MemberInfo m = utils.GetLocalMemberInfo(activity);
        // Rewrites the local member with id type, id number, name, birthday and gender filled,
        // keeping the memberId, mobile and balance from login.
        utils.setLocalMemberInfo(activity, m.memberId, "", "身份证", "110101199003071234", "张三", m.mobile, "1",
                "", "", "", "", "1990年03月07日", "男", "", "", "", "", "", "", "", "", m.balance, "", "", "", "", "");
    }

    /** InstonyCash as PersonalInfo's 账户余额 opens it with the cash lock off. */
    private static InstonyCash startCash() throws Exception {
        PersonalInfo info = Robolectric.buildActivity(PersonalInfo.class).setup().get();
        // Tapping the balance on PersonalInfo is how InstonyCash opens; the target class is
        // checked before the screen is built.
        info.findViewById(R.id.tvinstonybalance).performClick();
        Intent open = nextStarted(info);
        assertEquals(InstonyCash.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(InstonyCash.class, open).setup().get();
    }

    private static int indexOf(List<nornezo.android.data.VaccineProduct> list, String name) throws Exception {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getProductName().equals(name)) {
                return i;
            }
        }
        // Throws instead of returning −1 so that a missing entry fails with its name.
        throw new AssertionError(name + " not listed");
    }

    /** Picks a row of the list in a pick-list dialog. */
    private static void pick(Dialog dialog, int position) throws Exception {
        ListView list = (ListView) dialog.findViewById(R.id.items);
        // Rows of the dialog's list are picked by position; idling runs what the pick posts.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down on the view, as the pickers listen for. */
    private static void tap(View view) throws Exception {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, since that is the event the pickers act on; the event is
        // recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
