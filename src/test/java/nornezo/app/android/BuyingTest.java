/*
 * Drives the buying screens under Robolectric against the local server that StandInServer starts,
 * checking both what each screen shows and what the server then holds. @Before registers a member,
 * stores it on the device as the signed-in member and keeps its Utils.JM form for request bodies.
 * Tests build one activity at a time from an intent shaped like its caller's, click views, and
 * poll with waitFor wherever work finishes off the main thread. Helpers chain the flow:
 * confirmIntent feeds ConfirmInsurance, confirmAndPay picks up the started PaymentPlatform intent,
 * freePolicy makes a policy without paying, and documentDetails opens a policy. post, get and read
 * reach the server directly over HttpURLConnection, and each requires HTTP 200.
 */
package nornezo.app.android;

import static nornezo.app.android.TestHelpers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

import nornezo.android.data.InsurantItem;
import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;
import nornezo.server.BuyingApi;
import nornezo.server.Members;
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

/**
 * Buying: insured people, confirming an order, paying it, and the policy it becomes, against the
 * stand-in server. Each screen is started with the extras its caller in the app passes.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyingTest {

    /**
     * The document number of every person named 张三 here. saveInsurant cuts the birthday from
     * characters 6 to 13, so it gives 1990-01-01, the birthday the first test also expects back
     * from the add form.
     */
    private static final String ID_CARD = "110101199001011234";

    private StandInServer server;
    private Application app;
    private Members.Member member;
    /**
     * The member id passed through Utils.JM. It is the form sent as memberId to saveInsurant and
     * as memberid inside instonypolicyjson.
     */
    private String jmMemberId;

    @Before
    public void startServer() {
        server = StandInServer.start();
        // Runs before any screen is built in a test, so the settings already carry this server's
        // port when the screens start.
        StandInServer.loadSettings(server.port());
        app = RuntimeEnvironment.getApplication();
        member = server.members.register("13800000001", "secret1");
        // setLocalMemberInfo takes its fields by position. Only the id, the mobile and one "0" are
        // filled, which is enough for these screens to treat the member as signed in.
        new Utils().setLocalMemberInfo(app, member.id, "", "", "", "", member.mobile, "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "0", "", "", "", "", "");
        jmMemberId = Utils.JM(member.id);
    }

    @After
    public void stopServer() {
        // Both are static and some tests set them, so they are reset here; otherwise a paid Alipay
        // answer or a WeChat error code would carry over into the next test.
        PayTask.paid = false;
        WXAPIFactory.payErrCode = null;
        server.stop();
    }

    // ------------------------------------------------------------ 1. insured people

    @Test
    public void anAddedInsuredPersonIsListedAndChosen() throws Exception {
        // Type 3 opens the form in the mode whose save finishes with RESULT_FIRST_USER, as checked
        // below.
        AddInsuredPeople add = addForm(3);
        add.nameEdit.setText("张三");
        add.documentTypeEdit.setText("身份证");
        add.documentEdit.setText(ID_CARD);
        add.findViewById(R.id.btnsave).performClick();
        // The save goes to the server in the background, so the test polls until the form finishes
        // instead of checking the result at once.
        waitFor(() -> add.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(add).getResultCode());

        // A maximum of "2" gives the multi-choice screen with an OK button. "[]" means nobody is
        // already linked, so every saved person is listed.
        SelectInsurancePeople select = selectPeople("2", "[]");
        // Binds row 0 straight through the adapter, so no layout pass is needed to reach the row's
        // views.
        View row = select.listView.getAdapter().getView(0, null, select.listView);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tvtruename)).getText().toString());
        assertEquals("身份证-" + ID_CARD, ((TextView) row.findViewById(R.id.tvdocumentnumber)).getText().toString());
        // Clicking tvdel toggles the row's check. The tag read below is what records it.
        row.findViewById(R.id.tvdel).performClick();
        // bound again, as when the row scrolls back, it still shows the check
        row = select.listView.getAdapter().getView(0, row, select.listView);
        // A tag of 1 marks the person as chosen; the OK button below returns only the people
        // marked this way.
        assertEquals(1, row.findViewById(R.id.tvdel).getTag());
        select.findViewById(R.id.btnok).performClick();
        // The multi-choice path answers with result code 4 and a JSON array in peopleJson. The
        // single-choice path in a later test answers with 5 and a single object.
        assertEquals(4, shadowOf(select).getResultCode());
        List<InsurantItem> chosen = JSON.parseArray(
                shadowOf(select).getResultIntent().getStringExtra("peopleJson"), InsurantItem.class);
        assertEquals(1, chosen.size());
        // The list is loaded back from the server, so these fields show what the form derived and
        // the server stored. Born 1990, the person counts as an adult, "Y".
        assertEquals("1990-01-01", chosen.get(0).getBirthday());
        assertEquals("M", chosen.get(0).getGender());
        assertEquals("Y", chosen.get(0).getIsAdult());
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() throws Exception {
        AddInsuredPeople add = addForm(0);
        // Saving an empty form gathers every missing field into one toast, so all three messages
        // appear in the same text.
        add.findViewById(R.id.btnsave).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.contains("请输入被保险人姓名"));
        assertTrue(toast.contains("请选择证件类型"));
        assertTrue(toast.contains("请选择性别"));

        add.nameEdit.setText("李四");
        add.documentTypeEdit.setText("身份证");
        add.documentEdit.setText("12345");
        add.sexEdit.setText("女");
        // Ten days before today breaks the rule that the birthday must be at least 28 days back,
        // and the 5-digit number breaks the 15 or 18 digit rule. Both messages come from one
        // click.
        add.birthdayEdit.setText(Utils.DateToString(Utils.getAddDay(-10)));
        add.findViewById(R.id.btnsave).performClick();
        toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.contains("身份证号码应为15位或18位"));
        assertTrue(toast.contains("出生日期须在28天以前"));
        // server.requests records each request as "METHOD path". Its absence shows that the checks
        // stopped the save before any network call.
        assertFalse(server.requests.contains("POST /data/member/saveInsurant"));
    }

    @Test
    public void anIdentityCardNumberGivesBirthdayAndSex() {
        AddInsuredPeople add = addForm(0);
        add.documentTypeEdit.setText("身份证");
        // The fields update as the number is typed, with no wait needed. For 18 digits the date is
        // characters 6 to 13, 19851224, shown as 1985年12月24日.
        add.documentEdit.setText("110101198512240026");
        assertEquals("1985年12月24日", add.birthdayEdit.getText().toString());
        assertEquals("女", add.sexEdit.getText().toString());
        // For 15 digits the date is the six characters 851224, read as 1985-12-24.
        add.documentEdit.setText("110101851224003");
        assertEquals("1985年12月24日", add.birthdayEdit.getText().toString());
        assertEquals("男", add.sexEdit.getText().toString());
        // A number of neither length clears the birthday the earlier numbers had filled in.
        add.documentEdit.setText("1101011985");
        assertEquals("", add.birthdayEdit.getText().toString());
    }

    @Test
    public void oneAtATimeAndAlreadyLinkedPeopleAreLeftOut() throws Exception {
        saveInsurant("张三", ID_CARD);
        // Saved straight through the server, so the selection screen loads both people. This
        // number carries a 2015 birthday, so 王五 is a minor.
        saveInsurant("王五", "110101201501011256");
        // Already-linked people are matched by name and documentNumber. 张三 is left out, so only 王五
        // remains and the count below is 1.
        String linked = "[{\"name\":\"张三\",\"documentNumber\":\"" + ID_CARD + "\"}]";
        SelectInsurancePeople select = selectPeople("1", linked);
        // With a maximum of one, the bottom bar with the OK button is hidden and a row click picks
        // the person straight away.
        assertEquals(View.GONE, select.findViewById(R.id.rlbottom).getVisibility());
        assertEquals(1, select.listView.getAdapter().getCount());
        View row = select.listView.getAdapter().getView(0, null, select.listView);
        row.findViewById(R.id.rl).performClick();
        // The pick is posted to the main looper; idling runs it before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, shadowOf(select).getResultCode());
        InsurantItem chosen = JSON.parseObject(
                shadowOf(select).getResultIntent().getStringExtra("peopleJson"), InsurantItem.class);
        assertEquals("王五", chosen.getName());
        // Born in 2015, 王五 is returned as not adult, "N".
        assertEquals("N", chosen.getIsAdult());
    }

    @Test
    public void aListedPersonIsShownAndDeleted() throws Exception {
        saveInsurant("张三", ID_CARD);
        InsurancePeopleList list = Robolectric.buildActivity(InsurancePeopleList.class).setup().get();
        // The list loads asynchronously, and the adapter is set only when the server's answer
        // arrives.
        waitFor(() -> list.listView.getAdapter() != null);
        View row = list.listView.getAdapter().getView(0, null, list.listView);
        row.findViewById(R.id.rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(AddInsuredPeople.class.getName(), detail.getComponent().getClassName());
        // Type 2 opens the form for an existing person; in this mode the save button deletes the
        // person, as the rest of the test shows.
        assertEquals(2, detail.getIntExtra("type", -1));

        AddInsuredPeople add = Robolectric.buildActivity(AddInsuredPeople.class, detail).setup().get();
        // In this mode the fields carry their labels as well as the values.
        assertEquals("被保人姓名: 张三", add.nameEdit.getText().toString());
        assertEquals("证件类型: 身份证", add.documentTypeEdit.getText().toString());
        add.findViewById(R.id.btnsave).performClick();
        waitFor(() -> add.isFinishing());
        // After deleting, the form starts the list again, and the server no longer holds any
        // insured person for the member.
        assertEquals(InsurancePeopleList.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(BuyingApi.of(server).insurants.get(member.id).isEmpty());
    }

    // ------------------------------------------------------------ 2. confirming

    @Test
    public void theOrderIsConfirmedAndGoesOnToPayment() throws Exception {
        // A priced order of "59" with no coupon.
        ConfirmInsurance confirm = Robolectric.buildActivity(ConfirmInsurance.class, confirmIntent("59", "")).setup().get();
        LinearLayout people = (LinearLayout) confirm.findViewById(R.id.llpeoplelist);
        // One row for each entry in instonypolicyinsurants of the intent's instonypolicyjson.
        assertEquals(1, people.getChildCount());
        assertEquals("张三", ((TextView) people.getChildAt(0).findViewById(R.id.tvtruename)).getText().toString());
        // TB plans show the identity card number masked
        assertEquals("身份证 - " + Utils.hiddenIDNum(ID_CARD),
                ((TextView) people.getChildAt(0).findViewById(R.id.tvdocumentnumber)).getText().toString());
        // tvprice shows the totalprice extra unchanged.
        assertEquals("59", ((TextView) confirm.findViewById(R.id.tvprice)).getText().toString());
        // 查看 opens the plan's page, whose address the plan's rules gave
        confirm.findViewById(R.id.productnametitle).performClick();
        Intent page = shadowOf(confirm).getNextStartedActivity();
        assertEquals(Tips.class.getName(), page.getComponent().getClassName());
        // The address handed to Tips is fetched from the server directly, and the page must carry
        // the plan's title.
        assertTrue(get(page.getStringExtra("url")).contains("<title>手机碎屏险</title>"));

        Intent payment = confirmAndPay(confirm);
        assertEquals("59", payment.getStringExtra("price"));
        // The order number travels to PaymentPlatform in the Remark field of orderJson. It is the
        // key of the order the server recorded.
        String orderNum = new org.json.JSONObject(payment.getStringExtra("orderJson")).getString("Remark");
        BuyingApi.Order order = BuyingApi.of(server).orders.get(orderNum);
        assertEquals(member.id, order.memberId);
        // Confirming creates an unpaid order and no policy; a policy exists only after payment.
        assertFalse(order.paid);
        assertTrue(BuyingApi.of(server).policiesOf(member.id).isEmpty());
    }

    @Test
    public void aFreeOrderNeedsNoPaymentAndIsAPolicyAtOnce() throws Exception {
        ConfirmInsurance confirm = Robolectric.buildActivity(ConfirmInsurance.class, confirmIntent("0", "COUPON1")).setup().get();
        // A price of "0" with coupon COUPON1 hides the price row.
        assertEquals(View.GONE, confirm.findViewById(R.id.tvprice).getVisibility());
        confirm.findViewById(R.id.btnnext).performClick();
        waitFor(() -> confirm.isFinishing());
        // A free order skips PaymentPlatform. Confirm finishes with result code -12, and the
        // server already holds the policy.
        assertEquals(-12, shadowOf(confirm).getResultCode());
        assertEquals(1, BuyingApi.of(server).policiesOf(member.id).size());
    }

    // ------------------------------------------------------------ 3. paying

    @Test
    public void anUnpaidAlipayPaymentSaysSoAndMakesNoPolicy() throws Exception {
        PaymentPlatform platform = paymentPlatform();
        // prl4 is the Alipay row. With PayTask.paid left false, the payment ends with the 取消支付
        // toast.
        platform.findViewById(R.id.prl4).performClick();
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(platform).getNextStartedActivity());
        // The payment details are still requested from the server before the cancel, but no policy
        // results.
        assertTrue(server.requests.contains("POST /ws/GetPayInfo"));
        assertTrue(BuyingApi.of(server).policiesOf(member.id).isEmpty());
    }

    @Test
    public void aPaidAlipayPaymentShowsTheResultPageAndThePolicyAppears() throws Exception {
        PayTask.paid = true;
        PaymentPlatform platform = paymentPlatform();
        platform.findViewById(R.id.prl4).performClick();
        // Payment runs off the main thread, so the test waits for PayView to be started.
        waitFor(() -> shadowOf(platform).peekNextStartedActivity() != null);
        Intent next = shadowOf(platform).getNextStartedActivity();
        assertEquals(PayView.class.getName(), next.getComponent().getClassName());

        PayView payView = Robolectric.buildActivity(PayView.class, next).setup().get();
        String url = shadowOf(payView.webView).getLastLoadedUrl();
        // PayView loads the afterPayment page for the platform's chargeNum, which is the order
        // number that the result pages are keyed by.
        assertTrue(url.contains("/page/afterPayment?OrderNum=" + platform.chargeNum));
        // what the web view would fetch
        assertTrue(get(url).contains("bxhbc/ReturnUrl"));
        List<BuyingApi.Policy> policies = BuyingApi.of(server).policiesOf(member.id);
        assertEquals(1, policies.size());
        // The policy carries the order's premium of "59".
        assertEquals("59", policies.get(0).premium);
        assertTrue(get(url.substring(0, url.indexOf("/page/")) + "/page/bxhbc/ReturnUrl?OrderNum="
                + platform.chargeNum).contains(policies.get(0).policyNum));
    }

    @Test
    public void weChatAnswersReachThePaymentScreen() throws Exception {
        // -2 is the WeChat answer the screen turns into the 取消支付 toast. The same platform is then
        // used again with 0, which leads on to PayView.
        WXAPIFactory.payErrCode = -2;
        PaymentPlatform platform = paymentPlatform();
        // prl5 is the WeChat row. answerWeChat then delivers the answer through
        // WXPayEntryActivity.
        platform.findViewById(R.id.prl5).performClick();
        answerWeChat(platform);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

        WXAPIFactory.payErrCode = 0;
        platform.findViewById(R.id.prl5).performClick();
        answerWeChat(platform);
        Intent next = shadowOf(platform).getNextStartedActivity();
        assertEquals(PayView.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void thePaidPageOffersSharingWithTheOrdersCoupon() throws Exception {
        Intent intent = new Intent(app, PayView.class);
        String base = "http://127.0.0.1:" + server.port();
        // PayView is opened directly with only the url extra, and the OrderNum is not checked
        // against an order.
        intent.putExtra("url", base + "/page/afterPayment?OrderNum=X");
        PayView payView = Robolectric.buildActivity(PayView.class, intent).setup().get();
        assertEquals(View.GONE, payView.shareButton.getVisibility());
        // Calls the web view client's onPageFinished with the ReturnUrl address, as the web view
        // would on reaching it. This switches the title to 支付成功 and reveals the share button.
        shadowOf(payView.webView).getWebViewClient().onPageFinished(payView.webView,
                base + "/page/bxhbc/ReturnUrl?OrderNum=X");
        assertEquals("支付成功", payView.titleText.getText().toString());
        assertEquals(View.VISIBLE, payView.shareButton.getVisibility());
        payView.shareButton.performClick();
        // Sharing first asks the server for a coupon code, then shows the dialog titled 分享到. The
        // test waits for both.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "分享到".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertTrue(server.requests.contains("POST /ws/GetCouponCodeByShare"));
        // Back from this page finishes with result code 1.
        payView.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(payView).getResultCode());
    }

    @Test
    public void insureSuccessShowsItsPageAndGoesHome() {
        Intent intent = new Intent(app, InsureSuccess.class);
        intent.putExtra("showtype", "3");
        intent.putExtra("policyNum", "P1");
        InsureSuccess success = Robolectric.buildActivity(InsureSuccess.class, intent).setup().get();
        // showtype "3" makes InsureSuccess load the badPhoneClaim page.
        assertTrue(shadowOf(success.webView).getLastLoadedUrl().endsWith("/page/badPhoneClaim"));
        success.findViewById(R.id.btnback).performClick();
        assertEquals(Main.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------ 4. the policy

    @Test
    public void aPolicyIsShownAndItsPdfDownloaded() throws Exception {
        String policyNum = freePolicy();
        DocumentDetails details = documentDetails(policyNum, "1");
        LinearLayout rows = (LinearLayout) details.findViewById(R.id.llbaseinfo);
        // Base info rows are positional: row 2 holds the premium, ￥0 for a free policy, and row 4
        // holds the insured name.
        assertEquals("￥0", ((TextView) rows.getChildAt(2).findViewById(R.id.productname)).getText().toString());
        assertEquals("张三", ((TextView) rows.getChildAt(4).findViewById(R.id.productname)).getText().toString());
        details.findViewById(R.id.productnametitle).performClick();
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The PDF address is the server's policyPdf path named after the policy number. Fetching
        // it checks that the body starts with the %PDF header.
        assertTrue(view.getDataString().endsWith("/data/store/policyPdf/" + policyNum + ".pdf"));
        assertTrue(get(view.getDataString()).startsWith("%PDF"));
    }

    @Test
    public void anotherMembersPolicyHasNoPdf() throws Exception {
        String policyNum = freePolicy();
        Members.Member other = server.members.register("13800000002", "secret2");
        // Switches the signed-in member on the device to someone who does not own the policy.
        new Utils().setLocalMemberInfo(app, other.id, "", "", "", "", other.mobile, "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "0", "", "", "", "", "");
        DocumentDetails details = documentDetails(policyNum, "1");
        details.findViewById(R.id.productnametitle).performClick();
        // The server refuses the other member's PDF, the screen shows the server's message, and no
        // viewer is started.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("凭证/保单号未找到或已经撤销!"));
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aPhotoClaimIsUploadedAndThePolicyIsUnderClaim() throws Exception {
        String policyNum = freePolicy();
        // Claim type "3" makes the next button open the photo upload for a result.
        DocumentDetails details = documentDetails(policyNum, "3");
        details.findViewById(R.id.btnnext).performClick();
        Intent upload = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(ClaimUpload.class.getName(), upload.getComponent().getClassName());

        ClaimUpload claim = Robolectric.buildActivity(ClaimUpload.class, upload).setup().get();
        claim.findViewById(R.id.btnsubmit).performClick();
        // Without a photo, submitting only shows a toast.
        assertEquals("请先选择理赔照片", ShadowToast.getTextOfLatestToast());
        // Sets the photo field directly, in place of the picker, with a 20 by 20 bitmap.
        claim.photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        claim.findViewById(R.id.btnsubmit).performClick();
        waitFor(() -> claim.isFinishing());
        assertEquals(1, shadowOf(claim).getResultCode());
        // A successful upload moves the server's policy into the 理赔中 flow status, and the upload
        // screen finishes with result code 1.
        assertEquals("理赔中", BuyingApi.of(server).policies.get(policyNum).flowStatus);

        // Hands the upload's result back to DocumentDetails, which then offers to follow the
        // claim's progress.
        shadowOf(details).receiveResult(upload, 1, null);
        assertEquals("查看理赔进度", ((Button) details.findViewById(R.id.btnnext)).getText().toString());
    }

    // ------------------------------------------------------------ helpers

    private AddInsuredPeople addForm(int type) {
        Intent intent = new Intent(app, AddInsuredPeople.class);
        intent.putExtra("type", type);
        return Robolectric.buildActivity(AddInsuredPeople.class, intent).setup().get();
    }

    /** As DynamicInsurance's SelectPeopleClickListener opens it. */
    private SelectInsurancePeople selectPeople(String max, String peopleJson) throws Exception {
        Intent intent = new Intent(app, SelectInsurancePeople.class);
        intent.putExtra("maxinsurantcount", max);
        intent.putExtra("peopleJson", peopleJson);
        SelectInsurancePeople select = Robolectric.buildActivity(SelectInsurancePeople.class, intent).setup().get();
        // The people list arrives from the server asynchronously, so the helper returns only once
        // the adapter is set.
        waitFor(() -> select.listView.getAdapter() != null);
        return select;
    }

    /** As DynamicInsurance's DynamicInsuranceSubmitClickListener opens ConfirmInsurance. */
    private Intent confirmIntent(String price, String coupon) {
        Intent intent = new Intent(app, ConfirmInsurance.class);
        intent.putExtra("checkjson", "");
        intent.putExtra("showtype", "1");
        intent.putExtra("productname", "手机碎屏险");
        intent.putExtra("coupon_use", coupon);
        intent.putExtra("needcheck", "N");
        intent.putExtra("area", "365");
        intent.putExtra("img1", "");
        intent.putExtra("maxclaimcount", "1");
        // The plan rules are fetched from the server for TB02, so the intent carries the page
        // address that the 查看 click opens.
        intent.putExtra("paramsJson", new WebServiceClient(app).GetPlanCodeCondition("TB02"));
        intent.putExtra("startDate", "");
        intent.putExtra("endDate", "");
        intent.putExtra("totalprice", price);
        // The policy JSON keeps a premium of "59", but the insured person's premium follows the
        // price argument. With "0" and a coupon, confirmIntent gives the free order that
        // freePolicy relies on.
        intent.putExtra("instonypolicyjson", "{\"memberid\":\"" + jmMemberId + "\",\"encoder\":\"\","
                + "\"plancode\":\"TB02\",\"premium\":\"59\",\"startdate\":\"2030-01-01 00:00:00\","
                + "\"enddate\":\"2030-12-31 23:59:59\",\"instonypolicyinsurants\":[{\"username\":\"张三\","
                + "\"birthday\":\"1990-01-01 00:00:00\",\"gender\":\"M\",\"idtp\":\"I\",\"idnum\":\"" + ID_CARD
                + "\",\"mobile\":\"" + member.mobile + "\",\"premium\":\"" + price + "\"}]}");
        intent.putExtra("baseinfojson", "[{\"columnId\":\"productname\",\"columnName\":\"服务名称\",\"columnValue\":\"手机碎屏险\"}]");
        intent.putExtra("picturejson", "[]");
        return intent;
    }

    private Intent confirmAndPay(ConfirmInsurance confirm) throws Exception {
        confirm.findViewById(R.id.btnnext).performClick();
        // Confirming posts the order off the main thread, so the helper waits for the next screen
        // to be started.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent payment = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PaymentPlatform.class.getName(), payment.getComponent().getClassName());
        return payment;
    }

    private PaymentPlatform paymentPlatform() throws Exception {
        ConfirmInsurance confirm = Robolectric.buildActivity(ConfirmInsurance.class, confirmIntent("59", "")).setup().get();
        // PaymentPlatform is built from the intent ConfirmInsurance started, so it receives the
        // real order number and price.
        return Robolectric.buildActivity(PaymentPlatform.class, confirmAndPay(confirm)).setup().get();
    }

    /** WeChat opens the app's WXPayEntryActivity with its answer. */
    private void answerWeChat(PaymentPlatform platform) throws Exception {
        waitFor(() -> shadowOf(platform).peekNextStartedActivity() != null);
        Intent answer = shadowOf(platform).getNextStartedActivity();
        assertEquals("nornezo.app.android.wxapi.WXPayEntryActivity", answer.getComponent().getClassName());
        // Only create is run, which is enough for the entry activity to take the answer from its
        // intent.
        Robolectric.buildActivity(nornezo.app.android.wxapi.WXPayEntryActivity.class, answer).create();
        // Idles the main looper so the answer reaches the payment screen before the caller checks
        // toasts or started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A policy of the signed-in member: a free order (with a coupon) placed as ConfirmInsurance places it. */
    private String freePolicy() throws Exception {
        ConfirmInsurance confirm = Robolectric.buildActivity(ConfirmInsurance.class, confirmIntent("0", "COUPON1")).setup().get();
        confirm.findViewById(R.id.btnnext).performClick();
        waitFor(() -> confirm.isFinishing());
        // The member has no other policies in these tests, so the first one is the policy just
        // made.
        return BuyingApi.of(server).policiesOf(member.id).get(0).policyNum;
    }

    /** As the claim list's ClaimDetailHandler opens DocumentDetails. */
    private DocumentDetails documentDetails(String policyNum, String claimType) throws Exception {
        // Extras are filled from the server's own policy record, so the screen gets values
        // consistent with what the server will answer.
        BuyingApi.Policy policy = BuyingApi.of(server).policies.get(policyNum);
        Intent intent = new Intent(app, DocumentDetails.class);
        intent.putExtra("status", policy.flowStatus);
        intent.putExtra("people", policy.insurantNames);
        intent.putExtra("premium", policy.premium);
        intent.putExtra("begintime", policy.startDate);
        intent.putExtra("endtime", policy.endDate);
        intent.putExtra("claimpicture", "0");
        intent.putExtra("claimtype", claimType);
        intent.putExtra("policyNum", policyNum);
        intent.putExtra("planCode", policy.planCode);
        intent.putExtra("claimcount", "0");
        intent.putExtra("openurl", "");
        intent.putExtra("img1", policy.img1);
        intent.putExtra("img2", "");
        intent.putExtra("productname", policy.productName);
        DocumentDetails details = Robolectric.buildActivity(DocumentDetails.class, intent).setup().get();
        LinearLayout rows = (LinearLayout) details.findViewById(R.id.llbaseinfo);
        // Base info rows are added after a server reply, so the helper waits until at least one
        // row exists.
        waitFor(() -> rows.getChildCount() > 0);
        return details;
    }

    private void saveInsurant(String name, String idnum) throws Exception {
        // Characters 6 to 13 of the number give the birthday. For ID_CARD: "1990", "01", "01", so
        // "1990-01-01".
        String birthday = idnum.substring(6, 10) + "-" + idnum.substring(10, 12) + "-" + idnum.substring(12, 14);
        // The name is URL-encoded because the form body may only carry ASCII. Gender is always
        // sent as M and the document type as I.
        String reply = post("/data/member/saveInsurant", "memberId=" + jmMemberId + "&username="
                + URLEncoder.encode(name, "UTF-8") + "&gender=M&birthday=" + birthday + "&idtp=I&idnum=" + idnum);
        // The reply is passed as the failure message so that an unexpected answer is shown in
        // full.
        assertTrue(reply, reply.contains("\"code\":\"200\""));
    }

    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        // Enabling output makes HttpURLConnection send the request as a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static String get(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static String read(HttpURLConnection c) throws Exception {
        // The status is checked first, so a non-200 reply fails with the code instead of an
        // exception from getInputStream.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream. Since the buffer is never empty, the loop
            // never sees 0 before the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decodes the whole body at once, so a multi-byte character split across two reads
            // stays intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

}
