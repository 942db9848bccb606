/*
 * Tests the products screens under Robolectric against an in-process server. startServer gives the
 * app a token and mounted external storage before each test. Helpers then seed a member and the
 * product that the calling screen would have stored through Utils, and each test builds its screen
 * with the intent the caller would pass. Where screens hand off, the next started intent is read
 * from the shadow and used to build the following screen, so several tests walk a whole chain.
 * Server replies come off the main thread, so waitFor polls for the visible effect. Pages the web
 * views would load are fetched directly with get, and state held by the server's API objects is
 * read back to confirm what a tap recorded.
 */
package nornezo.app.android;

import static nornezo.app.android.TestHelpers.hoursFromNow;
import static nornezo.app.android.TestHelpers.nextStarted;
import static nornezo.app.android.TestHelpers.texts;
import static nornezo.app.android.TestHelpers.toastText;
import static nornezo.app.android.TestHelpers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Marker;
import nornezo.android.data.WebServiceClient;
import nornezo.android.tools.xlistview.XListView;
import nornezo.android.entities.NotificationAlertDB;
import nornezo.android.utils.Utils;
import nornezo.server.AccidentApi;
import nornezo.server.BuyingApi;
import nornezo.server.ClaimsApi;
import nornezo.server.Members;
import nornezo.server.ProductsApi;
import nornezo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The products area against the stand-in server: the product page (ProductDetail), a policy's
 * detail with its PDF (InsuranceDetailView), web pages (WebInsurance), wishes (Want), scanned codes
 * (CaptureProduct, JiamaShowActivity) and the pregnancy cover (PregnancySelect, PregnancyProduct,
 * ExchangeService). Each screen starts with what its caller in the app stores and passes.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    /**
     * Every member made by member() gets this number. The refusal tests therefore show that access
     * follows the member, not the ID number.
     */
    private static final String ID_CARD = "110101199001011234";

    /**
     * A new server per test, so its members, grabs, wants and logged requests start empty each
     * time.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void startServer() {
        server = StandInServer.start();
        StandInServer.loadSettings(server.port());
        app = RuntimeEnvironment.getApplication();
        // Stores a server-issued token before any screen is built. Logged-out flows and the
        // partner page URL read this stored token.
        new Utils().setLocalToken(app, server.issueToken());
        // External storage reports as mounted, so screens that check for it before writing find it
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // ------------------------------------------------------------ 1. the product page

    @Test
    public void theProductPageGoesOnToLoginOrToThePurchaseForm() throws Exception {
        // The product page takes its product from what Utils stored, not from the intent, which is
        // why an empty Intent is passed.
        secondPageProduct("8", "TB06", "家庭财产险", "80");
        ProductDetail loggedOut = Robolectric.buildActivity(ProductDetail.class, new Intent()).setup().get();
        assertEquals("家庭财产险", ((TextView) loggedOut.findViewById(R.id.tvtitle)).getText().toString());
        assertEquals("立即投保", loggedOut.buyButton.getText().toString());
        assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.btnwant).getVisibility());
        String page = shadowOf(loggedOut.webView).getLastLoadedUrl();
        // When logged out, memberID is empty and planCode appears twice. The trailing f value is
        // not checked.
        assertTrue(page, page.startsWith(base() + "/page/product?planCode=TB06&memberID=&planCode=TB06&f="));
        // Fetches the same URL to show the server serves a page that names the product.
        assertTrue(get(page).contains("家庭财产险"));
        loggedOut.buyButton.performClick();
        Intent login = shadowOf(loggedOut).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals("productdetail", login.getStringExtra("backacitvicy"));
        assertTrue(loggedOut.isFinishing());

        // Storing a member locally is what makes the next page treat the device as signed in.
        member("身份证");
        final ProductDetail page2 = Robolectric.buildActivity(ProductDetail.class, new Intent()).setup().get();
        page2.buyButton.performClick();
        // The buy path waits on a server reply before it starts the form, so the started intent is
        // polled rather than read at once.
        waitFor(() -> shadowOf(page2).peekNextStartedActivity() != null);
        Intent form = shadowOf(page2).getNextStartedActivity();
        assertEquals(DynamicInsurance.class.getName(), form.getComponent().getClassName());
        assertEquals("2", form.getStringExtra("showtype"));
        assertEquals("TB06", form.getStringExtra("plancode"));
        // paramsJson carries the form's field definitions, which here include the house-address
        // field.
        assertTrue(form.getStringExtra("paramsJson").contains("房屋地址"));
    }

    @Test
    public void grabbingAFreeProductWinsItsCouponOnceThenSaysItIsAlreadyOrdered() throws Exception {
        Members.Member m = member("身份证");
        // A price of 0, a countDown flag of 0 and an empty start date make the button the free
        // grab, 免费抢.
        mainProduct("7", "TB05", "0", "0", "");
        final ProductDetail page = Robolectric.buildActivity(ProductDetail.class, new Intent()).setup().get();
        assertEquals("免费抢", page.buyButton.getText().toString());
        page.buyButton.performClick();
        waitFor(() -> page.alertDialogView != null && page.alertDialogView.isShowing());
        assertTrue(texts(page.alertDialogView).contains("恭喜您，抢购成功"));
        // The server records each grab as memberId|productId.
        assertTrue(AccidentApi.of(server).grabs.contains(m.id + "|7"));
        // The coupon text the page keeps must begin with QC.
        assertTrue(page.defaultText, page.defaultText.startsWith("QC"));

        // Uses the same stored product, so the server now refuses the grab. The page routes that
        // refusal to RobSuccess with the server's JSON in checkjson.
        final ProductDetail again = Robolectric.buildActivity(ProductDetail.class, new Intent()).setup().get();
        again.buyButton.performClick();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent result = shadowOf(again).getNextStartedActivity();
        assertEquals(RobSuccess.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getStringExtra("checkjson").contains("您已经抢购过该产品了"));
    }

    @Test
    public void beforeTheSaleTheButtonCountsDownAndKeepsTheReminder() throws Exception {
        // The start lies two hours ahead, which puts the page in its countdown state.
        String start = hoursFromNow(2);
        mainProduct("3", "TB03", "30", "1", start);
        final ProductDetail page = Robolectric.buildActivity(ProductDetail.class, new Intent()).setup().get();
        // The first tick shows 01:5x, so only that prefix is compared and the test does not depend
        // on exact timing.
        assertTrue(page.buyButton.getText().toString(), page.buyButton.getText().toString().startsWith("距开抢 01:5"));
        waitFor(() -> page.countDownTimer != null);
        // Tag "1" means the reminder is off. Each click toggles the tag between "1" and "0" and
        // shows the matching toast.
        assertEquals("1", page.buyButton.getTag());
        page.buyButton.performClick();
        assertEquals("开抢提醒已开启", toastText());
        assertEquals("0", page.buyButton.getTag());
        // Switching the reminder on writes an alert keyed by plan code and by the start time in
        // milliseconds.
        assertTrue(new NotificationAlertDB(app).getNotificationAlert("TB03", Utils.Millions(start)));
        page.buyButton.performClick();
        assertEquals("开抢提醒已关闭", toastText());
        assertEquals("1", page.buyButton.getTag());
        // 86401000 ms is one day plus one second (86400000 + 1000), so days get their own unit
        // ahead of hh:mm:ss.
        assertEquals("距开抢 1天00:00:01", page.formatDuration(86401000L));
    }

    @Test
    public void theButtonFollowsTheSaleAndTheProduct() throws Exception {
        member("身份证");
        secondPageProduct("9", "TB07", "宠物责任险", "45");
        InsuranceInfo soldOut = new Utils().GetInsuranceInfo(app);
        // Rewriting the stored status to 2 is enough to make the page show sold out. Tapping then
        // only opens a dialog that says so.
        soldOut.status = "2";
        new Utils().setInsuranceInfo(app, soldOut);
        ProductDetail page = Robolectric.buildActivity(ProductDetail.class, new Intent()).setup().get();
        assertEquals("已抢光", page.buyButton.getText().toString());
        page.buyButton.performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("该产品已经被抢光了"));

        // A Main-list product with plan TB02 turns the button into an application. The tap opens
        // the scanner activity with type 2 and the plan code.
        mainProduct("2", "TB02", "59", "0", "");
        ProductDetail phone = Robolectric.buildActivity(ProductDetail.class, new Intent()).setup().get();
        assertEquals("立即申请", phone.buyButton.getText().toString());
        phone.buyButton.performClick();
        Intent scan = shadowOf(phone).getNextStartedActivity();
        assertEquals("com.zxing.activity.CaptureActivity", scan.getComponent().getClassName());
        assertEquals(2, scan.getIntExtra("type", 0));
        assertEquals("TB02", scan.getStringExtra("plancode"));
    }

    // ------------------------------------------------------------ 2. a policy's detail and PDF

    @Test
    public void thePolicyDetailDownloadsItsPdfAndOpensIt() throws Exception {
        Members.Member m = member("身份证");
        // Issues a free policy through the buying API, so a real policy number exists for this
        // member.
        String policyNum = freePolicy(m, "TB02");
        Intent intent = new Intent().putExtra("policynum", policyNum).putExtra("plancode", "TB02");
        final InsuranceDetailView view = Robolectric.buildActivity(InsuranceDetailView.class, intent).setup().get();
        String page = shadowOf(view.webView).getLastLoadedUrl();
        // The detail page is loaded with the policy number passed in the intent.
        assertTrue(page, page.startsWith(base() + "/page/policy?policyNum=" + policyNum));
        assertTrue(get(page).contains("保单号：" + policyNum));

        view.menuButton.performClick();
        assertTrue(view.popupWindow.isShowing());
        assertEquals("查看凭证", ((TextView) view.popupView.findViewById(R.id.tvdownload)).getText().toString());
        view.menuItemLayout1.performClick();
        // Choosing the first menu item dismisses the popup and sets popupWindow to null before the
        // download question appears.
        assertNull(view.popupWindow);
        // The question follows a server reply, so the test polls until the latest dialog is an
        // AlertDialog with that text.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && texts(ShadowDialog.getLatestDialog()).contains("是否下载电子保单"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // downloadFile is set once the file is saved, and a second dialog then offers to open it.
        waitFor(() -> view.downloadFile != null && texts(ShadowDialog.getLatestDialog()).contains("是否打开"));
        assertEquals(policyNum + ".pdf", view.downloadFile.getName());
        // Reads the first four bytes, because PDF files begin with %PDF. This proves real PDF
        // content was saved, not an error page.
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(view.downloadFile)) {
            in.read(head);
        }
        assertEquals("%PDF", new String(head, StandardCharsets.US_ASCII));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work, so the viewer intent has been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
    }

    @Test
    public void anotherMembersPolicyHasNoPdfAndNoPage() throws Exception {
        Members.Member owner = member("身份证");
        String policyNum = freePolicy(owner, "TB02");
        // The second member replaces the first in local storage, so the same policy number is now
        // requested by someone who does not own it.
        member("身份证");
        Intent intent = new Intent().putExtra("policynum", policyNum).putExtra("plancode", "TB02");
        final InsuranceDetailView view = Robolectric.buildActivity(InsuranceDetailView.class, intent).setup().get();
        assertTrue(get(shadowOf(view.webView).getLastLoadedUrl()).contains("保单不存在"));
        // Called directly, skipping the menu, so the check covers only the server's refusal.
        view.requestPolicyPdf();
        waitFor(() -> "凭证/保单号未找到或已经撤销!".equals(toastText()));
        assertNull(view.downloadFile);
    }

    // ------------------------------------------------------------ 3. web pages

    @Test
    public void theWebPageLoadsHandlesNoNetworkAndGoesBack() throws Exception {
        String url = base() + "/page/terms?planCode=TB01";
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored later.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // With no active network the screen shows its no-network image and loads nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        WebInsurance web = Robolectric.buildActivity(WebInsurance.class,
                new Intent().putExtra("url", url).putExtra("backactivity", "instonyclaim")).setup().get();
        assertEquals(View.VISIBLE, web.noNetworkImage.getVisibility());
        assertNull(shadowOf(web.webView).getLastLoadedUrl());

        // Tapping the image retries. It stays visible while still offline, and the url loads once
        // connectivity is back.
        web.noNetworkImage.performClick();
        assertEquals(View.VISIBLE, web.noNetworkImage.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(connected);
        web.noNetworkImage.performClick();
        assertEquals(View.GONE, web.noNetworkImage.getVisibility());
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(get(url).contains("保险条款"));

        // The chrome client's title callback is what fills titleView.
        shadowOf(web.webView).getWebChromeClient().onReceivedTitle(web.webView, "保险条款");
        assertEquals("保险条款", web.titleView.getText().toString());
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "app://myOrder");
        Intent orders = shadowOf(web).getNextStartedActivity();
        assertEquals(Tips.class.getName(), orders.getComponent().getClassName());
        assertEquals("7", orders.getStringExtra("showtype"));

        // Built without a backactivity extra; the back button then just finishes the screen.
        WebInsurance other = Robolectric.buildActivity(WebInsurance.class, new Intent().putExtra("url", url)).setup().get();
        other.findViewById(R.id.btnback).performClick();
        assertTrue(other.isFinishing());
    }

    // ------------------------------------------------------------ 4. wishes

    @Test
    public void aWishIsSavedAndShared() throws Exception {
        Members.Member m = member("身份证");
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        LinearLayout home = main.findViewById(R.id.ll3);
        // Main fills its home list from the server asynchronously, so the child count is polled
        // before a row is tapped.
        waitFor(() -> home.getChildCount() == 7);
        home.getChildAt(4).findViewById(R.id.imageproduct).performClick();   // 精选专区, group 5
        SecondPage second = Robolectric.buildActivity(SecondPage.class, nextStarted(main)).setup().get();
        LinearLayout products = second.findViewById(R.id.ll3);
        waitFor(() -> products.getChildCount() == 2);
        products.getChildAt(0).findViewById(R.id.imageproduct).performClick();   // 家庭财产险, id 8
        // Each screen is built from the intent the previous one started, so the whole chain from
        // Main runs as in the app.
        final ProductDetail page = Robolectric.buildActivity(ProductDetail.class, nextStarted(second)).setup().get();
        page.findViewById(R.id.btnwant).performClick();
        Intent wish = nextStarted(page);
        assertEquals(Want.class.getName(), wish.getComponent().getClassName());
        // The server keeps wants as memberId|productId, and the list's toString gives the
        // bracketed form.
        assertEquals("[" + m.id + "|8]", AccidentApi.of(server).wants.toString());

        final Want want = Robolectric.buildActivity(Want.class, wish).setup().get();
        assertEquals("报名成功，开抢时提醒您", ((TextView) want.findViewById(R.id.tvmessage)).getText().toString());
        // The product name arrives in a later reply, so it is polled.
        waitFor(() -> "家庭财产险".equals(((TextView) want.findViewById(R.id.tvproductname)).getText().toString()));
        // The share URL's page names the wish with " 想要 ", the spaces included.
        assertTrue(get(want.openUrl).contains(" 想要 家庭财产险"));

        // The share controls are driven by a raw down and up touch instead of performClick.
        touch(want.findViewById(R.id.btnshare));
        assertTrue(want.popupWindow.isShowing());
        want.popupWindow.getContentView().findViewById(R.id.btnweixin).performClick();
        // Picking the first share channel dismisses the popup and sets popupWindow to null.
        assertNull(want.popupWindow);

        // The product image opens the same share popup.
        touch(want.findViewById(R.id.imageproduct));
        want.popupWindow.getContentView().findViewById(R.id.btnshortmessage).performClick();
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        // The SMS choice lists 8 entries. Clicking index 7 starts an SMS compose intent, and its
        // body is checked by prefix only.
        assertEquals(8, panel.getListView().getAdapter().getCount());
        shadowOf(panel).clickOnItem(7);
        Intent sms = shadowOf(want).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").startsWith("我用小蓝伞"));
    }

    // ------------------------------------------------------------ 5. scanned codes

    @Test
    public void aScannedCodeListsItsProductsAndOpensOne() throws Exception {
        final CaptureProduct list = Robolectric.buildActivity(CaptureProduct.class,
                new Intent().putExtra("activecode", "SCAN2")).setup().get();
        final LinearLayout items = (LinearLayout) list.findViewById(R.id.ll3);
        // The SCAN2 code lists two products, which are added asynchronously.
        waitFor(() -> items.getChildCount() == 2);
        assertEquals(View.VISIBLE, list.upperLayout.getVisibility());
        TextView second = (TextView) items.getChildAt(1).findViewById(R.id.tvtext);
        // Each row's text is the product name, a newline and the cover period in brackets.
        assertEquals("境外旅游险\n[7天]", second.getText().toString());
        second.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("SCAN2", detail.getStringExtra("activecode"));
        // Before starting ProductDetail, the tap stores the chosen product (TB03, the second row)
        // through Utils, and ProductDetail reads it from there.
        assertEquals("TB03", new Utils().GetInsuranceInfo(app).planCode);

        final CaptureProduct single = Robolectric.buildActivity(CaptureProduct.class,
                new Intent().putExtra("activecode", "SCAN1")).setup().get();
        // A code with a single product skips the list and opens ProductDetail directly.
        waitFor(() -> shadowOf(single).peekNextStartedActivity() != null);
        assertEquals(ProductDetail.class.getName(), shadowOf(single).getNextStartedActivity().getComponent().getClassName());
        // detailIntent repeats that launch: a back target of Main plus the code. The page then
        // shows that code's product.
        ProductDetail page = Robolectric.buildActivity(ProductDetail.class, detailIntent("SCAN1")).setup().get();
        assertEquals("手机碎屏险", ((TextView) page.findViewById(R.id.tvtitle)).getText().toString());
    }

    @Test
    public void aCodeWithoutProductsGoesHomeAndAnUnknownOneOffersARetry() throws Exception {
        final CaptureProduct empty = Robolectric.buildActivity(CaptureProduct.class,
                new Intent().putExtra("activecode", "SCAN3")).setup().get();
        // A code with no products returns to Main and shows a toast.
        waitFor(() -> shadowOf(empty).peekNextStartedActivity() != null);
        assertEquals(Main.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        assertEquals("该二维码没有可领取的产品!", toastText());

        final CaptureProduct unknown = Robolectric.buildActivity(CaptureProduct.class,
                new Intent().putExtra("activecode", "NOSUCH")).setup().get();
        // For an unknown code, the request is still made and the screen then shows its no-network
        // image as a retry.
        waitFor(() -> unknown.findViewById(R.id.imgnonetwork).getVisibility() == View.VISIBLE);
        assertTrue(server.requests.contains("POST /ws/GetPlanDetailQrCode"));
    }

    @Test
    public void thePolicyListOpensThePartnersPoliciesOnTheirPages() throws Exception {
        Members.Member m = member("身份证");
        // Two policies of different partner plans are created for one member, so the list shows
        // both.
        String jiamaPolicy = ClaimsApi.of(server).addPolicy(m.id, "INS000046", "待理赔").policyNum;
        String manyuPolicy = ClaimsApi.of(server).addPolicy(m.id, "YG0000002", "待理赔").policyNum;

        // 驾马: the partner's page, with the token
        Intent toJiama = tapPolicy("驾马安心驾");
        assertEquals(JiamaShowActivity.class.getName(), toJiama.getComponent().getClassName());
        JiamaShowActivity jiama = Robolectric.buildActivity(JiamaShowActivity.class, toJiama).setup().get();
        String url = shadowOf(jiama.webView).getLastLoadedUrl();
        // The partner URL carries the policy number in its path and the device's stored token as
        // its query.
        assertEquals(base() + "/data/jiama/jumpToJiamaPolicy/" + jiamaPolicy + "?token=" + Utils.getLocalToken(app), url);
        assertTrue(get(url).contains("保单号：" + jiamaPolicy));
        // Any change to the token, here an x prefix, makes the server refuse the page, so the
        // token is really checked.
        assertTrue(get(url.replace("token=", "token=x")).contains("页面校验失败"));

        // 漫鱼: its claim page for the member
        Intent toManyu = tapPolicy("“漫鱼”境外自由行");
        assertEquals(WebInsurance.class.getName(), toManyu.getComponent().getClassName());
        WebInsurance manyu = Robolectric.buildActivity(WebInsurance.class, toManyu).setup().get();
        String page = get(shadowOf(manyu.webView).getLastLoadedUrl());
        assertTrue(page, page.contains("会员 " + m.mobile) && page.contains("保单号：" + manyuPolicy));
        // The page for one product shows this member and its own policy, never the other plan's
        // policy.
        assertFalse(page.contains(jiamaPolicy));
    }

    // ------------------------------------------------------------ 6. the pregnancy cover

    @Test
    public void aHeldPregnancyCoverOpensItsStagesWhosePlanGoesOnToThePurchaseForm() throws Exception {
        Members.Member m = member("身份证");
        String policyNum = ClaimsApi.of(server).addPolicy(m.id, "YQL", "待理赔").policyNum;
        // Registers a pregnancy that began 190 days ago against the held policy.
        ProductsApi.of(server).addPregnancy(m.id, policyNum, daysAgo(190));
        Intent toDetails = tapPolicy("孕期乐");
        assertEquals(DocumentDetails.class.getName(), toDetails.getComponent().getClassName());
        final DocumentDetails details = Robolectric.buildActivity(DocumentDetails.class, toDetails).setup().get();
        // The details are filled from a server reply, so the base info layout is polled until it
        // has children.
        waitFor(() -> details.baseInfoLayout.getChildCount() > 0);
        details.findViewById(R.id.btnnext).performClick();
        Intent toSelect = shadowOf(details).getNextStartedActivity();
        assertEquals(PregnancySelect.class.getName(), toSelect.getComponent().getClassName());

        final PregnancySelect select = Robolectric.buildActivity(PregnancySelect.class, toSelect).setup().get();
        waitFor(() -> select.options.size() == 5);
        // pregnantDays is computed from the start date, which gives 190 here.
        assertEquals(190, select.pregnantDays);
        assertEquals(policyNum, select.yunqilePolicyNum);
        // At 190 days, button3 has no listener while button2 is live and leads to plan YQL02.
        assertNull(shadowOf(select.button3).getOnClickListener());
        select.button2.performClick();
        Intent plan = shadowOf(select).getNextStartedActivity();
        assertEquals(PregnancyProduct.class.getName(), plan.getComponent().getClassName());
        assertEquals("YQL02", plan.getStringExtra("plancode"));
        assertEquals(policyNum, plan.getStringExtra("yunqilePolicynum"));
        assertTrue(get(plan.getStringExtra("openurl")).contains("孕中期产检服务"));

        // 参与: on to the form with the stage plan's own rules
        final PregnancyProduct product = Robolectric.buildActivity(PregnancyProduct.class, plan).setup().get();
        assertTrue(shadowOf(product.webView).getLastLoadedUrl().contains("&planCode=YQL02&f="));
        product.findViewById(R.id.btnbuy).performClick();
        waitFor(() -> shadowOf(product).peekNextStartedActivity() != null);
        Intent toForm = shadowOf(product).getNextStartedActivity();
        assertEquals(DynamicInsurance.class.getName(), toForm.getComponent().getClassName());
        assertEquals(policyNum, toForm.getStringExtra("yunqilePolicynum"));
        // The stage's startDate passes through unchanged from the plan intent to the form.
        assertEquals(plan.getStringExtra("startDate"), toForm.getStringExtra("startDate"));
        final DynamicInsurance form = Robolectric.buildActivity(DynamicInsurance.class, toForm).setup().get();
        assertEquals("孕中期产检服务", form.planName);
        assertEquals("产检医院", form.columnList.get(0).columnName);
        ((TextView) form.inputContainer.findViewWithTag(0).findViewById(R.id.ettext)).setText("市妇幼保健院");
        form.findViewById(R.id.btnnext).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(form).getNextStartedActivity();
        assertEquals(ConfirmInsurance.class.getName(), confirm.getComponent().getClassName());
        // The confirm screen's policy JSON still carries the held policy number.
        assertTrue(confirm.getStringExtra("instonypolicyjson").contains(policyNum));
    }

    @Test
    public void theStageButtonsFollowThePregnancysDays() throws Exception {
        Members.Member m = member("身份证");
        // At 230 days, buttons 3 and 4 are live and button2 is not.
        ProductsApi.of(server).addPregnancy(m.id, "PYQ2", daysAgo(230));
        final PregnancySelect select = pregnancySelect("PYQ2");
        waitFor(() -> select.options.size() == 5);
        assertNotNull(shadowOf(select.button3).getOnClickListener());
        assertNotNull(shadowOf(select.button4).getOnClickListener());
        assertNull(shadowOf(select.button2).getOnClickListener());

        // Setting pregnantDays and calling the handler directly re-evaluates the buttons without a
        // server round trip.
        select.pregnantDays = 224;
        select.stageButtonHandler.handleMessage(null);
        assertNull(shadowOf(select.button1).getOnClickListener());
        // These two times are 26 hours apart yet yield 2, not the 1 that counting whole 24-hour
        // spans would give.
        assertEquals(2, PregnancySelect.daysBetween(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-01-01 23:00"),
                new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-01-03 01:00")));

        // someone else's policy is refused with the server's message
        member("身份证");
        pregnancySelect("PYQ2");
        waitFor(() -> "保单不存在请确认保单号".equals(toastText()));
    }

    @Test
    public void theExchangeOpensForTheMemberAndItsShareAnswers() throws Exception {
        Members.Member m = member("身份证");
        // A pregnancy only 10 days old still reaches the exchange through btn7.
        ProductsApi.of(server).addPregnancy(m.id, "PYQ3", daysAgo(10));
        PregnancySelect select = pregnancySelect("PYQ3");
        select.findViewById(R.id.btn7).performClick();
        Intent intent = shadowOf(select).getNextStartedActivity();
        assertEquals(ExchangeService.class.getName(), intent.getComponent().getClassName());

        ExchangeService exchange = Robolectric.buildActivity(ExchangeService.class, intent).setup().get();
        WebView web = (WebView) exchange.findViewById(R.id.webview1);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(base() + "/page/exchange?memberID="));
        assertTrue(get(page).contains("产后康复服务"));
        exchange.findViewById(R.id.btnshare).performClick();
        // The share link built by the screen names plan INS000100.
        assertTrue(exchange.productUrl.contains("&planCode=INS000100&f="));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // Choosing the first share target fails, and the toast carries the reported error code.
        assertEquals("分享失败 : error code : 40001", ShadowToast.getTextOfLatestToast());
        exchange.findViewById(R.id.btnback).performClick();
        assertTrue(exchange.isFinishing());
    }

    // ------------------------------------------------------------ helpers

    private String base() {
        // The server listens on loopback at the port chosen when it started.
        return "http://127.0.0.1:" + server.port();
    }

    private Members.Member member(String documentType) {
        // The current member count keeps mobile numbers unique: the first member gets 13900001000,
        // the next 13900001001.
        Members.Member m = server.members.register("1390000" + (1000 + server.members.all().size()), "secret1");
        m.name = "李四";
        m.idType = "I";
        m.idNumber = ID_CARD;
        // This local record makes screens treat the device as signed in as this member. The
        // positional fields not given here stay empty.
        new Utils().setLocalMemberInfo(app, m.id, "", documentType, ID_CARD, "李四", m.mobile, "Y",
                "", "", "", "", "1990-01-01", "男", "", "", "", "", "", "", "", "", "0", "", "", "", "",
                "");
        return m;
    }

    /** A product of SecondPage's list (group 5) as it stores one before opening the product page. */
    private void secondPageProduct(String id, String planCode, String name, String price) {
        // Mirrors what SecondPage stores: premium 100 with the given actual price, status 1,
        // insuranceType 2 and source 2.
        InsuranceInfo info = new InsuranceInfo(new Marker());
        info.productId = id;
        info.image = base() + "/data/store/image/8.png";
        info.productName = name;
        info.premium = "100";
        info.actualPremium = price;
        info.planCode = planCode;
        info.url = base() + "/page/product?planCode=" + planCode;
        info.status = "1";
        info.insuranceType = "2";
        info.source = "2";
        new Utils().setInsuranceInfo(app, info);
    }

    /** A product as Main's list stores it (ProductNavigationListener) for the product page. */
    private void mainProduct(String id, String planCode, String price, String countDown, String startDate) {
        // Premium and actual premium both take the price. countDownFlag and startDate decide
        // whether the page counts down.
        InsuranceInfo info = new InsuranceInfo(new Marker());
        info.productId = id;
        info.image = base() + "/data/store/image/" + id + ".png";
        info.productName = "测试产品" + id;
        info.premium = price;
        info.actualPremium = price;
        info.planCode = planCode;
        info.url = base() + "/page/product?planCode=" + planCode;
        info.productType = "201";
        info.status = "1";
        info.countDownFlag = countDown;
        info.startDate = startDate;
        info.detailType = "1";
        info.source = "1";
        new Utils().setInsuranceInfo(app, info);
    }

    private static Intent detailIntent(String code) {
        return new Intent().putExtra("back", "Main").putExtra("activecode", code);
    }

    /** A free order of the plan, so the buying area issues its policy at once. */
    private String freePolicy(Members.Member m, String planCode) {
        // The member id goes in through Utils.JM, which the buying API accepts for issuing the
        // policy.
        String policy = "{\"memberid\":\"" + Utils.JM(m.id) + "\",\"plancode\":\"" + planCode
                + "\",\"startdate\":\"2030-01-01\",\"enddate\":\"2030-12-31\","
                + "\"instonypolicyinsurants\":[{\"username\":\"李四\",\"premium\":\"0\"}]}";
        String answer = new WebServiceClient(app).GetInstonyPolicy(policy, "", "", "", "", "", "");
        assertTrue(answer, answer.contains("\"Status\":\"true\""));
        // Returns the member's first policy, so this should run only once per member within a
        // test.
        BuyingApi.Policy issued = BuyingApi.of(server).policiesOf(m.id).get(0);
        return issued.policyNum;
    }

    /** Taps the member's policy of this product in the policy list (InstonyClaim's current tab). */
    private Intent tapPolicy(String productName) throws Exception {
        final InstonyClaim claim = Robolectric.buildActivity(InstonyClaim.class).setup().get();
        // The pager builds its views after a server reply, so the adapter's view is polled first.
        waitFor(() -> claim.pagerAdapter != null && claim.pagerAdapter.getView() != null);
        final XListView list = (XListView) claim.pagerAdapter.getView().findViewById(R.id.current_list);
        waitFor(() -> list.getCount() > 2);
        // Only positions between the first and the last are examined, so a count above 2 ensures
        // at least one row to check.
        for (int i = 1; i < list.getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (productName.equals(((TextView) row.findViewById(R.id.productname)).getText().toString())) {
                // Position and id are passed equal, as the list's item click handler receives
                // them.
                list.performItemClick(row, i, i);
                return TestHelpers.nextStarted(claim);
            }
        }
        // No row matched the product name, so the test fails with that name in the message.
        throw new AssertionError("no policy of " + productName);
    }

    private PregnancySelect pregnancySelect(String policyNum) {
        // PregnancySelect reads the policy and its period from these extras.
        return Robolectric.buildActivity(PregnancySelect.class, new Intent().putExtra("policyNum", policyNum)
                .putExtra("travelcode", "").putExtra("begintime", "2024-01-01")
                .putExtra("endtime", "2030-12-31")).setup().get();
    }

    private static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                new Date(System.currentTimeMillis() - days * 86400000L));
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // ACTION_UP follows ACTION_DOWN 10 ms later at the same point, so the view sees a complete
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A page as the web views would get it. */
    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Statuses of 400 and above are read from the error stream, so refusal pages can still be
        // checked.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Pages are decoded as UTF-8, so the Chinese text compares correctly.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

}
