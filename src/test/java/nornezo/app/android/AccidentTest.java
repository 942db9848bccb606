/*
 * Runs the accident product's screens against a StandInServer started for each test, with a
 * server-issued token stored locally and external storage reported mounted. The helpers reproduce
 * how the app reaches each screen. member registers a member on the server and logs in through
 * WebServiceClient. fromMain taps a product in Main's list and returns the Intent Main starts,
 * accident builds AccidentActivity from that Intent, and apply presses apply to reach the
 * DynamicInsurance form. scan shows a generated QR code to CaptureActivity. The tests then read
 * AccidentApi, BuyingApi and HomeApi on the server to check what the screens sent, and member must
 * run before any screen that needs a signed-in member.
 */
package nornezo.app.android;

import static nornezo.app.android.TestHelpers.hoursFromNow;
import static nornezo.app.android.TestHelpers.nextStarted;
import static nornezo.app.android.TestHelpers.texts;
import static nornezo.app.android.TestHelpers.toastText;
import static nornezo.app.android.TestHelpers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zxing.activity.CaptureActivity;
import com.zxing.camera.CameraManager;
import com.zxing.createcode.CreateQRCode;

import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import javax.imageio.ImageIO;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Marker;
import nornezo.android.data.Parameters;
import nornezo.android.data.WebServiceClient;
import nornezo.android.tools.xlistview.XListView;
import nornezo.android.utils.Utils;
import nornezo.server.AccidentApi;
import nornezo.server.BuyingApi;
import nornezo.server.HomeApi;
import nornezo.server.Members;
import nornezo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The accident page (AccidentActivity, opened from Main's product list) and the purchase form
 * (DynamicInsurance, opened from it) with its result (DynamicInsuranceSuccess), and the same grab
 * from a poster's code scanned on Main, against the stand-in server. The product is the one Main
 * stores when its entry in the server's list is tapped; each screen starts with the extras its
 * caller in the app passes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccidentTest {

    /**
     * One identity number serves both the member and the people added to the form. A test needing
     * a bad number replaces it inside the person JSON.
     */
    private static final String ID_CARD = "110101199001011234";

    private StandInServer server;
    private Application app;

    @Before
    public void startServer() {
        server = StandInServer.start();
        // Settings are loaded after start so that the app's URLs carry the port just bound.
        StandInServer.loadSettings(server.port());
        app = RuntimeEnvironment.getApplication();
        // The app's calls carry this token, issued by the server the test just started.
        new Utils().setLocalToken(app, server.issueToken());
        // The form writes its photo file under external storage, which must report mounted for
        // that to work.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // ------------------------------------------------------------ 1. the accident page

    @Test
    public void thePageShowsItsTabsCountsDownAndSignsUp() throws Exception {
        Members.Member m = member("1990年01月01日", "身份证");
        // 境外旅游险 goes on sale 24 hours after the server started
        final AccidentActivity page = accident("3");
        // The page fills its tabs from server answers that arrive later, so the test polls instead
        // of asserting at once.
        waitFor(() -> page.tabIndicator.getChildCount() == 3);
        assertEquals("版友评论", ((TextView) page.tabIndicator.getChildAt(2)).getText().toString());
        assertEquals(1, page.bannerImages.length);
        // The sale opens 24 hours after the server started and is read seconds later, so the
        // countdown shows 23:59 and some seconds.
        waitFor(() -> page.countdownText.getText().toString().startsWith("还剩23:5"));
        assertEquals(page.countdownText.getText().toString(),
                page.mirrorCountdownText.getText().toString());

        // Before the sale opens, the sign prompt reveals the sign-up content while the start
        // button stays hidden.
        page.signPrompt.performClick();
        assertEquals(View.VISIBLE, page.signContent.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btnstart).getVisibility());
        page.findViewById(R.id.btnwant).performClick();
        waitFor(() -> "报名成功，开抢时提醒您".equals(ShadowToast.getTextOfLatestToast()));
        // The server records each sign-up as the member id and the product id joined by "|".
        assertTrue(AccidentApi.of(server).wants.contains(m.id + "|3"));
        // A second sign-up gets the already-signed-up toast instead of a second record.
        page.findViewById(R.id.btnwant).performClick();
        waitFor(() -> "您已经报名了，开抢时提醒您".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void applyingNeedsASignedInMemberWithAFullProfileThenOpensTheForm() throws Exception {
        // No member has logged in yet in this test, so apply sends the user to Login with the page
        // as return target and closes the page.
        AccidentActivity loggedOut = accident("1");
        loggedOut.findViewById(R.id.btnapply).performClick();
        Intent login = shadowOf(loggedOut).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals("accident", login.getStringExtra("backacitvicy"));
        assertTrue(loggedOut.isFinishing());

        // A passport member counts as incomplete: a dialog asks for the profile to be completed,
        // and the plan's conditions are never fetched.
        member("1990年01月01日", "护照");
        AccidentActivity incomplete = accident("1");
        incomplete.findViewById(R.id.btnapply).performClick();
        assertTrue(incomplete.alertDialog.isShowing());
        assertTrue(texts(incomplete.alertDialog).contains("温馨提示：请先完善个人信息！"));
        assertFalse(server.requests.contains("POST /ws/GetPlanCodeCondition"));

        // Each call to member registers a new mobile, so this logs in a second member, now with an
        // identity card.
        member("1990年01月01日", "身份证");
        final AccidentActivity page = accident("1");
        page.findViewById(R.id.btnapply).performClick();
        // The plan's conditions are fetched before the form opens, so the start is awaited rather
        // than read at once.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(DynamicInsurance.class.getName(), form.getComponent().getClassName());
        assertEquals("2", form.getStringExtra("showtype"));
        assertEquals("TB01", form.getStringExtra("plancode"));
        // paramsJson carries the plan's input columns, among them the flight number column.
        assertTrue(form.getStringExtra("paramsJson").contains("航班号"));
    }

    @Test
    public void grabbingAfterTheCountdownGoesToPaymentOnceAMember() throws Exception {
        member("1990年01月01日", "身份证");
        final AccidentActivity page = accident("1");
        // Product "1" is already on sale, so the start button shows and the countdown shows the
        // started label.
        waitFor(() -> page.findViewById(R.id.btnstart).getVisibility() == View.VISIBLE);
        assertEquals("已开抢", page.countdownText.getText().toString());
        page.signPrompt.performClick();
        page.findViewById(R.id.btnstart).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PaymentPlatform.class.getName(), pay.getComponent().getClassName());
        // The price "10" and the plan code TB01 come from the server's product row for id "1".
        assertEquals("10", pay.getStringExtra("price"));
        assertEquals("TB01", pay.getStringExtra("plancode"));

        // A second page for the same member is refused by the server, and RobSuccess receives the
        // refusal text in checkjson.
        final AccidentActivity again = accident("1");
        again.findViewById(R.id.btnstart).performClick();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent refused = shadowOf(again).getNextStartedActivity();
        assertEquals(RobSuccess.class.getName(), refused.getComponent().getClassName());
        assertTrue(refused.getStringExtra("checkjson").contains("您已经抢购过该产品了"));
    }

    @Test
    public void aFreeGrabWinsACouponThatTheFormIsOpenedWith() throws Exception {
        Members.Member m = member("1990年01月01日", "身份证");
        // The row is changed before accident() runs, so Main's list and the page read the free
        // price.
        HomeApi.of(server).products.get(0)[6] = "0";   // 航空意外险 given away
        final AccidentActivity page = accident("1");
        page.findViewById(R.id.btnstart).performClick();
        waitFor(() -> page.alertDialog != null && page.alertDialog.isShowing());
        assertTrue(texts(page.alertDialog).contains("恭喜您，抢购成功！\n马上投保之后，才可以申请补偿~"));
        // The server now holds exactly one coupon, keyed by its number and mapping to the member
        // id and the product id.
        String coupon = AccidentApi.of(server).coupons.keySet().iterator().next();
        assertEquals(m.id + "|1", AccidentApi.of(server).coupons.get(coupon));
        // The page keeps the coupon number in cardNo and hands it to the form as coupon_use.
        assertEquals(coupon, page.cardNo);

        page.alertDialog.findViewById(R.id.positiveButton).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(DynamicInsurance.class.getName(), form.getComponent().getClassName());
        assertEquals(coupon, form.getStringExtra("coupon_use"));
    }

    @Test
    public void aScannedGrabPosterWinsACardToShareAndListAndIsRefusedTheSecondTime() throws Exception {
        Members.Member m = member("1990年01月01日", "身份证");
        // the poster's code as the app's own QR codes are made: the QR address and the DES text
        String poster = Parameters.getQRCodeUrl()
                + Utils.JM("a=BXHBC&b=4&c=0&d=1&e=" + hoursFromNow(0) + "&f=" + m.mobile);
        // scan goes through Main's scan button and the scanner, and returns the Intent of the
        // screen the scanner opens.
        Intent won = scan(poster);
        assertEquals(RobSuccess.class.getName(), won.getComponent().getClassName());
        // An empty checkjson means the grab was not refused.
        assertEquals("", won.getStringExtra("checkjson"));
        // cardNo names the coupon the server issued to this member for product "1".
        assertEquals(m.id + "|1", AccidentApi.of(server).coupons.get(won.getStringExtra("cardNo")));

        final RobSuccess rob = Robolectric.buildActivity(RobSuccess.class, won).setup().get();
        rob.findViewById(R.id.btnshare).performClick();
        // isShareCircle turns true once sharing has started, and the share dialog is the latest
        // alert.
        waitFor(() -> rob.isShareCircle);
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        rob.findViewById(R.id.btninsurecard).performClick();
        // The card list button opens InstonyClaim, whose pager creates its list view later; hence
        // the wait.
        InstonyClaim claim = Robolectric.buildActivity(InstonyClaim.class, nextStarted(rob)).setup().get();
        waitFor(() -> claim.pagerAdapter.getView() != null);
        final XListView cards = claim.pagerAdapter.getView().findViewById(R.id.current_list);
        waitFor(() -> cards.getCount() == 3); // the card, the pull header and the load-more footer
        // Position 1 skips the pull header at position 0.
        View row = cards.getAdapter().getView(1, null, cards);
        assertEquals("航空意外险", ((TextView) row.findViewById(R.id.productname)).getText().toString());
        // A won card that has not yet been insured shows the waiting-for-insurance status.
        assertEquals("待投保", ((TextView) row.findViewById(R.id.status)).getText().toString());

        // The same poster scanned again for the same member is refused with the already-bought
        // text.
        Intent refused = scan(poster);
        RobSuccess refusal = Robolectric.buildActivity(RobSuccess.class, refused).setup().get();
        assertEquals("您已经抢购过该产品了", ((TextView) refusal.findViewById(R.id.tvrobinfo1)).getText().toString());
    }

    // ------------------------------------------------------------ 2. the purchase form

    @Test
    public void theFormComesFromThePlanTakesPeopleAndAPhotoAndIsChecked() throws Exception {
        member("1990年01月01日", "身份证");
        // apply("1") opens the form for plan TB01 with the signed-in member already added as a
        // person.
        final DynamicInsurance form = apply("1");
        // the hidden earliest start, 起始时间, 截止时间, 航班号, 登机牌照片; the member is the
        // first insured person
        assertEquals(5, form.inputContainer.getChildCount());
        assertEquals(1, form.insurantList.size());
        // The price is final only once priceTableA has arrived from the server.
        waitFor(() -> form.priceTableA != null);
        assertEquals("10.0", form.priceText.getText().toString());

        // two people chosen: the price counts the child's price too; one is deleted again
        form.findViewById(R.id.btnaddpeople).performClick();
        Intent select = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectInsurancePeople.class.getName(), select.getComponent().getClassName());
        // The result goes to the form as if SelectInsurancePeople had returned it. The child,
        // isAdult "N", adds 5, so 10 becomes 15.
        shadowOf(form).receiveResult(select, 4, new Intent().putExtra("peopleJson",
                "[" + person("7", "李小", "2015-06-01", "N") + "]"));
        assertEquals(2, form.insurantList.size());
        assertEquals("15.0", form.priceText.getText().toString());
        ((ViewGroup) form.findViewById(R.id.llpeoplelist)).getChildAt(1)
                .findViewById(R.id.tvdel).performClick();
        assertEquals(1, form.insurantList.size());
        assertEquals("10.0", form.priceText.getText().toString());

        // the boarding pass's sample comes from the plan and opens full screen
        final ImageView sample = (ImageView) form.inputContainer.findViewWithTag(4).findViewById(R.id.insureimage);
        // The sample opens only once its click listener is in place, which happens after the
        // plan's sample has loaded.
        waitFor(() -> sample.hasOnClickListeners());
        sample.performClick();
        Intent toSample = shadowOf(form).getNextStartedActivity();
        assertEquals(SampleImage.class.getName(), toSample.getComponent().getClassName());
        final SampleImage shown = Robolectric.buildActivity(SampleImage.class, toSample).setup().get();
        waitFor(() -> shown.sampleImageView.getDrawable() != null);
        shown.findViewById(R.id.btnback).performClick();
        assertTrue(shown.isFinishing());

        // the boarding pass is photographed
        View photo = form.inputContainer.findViewWithTag(4).findViewById(R.id.photoimage);
        photo.performClick();
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera app runs. A 40 by 30 JPEG is written to the file the form handed out, and
        // RESULT_OK arrives with no data, so the form must take the photo from photoFile.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", form.photoFile);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(form.photoFile.getPath(), form.columnList.get(4).imagePath);

        // a person whose identity card number is wrong is refused by the check
        setText(form, 1, day(1) + " 00:00:00");
        setText(form, 2, day(3) + " 23:59:59");
        setText(form, 3, "MU5101");
        form.findViewById(R.id.btnaddpeople).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 5,
                new Intent().putExtra("peopleJson", person("8", "王五", "1980-02-02", "Y")
                        .replace(ID_CARD, "12345")));
        form.findViewById(R.id.btnnext).performClick();
        waitFor(() -> "被保人王五的身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));

        // a good one goes on to confirming, checked
        form.findViewById(R.id.btnaddpeople).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 5,
                new Intent().putExtra("peopleJson", person("8", "王五", "1980-02-02", "Y")));
        // With the valid number the check passes, and the form opens ConfirmInsurance.
        form.findViewById(R.id.btnnext).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(form).getNextStartedActivity();
        assertEquals(ConfirmInsurance.class.getName(), confirm.getComponent().getClassName());
        assertTrue(confirm.getStringExtra("checkjson").contains("TB01"));
        assertTrue(confirm.getStringExtra("instonypolicyjson").contains("MU5101"));
        // The confirm extras carry the plan code, the typed flight number and the photo's path.
        assertTrue(confirm.getStringExtra("picturejson").contains(form.photoFile.getPath()));
    }

    @Test
    public void theFormsOwnRulesListEveryProblemAndDatesPriceTheDays() throws Exception {
        member("1990年01月01日", "身份证");
        final DynamicInsurance form = apply("1");
        waitFor(() -> form.priceTableA != null);
        pickDate(form, 1, 10);
        // Starting 10 days out and ending 5 days out puts the end before the start. Together with
        // the empty flight number and the missing photo, all three problems land in one toast.
        pickDate(form, 2, 5);
        form.findViewById(R.id.btnnext).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.contains("航班号不能为空!"));
        assertTrue(toast.contains("截止时间不能小于起始时间!"));
        assertTrue(toast.contains("您还需要拍摄1张投保图片!"));

        // Ending 50 days out leaves 40 days after the start, more than the 30 allowed.
        pickDate(form, 2, 50);
        form.findViewById(R.id.btnnext).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("截止时间和起始时间日期间隔不能超过30天!"));

        // a good range is priced by its days: 10 days at 10 yuan
        pickDate(form, 2, 19);
        // Day 10 to day 19 is 10 days, counting both the first and the last day, which gives 10
        // times 10 = 100.0.
        waitFor(() -> form.priceTableA != null && "100.0".equals(form.priceText.getText().toString()));
    }

    @Test
    public void theImeiFormRefusesABadNumberThenOrdersAndGoesToPayment() throws Exception {
        member("1990年01月01日", "身份证");
        // no list of the stand-in offers this plan: it is stored as a product list stores it
        InsuranceInfo info = new InsuranceInfo(new Marker());
        // Storing the product locally is how the form learns its plan when no product list
        // supplied it.
        info.planCode = "RBCP-000111";
        new Utils().setInsuranceInfo(app, info);
        // form() builds the form directly, with paramsJson fetched from the server.
        final DynamicInsurance form = form("RBCP-000111");
        waitFor(() -> form.inputContainer.findViewWithTag(0) != null);
        // This plan takes no people, so the add-people button is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.btnaddpeople).getVisibility());

        setText(form, 0, "12345");
        form.findViewById(R.id.btnnext).performClick();
        // 12345 has 5 digits, while the check wants exactly 15.
        waitFor(() -> "IMEI格式有误，应为15位数字".equals(toastText()));

        setText(form, 0, "356938035643809");
        form.findViewById(R.id.btnnext).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(PaymentPlatform.class.getName(), pay.getComponent().getClassName());
        assertEquals("19", pay.getStringExtra("price"));
        // chargenum is the number under which the server stored the order; the order stays unpaid
        // until payment.
        BuyingApi.Order order = BuyingApi.of(server).orders.get(pay.getStringExtra("chargenum"));
        assertEquals("RBCP-000111", order.planCode);
        assertFalse(order.paid);
    }

    @Test
    public void choosingAPlanLeavesOutPlansThePersonDoesNotSuitAndAFreeOneIsInsuredAtOnce()
            throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Born on January 1 sixty-two years ago, the person is 62 on any day of this year, so only
        // the 0 to 65 plan fits.
        Members.Member m = member((year - 62) + "年01月01日", "身份证");
        final DynamicInsurance older = choosePlan();
        // 基础版 18-60 and 尊享版 18-50 are refused; 标准版 0-65 is chosen
        waitFor(() -> older.radioOption2.isChecked());
        assertFalse(older.radioOption1.isEnabled());
        assertFalse(older.radioOption3.isEnabled());
        assertEquals(View.VISIBLE, older.warnLayout.getVisibility());
        assertEquals("被保人年龄须在18至60周岁之间", older.warnText.getText().toString());
        // 5 is the price of the plan that was chosen.
        assertEquals("5", older.priceText.getText().toString());

        // The server's record is edited in place, so the next page reads an age of 30.
        m.birthday = (year - 30) + "-01-01";
        final DynamicInsurance younger = choosePlan();
        waitFor(() -> younger.radioOption2.isChecked() && younger.radioOption1.isEnabled());
        // The 18 to 60 plan costs 0, and choosing it skips payment and insures the person at once.
        younger.radioOption1.setChecked(true);
        assertEquals("0", younger.priceText.getText().toString());
        younger.findViewById(R.id.btnnext).performClick();
        waitFor(() -> shadowOf(younger).peekNextStartedActivity() != null);
        Intent success = shadowOf(younger).getNextStartedActivity();
        assertEquals(DynamicInsuranceSuccess.class.getName(), success.getComponent().getClassName());
        String policyNum = success.getStringExtra("policycode");
        // Exactly one policy exists, and it carries the number passed to the result screen.
        assertEquals(1, BuyingApi.of(server).policiesOf(m.id).size());
        assertEquals(policyNum, BuyingApi.of(server).policiesOf(m.id).get(0).policyNum);

        final DynamicInsuranceSuccess result =
                Robolectric.buildActivity(DynamicInsuranceSuccess.class, success).setup().get();
        // The result screen fills infoView2 later, ending it with the policy number.
        waitFor(() -> result.infoView2.getText().toString().endsWith("保单号 " + policyNum));
        assertEquals("投保成功", result.titleView.getText().toString());
    }

    // ------------------------------------------------------------ helpers

    /** A member with the given birthday and document type, signed in through the app's login. */
    private Members.Member member(String birthday, String documentType) throws Exception {
        // The mobile is 1380000 followed by 1000 plus the member count, so each call gets a new
        // 11-digit number, the first being 13800001000.
        Members.Member m = server.members.register("1380000" + (1000 + server.members.all().size()),
                "secret1");
        m.name = "张三";
        // Only 护照 maps to "P"; every other document type becomes "I".
        m.idType = documentType.equals("护照") ? "P" : "I";
        m.idNumber = ID_CARD;
        m.birthday = birthday;
        m.gender = "M";
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Logging in stores the member locally, and the screens read that copy to decide whether
        // someone is signed in.
        assertEquals("true", new WebServiceClient(activity).UserLogin(m.mobile, "secret1", activity));
        return m;
    }

    /** Main's list as the server gives it, with the product of that id tapped: what Main opens. */
    private Intent fromMain(String id) throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        LinearLayout list = main.findViewById(R.id.ll3);
        // Main builds its rows from the server's list, so the helper waits until there is one row
        // per product id.
        waitFor(() -> main.productIds != null && list.getChildCount() == main.productIds.length);
        // The row is found by the id's position in productIds. An unknown id gives -1, getChildAt
        // gives null, and the test fails.
        list.getChildAt(Arrays.asList(main.productIds).indexOf(id))
                .findViewById(R.id.imageproduct).performClick();
        return nextStarted(main);
    }

    /** 扫一扫 on Main, the camera shown the QR code of text; the screen the scanner opens. */
    private Intent scan(String text) throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The scan button starts the scanner, and its Intent is what CaptureActivity is built
        // with.
        main.findViewById(R.id.sweep).performClick();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the beep
        ActivityController<CaptureActivity> controller =
                Robolectric.buildActivity(CaptureActivity.class, nextStarted(main)).setup();
        CaptureActivity capture = controller.get();
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
        int size = 300;
        Bitmap code = new CreateQRCode().createQRImage(text, size, size, 1f, null);
        // A 300 by 300 frame takes 135000 bytes: 90000 of luma, then 45000 of chroma left at zero.
        byte[] frame = new byte[size * size * 3 / 2]; // NV21: the Y plane is the grey image
        for (int i = 0; i < size * size; i++) {
            // The low byte of each pixel is its grey level, 0 or 255, read in row order.
            frame[i] = (byte) (code.getPixel(i % size, i / size) & 0xff);
        }
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size, size);
        camera.setParameters(parameters);
        shadowOf(camera).invokePreviewCallback(frame);
        Intent next = nextStarted(capture);
        // The started Intent is read before teardown, so releasing the camera cannot lose it.
        controller.pause().stop().destroy(); // stops the decode thread, frees the camera
        return next;
    }

    private AccidentActivity accident(String id) throws Exception {
        return Robolectric.buildActivity(AccidentActivity.class, fromMain(id)).setup().get();
    }

    /** The form the accident page of Main's product of that id opens on 立即投保. */
    private DynamicInsurance apply(String id) throws Exception {
        AccidentActivity page = accident(id);
        page.findViewById(R.id.btnapply).performClick();
        return Robolectric.buildActivity(DynamicInsurance.class, nextStarted(page)).setup().get();
    }

    /** The form as the accident page's apply opens it, with the plan's rules from the server. */
    private DynamicInsurance form(String planCode) {
        // The extras match what the accident page's apply sends; GetPlanCodeCondition runs
        // synchronously here, on the test thread.
        Intent intent = new Intent(app, DynamicInsurance.class)
                .putExtra("showtype", "2").putExtra("back", "main").putExtra("plancode", planCode)
                .putExtra("paramsJson", new WebServiceClient(app).GetPlanCodeCondition(planCode))
                .putExtra("memberJson", "").putExtra("scanresult", "").putExtra("coupon_use", "")
                .putExtra("maxclaimcount", "1").putExtra("img1", "");
        return Robolectric.buildActivity(DynamicInsurance.class, intent).setup().get();
    }

    /** The plan choice the accident page's "选择方案" opens. */
    private DynamicInsurance choosePlan() throws Exception {
        // Product "10" is the one with the three plans, and its btnclaim opens the form with
        // showtype "600".
        AccidentActivity page = accident("10");
        page.findViewById(R.id.btnclaim).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("600", intent.getStringExtra("showtype"));
        return Robolectric.buildActivity(DynamicInsurance.class, intent).setup().get();
    }

    /**
     * Builds one person in the JSON shape the form receives from SelectInsurancePeople; isAdult
     * "N" marks a child.
     */
    private static String person(String id, String name, String birthday, String adult) {
        return "{\"stapinsurantid\":\"" + id + "\",\"name\":\"" + name + "\",\"birthday\":\""
                + birthday + "\",\"gender\":\"M\",\"documentType\":\"I\",\"documentNumber\":\""
                + ID_CARD + "\",\"isAdult\":\"" + adult + "\"}";
    }

    /**
     * Finds the column by its tag and types the text into that column's field.
     */
    private static void setText(DynamicInsurance form, int column, String text) {
        ((EditText) form.inputContainer.findViewWithTag(column).findViewById(R.id.ettext))
                .setText(text);
    }

    /** Touches a date column and picks the day that many days from today. */
    private static void pickDate(DynamicInsurance form, int column, int days) {
        View field = form.inputContainer.findViewWithTag(column).findViewById(R.id.ettext);
        long now = SystemClock.uptimeMillis();
        // A touch down on the date field opens its DatePickerDialog. The date-set listener is then
        // called directly, not through the picker's widgets.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(dialog.getDatePicker(),
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.dismiss();
    }

    private static String day(int days) {
        // Formats the day as yyyy年MM月dd日, the date part the form's date fields hold.
        return new SimpleDateFormat("yyyy年MM月dd日").format(Utils.getAddDay(days));
    }

}
