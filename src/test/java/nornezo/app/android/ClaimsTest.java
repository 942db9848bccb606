/*
 * Drives the claim screens under Robolectric against a StandInServer started fresh for each test:
 * the current and history claim lists, taking and applying a free certificate, the web claim form,
 * multi-photo uploads, the damaged-phone claim with its photo, the Compensation plan list and a
 * vaccine plan's form. @Before registers a member with name and identity data both on the server
 * and as the local signed-in member, so screens needing personal data go ahead. Tests build each
 * screen from the intent its caller sends and check started intents, toasts and the server's
 * records through ClaimsApi and BuyingApi. Some tests stop the server mid-way to reach the offline
 * paths; the stopped flag keeps @After from stopping it again.
 */
package nornezo.app.android;

import static nornezo.app.android.TestHelpers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import nornezo.android.data.Parameters;
import nornezo.android.data.WebServiceClient;
import nornezo.android.tools.xlistview.XListView;
import nornezo.android.utils.Utils;
import nornezo.server.BuyingApi;
import nornezo.server.ClaimsApi;
import nornezo.server.Members;
import nornezo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Claims: the claim list, the free certificate taken through ClaimConfirm, the claim pages and the
 * photo uploads, the damaged-phone claim, the plans of Compensation and a vaccine card's form, against
 * the stand-in server.
 * Each screen is started with the extras its caller in the app passes. Photos are decoded and
 * encoded by Robolectric's legacy bitmap shadows (real PNG bytes, no native file decoding).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ClaimsTest {

    /**
     * Identity card number given to the member; ClaimConfirm is expected to show it unmasked.
     */
    private static final String ID_CARD = "110101199001011234";

    private StandInServer server;
    /**
     * Set by tests that stop the server themselves, so stopServer does not stop it a second time.
     */
    private boolean stopped;
    private Application app;
    private Members.Member member;
    private String jmMemberId;
    /**
     * ClaimsApi view of the server, used to seed policies and read back claims and cards.
     */
    private ClaimsApi claims;

    @Before
    public void startServer() {
        server = StandInServer.start();
        StandInServer.loadSettings(server.port());
        app = RuntimeEnvironment.getApplication();
        member = server.members.register("13800000011", "secret1");
        // Name and identity data on the server record; setLocalMemberInfo mirrors them on the
        // device with the "Y" and "男" fields set.
        member.name = "张三";
        member.idType = "身份证";
        member.idNumber = ID_CARD;
        new Utils().setLocalMemberInfo(app, member.id, "", "身份证", ID_CARD, "张三", member.mobile, "Y", "",
                "", "", "", "", "男", "", "", "", "", "", "", "", "", "0", "", "", "", "", "");
        jmMemberId = Utils.JM(member.id);
        claims = ClaimsApi.of(server);
        // Reports external storage as mounted for the screens that take photos.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        if (!stopped) {
            server.stop();
        }
    }

    // ------------------------------------------------------------ 1. the claim list

    @Test
    public void theClaimListShowsCurrentAndHistoryAndLoadsMore() throws Exception {
        // Twelve pending TB01 policies, more than the ten a first page shows, so a second page is
        // there to load.
        for (int i = 0; i < 12; i++) {
            claims.addPolicy(member.id, "TB01", "待理赔");
        }
        // A finished claim belongs on the history tab, not the current one.
        claims.addPolicy(member.id, "TB02", "理赔成功");
        InstonyClaim claim = Robolectric.buildActivity(InstonyClaim.class).setup().get();

        // 10 rows, the pull header and the load-more footer
        final XListView current = list(claim, 0);
        waitFor(() -> current.getCount() == 12);
        // Position 0 is the pull header, so index 1 is the first real row.
        View row = current.getAdapter().getView(1, null, current);
        assertEquals("航空意外险", ((TextView) row.findViewById(R.id.productname)).getText().toString());
        assertEquals("待理赔", ((TextView) row.findViewById(R.id.status)).getText().toString());

        // Loads the next page; the extra time lets delayed work on the main looper run.
        claim.pagerAdapter.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The remaining two policies give 12 rows plus header and footer.
        waitFor(() -> current.getCount() == 14);

        final XListView history = list(claim, 1);
        // History has one row plus header and footer.
        waitFor(() -> history.getCount() == 3);
        row = history.getAdapter().getView(1, null, history);
        assertEquals("理赔成功", ((TextView) row.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void anEmptyListShowsTheEmptyImageAndAFailedOneAnErrorImage() throws Exception {
        InstonyClaim claim = Robolectric.buildActivity(InstonyClaim.class).setup().get();
        list(claim, 0);
        // With no policies the empty image appears but carries no click listener.
        final View empty = claim.pagerAdapter.getView().findViewById(R.id.imgnonetwork);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertFalse(empty.hasOnClickListeners());

        // With the server gone, a new list fails to load and shows the same image, now wired to
        // reload.
        server.stop();
        stopped = true;
        InstonyClaim offline = Robolectric.buildActivity(InstonyClaim.class).setup().get();
        list(offline, 0);
        final View error = offline.pagerAdapter.getView().findViewById(R.id.imgnonetwork);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertTrue("the error image reloads", error.hasOnClickListeners());
    }

    @Test
    public void offlineTheHistoryTabStopsLoadingAndOffersARetry() throws Exception {
        server.stop();
        stopped = true;
        InstonyClaim offline = Robolectric.buildActivity(InstonyClaim.class).setup().get();
        // Tab 1 is the history fragment; offline its loading view must be hidden once the error
        // image shows.
        list(offline, 1);
        final View tab = offline.tabAdapter.getView();
        waitFor(() -> tab.findViewById(R.id.imgnonetwork).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.rlloading).getVisibility());
        assertTrue("the error image reloads", tab.findViewById(R.id.imgnonetwork).hasOnClickListeners());
    }

    // ------------------------------------------------------------ 2. the free certificate

    @Test
    public void theFreeCertificateIsTakenConfirmedAndApplied() throws Exception {
        InstonyClaim claim = Robolectric.buildActivity(InstonyClaim.class).setup().get();
        // The confirm button opens ClaimProduct, which takes a free certificate from the server.
        claim.findViewById(R.id.confirm).performClick();
        Intent toProduct = shadowOf(claim).getNextStartedActivity();
        assertEquals(ClaimProduct.class.getName(), toProduct.getComponent().getClassName());

        final ClaimProduct product = Robolectric.buildActivity(ClaimProduct.class, toProduct).setup().get();
        // remark holds the certificate number and startTime is set to the same value.
        waitFor(() -> product.remark != null && product.startTime != null);
        String card = product.remark;
        assertEquals(card, product.startTime);
        product.findViewById(R.id.btnbuy).performClick();
        Intent toConfirm = shadowOf(product).getNextStartedActivity();
        assertEquals(ClaimConfirm.class.getName(), toConfirm.getComponent().getClassName());
        // The buy button hands on the certificate number and its plan code INS000042.
        assertEquals(card, toConfirm.getStringExtra("policynum"));
        assertEquals("INS000042", toConfirm.getStringExtra("planCode"));

        final ClaimConfirm confirm = Robolectric.buildActivity(ClaimConfirm.class, toConfirm).setup().get();
        // ClaimConfirm shows the signed-in member's own identity number in full.
        assertEquals("身份证 - " + ID_CARD, TestHelpers.text(confirm, R.id.tvdocumentnumber));
        confirm.findViewById(R.id.btnnext).performClick();
        Intent toIntroduce = shadowOf(confirm).getNextStartedActivity();
        assertEquals(AccidentIntroduce.class.getName(), toIntroduce.getComponent().getClassName());
        AccidentIntroduce introduce = Robolectric.buildActivity(AccidentIntroduce.class, toIntroduce).setup().get();
        // AccidentIntroduce's next button only sets RESULT_OK; ClaimConfirm applies the
        // certificate once it gets that result back.
        introduce.findViewById(R.id.btnnext).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(introduce).getResultCode());

        // The introduction's result is handed back to ClaimConfirm by hand, which then applies the
        // certificate.
        shadowOf(confirm).receiveResult(toIntroduce, Activity.RESULT_OK, null);
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent details = shadowOf(confirm).getNextStartedActivity();
        assertEquals(DocumentDetails.class.getName(), details.getComponent().getClassName());
        // After applying, the certificate is a policy in status 申请补偿 on the server, with a claim
        // of kind "certificate".
        assertEquals("申请补偿", details.getStringExtra("status"));
        assertEquals(card, details.getStringExtra("policyNum"));
        assertEquals("申请补偿", BuyingApi.of(server).policies.get(card).flowStatus);
        assertEquals("certificate", claims.claimsOf(member.id, card).get(0).kind);
    }

    @Test
    public void startingNeedsSignInAndPersonalDataAndAnOwnCertificate() throws Exception {
        // Local data without name or identity number, so the buy button has to ask for personal
        // data.
        new Utils().setLocalMemberInfo(app, member.id, "", "", "", "", member.mobile, "Y", "", "", "", "", "",
                "男", "", "", "", "", "", "", "", "", "0", "", "", "", "", "");
        final ClaimProduct product = Robolectric.buildActivity(ClaimProduct.class).setup().get();
        waitFor(() -> product.remark != null);
        product.findViewById(R.id.btnbuy).performClick();
        assertTrue("asks for the personal data", product.alertDialog.isShowing());
        assertEquals(null, shadowOf(product).getNextStartedActivity());

        // Signed out, the buy button sends the member to Login instead.
        new Utils().clearMemberID(app);
        ClaimProduct signedOut = Robolectric.buildActivity(ClaimProduct.class).setup().get();
        signedOut.findViewById(R.id.btnbuy).performClick();
        assertEquals(Login.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        // Applying a certificate number the member does not hold is refused by the server.
        String answer = AuthenticationMobi.applyClaimCertificate(jmMemberId, "C000", app);
        assertTrue(answer, answer.contains("\"Status\":\"false\""));
    }

    @Test
    public void aClaimPageFormRecordsTheClaim() throws Exception {
        // One pending policy, so the current list holds header, row and footer.
        BuyingApi.Policy policy = claims.addPolicy(member.id, "TB01", "待理赔");
        InstonyClaim list = Robolectric.buildActivity(InstonyClaim.class).setup().get();
        final XListView current = list(list, 0);
        waitFor(() -> current.getCount() == 3);
        // Position 1 is the policy's row; the details screen and then the claim page are each
        // built from the intent the previous screen started.
        current.performItemClick(null, 1, 1);
        DocumentDetails details = Robolectric.buildActivity(DocumentDetails.class, TestHelpers.nextStarted(list)).setup().get();
        details.findViewById(R.id.btnnext).performClick();
        Claim page = Robolectric.buildActivity(Claim.class, TestHelpers.nextStarted(details)).setup().get();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The claim page loads claim URL 2 for this member and policy.
        assertTrue(url, url.startsWith(Parameters.getClaimUrl2() + jmMemberId + "&policyNum=" + policy.policyNum));
        assertEquals(app.getString(R.string.INSCLAIM), ((TextView) page.findViewById(R.id.tvtitle)).getText().toString());

        // Spaces in the loaded address are escaped so the raw HTTP call accepts it.
        String form = http("GET", url.replace(" ", "%20"), null);
        assertTrue(form, form.contains(policy.policyNum));
        String base = "http://127.0.0.1:" + server.port();
        // The greedy ".*" before action= makes the regex take the last action attribute in the
        // page, appended to the server base.
        String submit = base + form.replaceAll("(?s).*action=\"([^\"]+)\".*", "$1");
        // A malformed phone number is refused and the policy keeps its status.
        String refused = http("POST", submit, "policyNum=" + policy.policyNum + "&phone=123&description=x");
        assertTrue(refused.contains("联系电话有误"));
        assertEquals("待理赔", policy.flowStatus);
        // A valid phone and a URL-encoded description record the claim and move the policy to 理赔中.
        String done = http("POST", submit, "policyNum=" + policy.policyNum + "&phone=13900000000&description=%E6%91%94%E4%BC%A4");
        assertTrue(done.contains("bxhbcClaimIng"));
        assertEquals("理赔中", policy.flowStatus);
        assertEquals("摔伤", claims.claimsOf(member.id, policy.policyNum).get(0).description);

        // The claim-in-progress page's link back to the cards is the app's, handled by the page's client.
        String ing = http("GET", base + done.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1"), null);
        String cards = ing.replaceAll("(?s).*href=\"(app://[^\"]+)\".*", "$1");
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, cards));
        assertEquals(InstonyClaim.class.getName(), TestHelpers.nextStarted(page).getComponent().getClassName());
    }

    // ------------------------------------------------------------ 3. photos

    @Test
    public void claimPhotosAreTakenUploadedAndShownBack() throws Exception {
        BuyingApi.Policy policy = claims.addPolicy(member.id, "TB02", "待理赔");
        // Extras as the claim flow passes them; key6 "2" is the number of photos this claim asks
        // for.
        Intent intent = new Intent(app, ClaimMutilUpload.class);
        intent.putExtra("plancode", "TB02");
        intent.putExtra("policyNum", policy.policyNum);
        intent.putExtra("fromtype", "gotoclaim");
        intent.putExtra("key6", "2");
        intent.putExtra("claimurl", Parameters.getClaimUrl1() + jmMemberId);
        final ClaimMutilUpload upload = Robolectric.buildActivity(ClaimMutilUpload.class, intent).setup().get();

        // Saving with no photos is refused with a toast that carries that "2".
        upload.saveButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("2"));
        // Both slots get a camera picture through takePhoto before the memo is typed and the claim
        // saved.
        takePhoto(upload, upload.photoView1);
        takePhoto(upload, upload.photoView2);
        assertNotNull(upload.previewBitmap2);
        upload.memoEdit.setText("屏幕碎了");
        upload.saveButton.performClick();
        waitFor(() -> upload.isFinishing());
        // A successful upload finishes with result code 2.
        assertEquals(2, shadowOf(upload).getResultCode());

        ClaimsApi.Claim claim = claims.claimsOf(member.id, policy.policyNum).get(0);
        assertEquals(2, claim.photos.size());
        assertEquals("屏幕碎了", claim.remark);
        assertEquals("理赔中", policy.flowStatus);
        // f is the MD5 of the member value joined with the app's split string, as the my-claims
        // page expects.
        String f = Utils.getMD5Str(jmMemberId + Parameters.getInsureSplitString());
        String page = http("GET", Parameters.getMyClaimUrl() + jmMemberId + "&policyNum=" + policy.policyNum
                + "&f=" + f, null);
        // The page links the claim's first uploaded photo by claim number.
        assertTrue(page, page.contains("/page/claimphoto/" + claim.number + "/1.png"));
    }

    @Test
    public void aFailedUploadSaysSoAndCanBeSentAgain() throws Exception {
        BuyingApi.Policy policy = claims.addPolicy(member.id, "TB02", "待理赔");
        Intent intent = new Intent(app, ClaimMutilUpload.class);
        intent.putExtra("plancode", "TB02");
        intent.putExtra("policyNum", policy.policyNum);
        intent.putExtra("fromtype", "gotoclaim");
        // key6 "1" asks for a single photo, so one taken photo is enough to try the upload.
        intent.putExtra("key6", "1");
        intent.putExtra("claimurl", Parameters.getClaimUrl1() + jmMemberId);
        final ClaimMutilUpload upload = Robolectric.buildActivity(ClaimMutilUpload.class, intent).setup().get();
        takePhoto(upload, upload.photoView1);
        // Stopping the server makes the upload fail with a network error toast.
        server.stop();
        stopped = true;
        upload.saveButton.performClick();
        final String message = app.getString(R.string.dialog_network_exception1);
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // On failure the screen stays open and the save button is enabled again, so the same
        // photos can be sent again.
        assertFalse(upload.isFinishing());
        assertTrue(upload.saveButton.isEnabled());
    }

    // ------------------------------------------------------------ 4. damaged phone

    @Test
    public void aDamagedPhoneClaimRefusesABadNumberAndGoesOnToItsPhoto() throws Exception {
        Intent intent = new Intent(app, BadPhoneClaim.class);
        // The notice url is claim notice URL 2; type 0 is passed as the caller passes it.
        intent.putExtra("url", Parameters.getClaimNoticeUrl() + 2);
        intent.putExtra("type", 0);
        BadPhoneClaim claim = Robolectric.buildActivity(BadPhoneClaim.class, intent).setup().get();
        // An empty phone and a short one are refused by different toasts, without any request.
        claim.saveButton.performClick();
        assertEquals(app.getString(R.string.suggust_phone), ShadowToast.getTextOfLatestToast());
        claim.phoneEdit.setText("12345");
        claim.saveButton.performClick();
        assertEquals(app.getString(R.string.suggust_errorphone), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.contains("POST /data/mobi/saveBadPhoneClaim"));

        // The claim-notice button opens the notice with showtype "9".
        claim.findViewById(R.id.btnclaimview).performClick();
        Intent notice = shadowOf(claim).getNextStartedActivity();
        assertEquals("9", notice.getStringExtra("showtype"));

        claim.phoneEdit.setText("13900000000");
        claim.saveButton.performClick();
        waitFor(() -> claim.isFinishing());
        // A valid phone saves the claim and opens InsurePhoto in type 3, the scan result being
        // "BP" plus the phone number.
        Intent photo = shadowOf(claim).getNextStartedActivity();
        assertEquals(InsurePhoto.class.getName(), photo.getComponent().getClassName());
        assertEquals(3, photo.getIntExtra("type", 0));
        assertEquals("BP13900000000", photo.getStringExtra("scanresult"));
        assertTrue(photo.getStringExtra("memberJson").contains("张三"));
    }

    // ------------------------------------------------------------ 5. compensation

    @Test
    public void compensationListsThePlansAndGivesTheChosenOnesCard() throws Exception {
        final Compensation compensation = Robolectric.buildActivity(Compensation.class).setup().get();
        // The radio group is filled only after the plans load from the server.
        waitFor(() -> compensation.rg != null && compensation.rg.getChildCount() > 0);
        // The group holds two children per plan, so child 0 is the first plan's button.
        assertEquals(compensation.products.size() * 2, compensation.rg.getChildCount());

        // Choosing with nothing selected only shows a toast.
        compensation.findViewById(R.id.btnselect).performClick();
        waitFor(() -> "请选择一个保险！".equals(ShadowToast.getTextOfLatestToast()));

        RadioButton first = (RadioButton) compensation.rg.getChildAt(0);
        compensation.rg.check(first.getId());
        // Checking a button sets selectedPlanCode to that plan's code.
        assertEquals(compensation.products.get(0).getPlanCode(), compensation.selectedPlanCode);
        compensation.findViewById(R.id.btnselect).performClick();
        waitFor(() -> compensation.alertHelper != null && compensation.alertHelper.isShowing());
        // couponUse keys the card the server issued for the chosen plan and member.
        ClaimsApi.Card card = claims.cards.get(compensation.couponUse);
        assertEquals(compensation.selectedPlanCode, card.planCode);
        assertEquals(member.id, card.memberId);
    }

    @Test
    public void backFromCompensationOpensMainAndTheAppGoesOn() throws Exception {
        org.robolectric.android.controller.ActivityController<Compensation> controller =
                Robolectric.buildActivity(Compensation.class).setup();
        // Back from Compensation starts Main instead of leaving the app.
        controller.get().onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertEquals(Main.class.getName(), TestHelpers.nextStarted(controller.get()).getComponent().getClassName());
        controller.pause().stop().destroy(); // a process-wide exit here would end Main with it
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void aVaccineCardIsAppliedForAChildWithTheChosenVaccine() throws Exception {
        // Gives the member a card for plan INS000044, which then shows in the current claim list.
        new WebServiceClient(app).SendCouponForMember(jmMemberId, "INS000044", "test");
        // Saves a child born 800 days ago as an insurant with document type O, so someone fits the
        // vaccine plan.
        String child = http("POST", "http://127.0.0.1:" + server.port() + "/data/member/saveInsurant", "memberId="
                + jmMemberId + "&username=%E5%BC%A0%E5%B0%8F&gender=M&birthday=" + Utils.getAddDay(-800).toString()
                .substring(0, 0) + new java.text.SimpleDateFormat("yyyy-MM-dd").format(Utils.getAddDay(-800))
                + "&idtp=O&idnum=X1");
        assertTrue(child, child.contains("\"code\":\"200\""));
        InstonyClaim claim = Robolectric.buildActivity(InstonyClaim.class).setup().get();
        final XListView current = list(claim, 0);
        waitFor(() -> current.getCount() == 3);
        // Tapping the card's row opens DynamicInsurance, the form for that plan.
        current.performItemClick(current.getAdapter().getView(1, null, current), 1, 1);
        Intent toForm = TestHelpers.nextStarted(claim);
        assertEquals(DynamicInsurance.class.getName(), toForm.getComponent().getClassName());
        final DynamicInsurance form = Robolectric.buildActivity(DynamicInsurance.class, toForm).setup().get();
        waitFor(() -> form.planOptions.size() > 0 && form.vaccineEdit != null);

        // the vaccine is chosen from the list
        long now = SystemClock.uptimeMillis();
        // The vaccine field reacts to a touch-down, not a click, by opening a list dialog; picking
        // item 0 sets its hint.
        form.vaccineEdit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ListView vaccines = (ListView) form.alertDialog.findViewById(R.id.items);
        vaccines.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("乙肝疫苗", form.vaccineEdit.getHint().toString());

        // the member is too old for it: the child is insured instead
        form.findViewById(R.id.btnaddpeople).performClick();
        Intent toPeople = shadowOf(form).getNextStartedActivity();
        final SelectInsurancePeople people = Robolectric.buildActivity(SelectInsurancePeople.class, toPeople).setup().get();
        waitFor(() -> people.listView.getAdapter() != null && people.listView.getAdapter().getCount() > 0);
        // The child is marked and returned; the result is handed back to the form by hand.
        people.listView.getAdapter().getView(0, null, people.listView).findViewById(R.id.tvdel).performClick();
        people.findViewById(R.id.btnok).performClick();
        shadowOf(form).receiveResult(toPeople, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        ((ViewGroup) form.findViewById(R.id.llpeoplelist)).getChildAt(0).findViewById(R.id.tvdel).performClick();
        assertEquals("张小", form.insurantList.get(0).getName());
        ((TextView) form.inputContainer.findViewWithTag(0).findViewById(R.id.ettext)).setText(
                new SimpleDateFormat("yyyy年MM月dd日").format(Utils.getAddDay(1)) + " 00:00:00");
        form.findViewById(R.id.btnnext).performClick();
        // Next checks the form with the server before starting ConfirmInsurance, hence the poll.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(form).getNextStartedActivity();
        assertEquals(ConfirmInsurance.class.getName(), confirm.getComponent().getClassName());
        // The chosen vaccine travels in the policy JSON.
        assertTrue(confirm.getStringExtra("instonypolicyjson").contains("乙肝疫苗"));
    }

    // ------------------------------------------------------------ 6. insured item's photo

    @Test
    public void theInsuredPhoneIsPhotographedAndSaved() throws Exception {
        final InsurePhoto photo = Robolectric.buildActivity(InsurePhoto.class, insurePhotoIntent()).setup().get();
        // The claim-view button shows the samples panel ll4.
        photo.findViewById(R.id.btnclaimview).performClick();
        assertEquals(View.VISIBLE, photo.findViewById(R.id.ll4).getVisibility());
        photo.saveButton.performClick();
        // Saving with no photo sends nothing.
        assertFalse(server.requests.contains("POST /data/mobi/saveClaimRemarkPhotos"));
        takePhoto(photo, photo.claimImage1);
        photo.saveButton.performClick();
        waitFor(() -> photo.isFinishing());
        Intent notice = shadowOf(photo).getNextStartedActivity();
        assertEquals(Tips.class.getName(), notice.getComponent().getClassName());
        // After the save the notice opens with claim notice URL 2, and the server holds the claim
        // under BP plus the phone with one photo.
        assertEquals(Parameters.getClaimNoticeUrl() + 2, notice.getStringExtra("claimurl"));
        List<ClaimsApi.Claim> made = claims.claimsOf(member.id, "BP13900000000");
        assertEquals(1, made.get(0).photos.size());
    }

    @Test
    public void aTapOnTheSamplesBringsBackThePhotoSlots() throws Exception {
        InsurePhoto photo = Robolectric.buildActivity(InsurePhoto.class, insurePhotoIntent()).setup().get();
        photo.findViewById(R.id.btnclaimview).performClick();
        // Tapping the samples panel hides it and shows the photo slots again.
        photo.findViewById(R.id.ll4).performClick();
        assertEquals(View.GONE, photo.findViewById(R.id.ll4).getVisibility());
        assertEquals(View.VISIBLE, photo.claimImage1.getVisibility());
    }

    @Test
    public void aServerThatFailsOrIsDownOpensItsErrorPage() throws Exception {
        // This endpoint is replaced by a handler replying with text that is not JSON.
        server.exact("/data/mobi/saveClaimRemarkPhotos", new StandInServer.Handler() {
            public StandInServer.Reply handle(StandInServer.Request r) {
                return StandInServer.Reply.text("not json");
            }
        });
        final InsurePhoto photo = Robolectric.buildActivity(InsurePhoto.class, insurePhotoIntent()).setup().get();
        takePhoto(photo, photo.claimImage1);
        photo.saveButton.performClick();
        waitFor(() -> shadowOf(photo).peekNextStartedActivity() != null);
        // A reply that is not JSON opens Servererror and leaves the save button usable.
        assertEquals(Servererror.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(photo.saveButton.isEnabled());

        // With the server stopped the same button opens NetworkError instead.
        server.stop();
        stopped = true;
        photo.saveButton.performClick();
        waitFor(() -> shadowOf(photo).peekNextStartedActivity() != null);
        assertEquals(NetworkError.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------ helpers

    /** The intent BadPhoneClaim opens InsurePhoto with, once the server has made the claim. */
    private Intent insurePhotoIntent() throws Exception {
        // Runs the damaged-phone claim against the server, so InsurePhoto gets the real intent and
        // the claim exists.
        Intent intent = new Intent(app, BadPhoneClaim.class).putExtra("url", Parameters.getClaimNoticeUrl() + 2);
        BadPhoneClaim claim = Robolectric.buildActivity(BadPhoneClaim.class, intent).setup().get();
        claim.phoneEdit.setText("13900000000");
        claim.saveButton.performClick();
        return TestHelpers.nextStarted(claim);
    }

    /** Taps a photo slot and answers the camera with a picture in the file it asked for. */
    private static void takePhoto(Activity activity, View slot) throws Exception {
        // The slot starts the camera for a result, with EXTRA_OUTPUT naming the file to fill.
        slot.performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Clearing the started list keeps the camera intent from being taken as the screen's next
        // started activity later.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File file = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A solid 200x160 picture is written as PNG into the file the camera was asked to fill,
        // then RESULT_OK is delivered.
        Bitmap bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The list of tab 0 (current) or 1 (history), once its fragment has a view. */
    private static XListView list(final InstonyClaim claim, final int tab) throws Exception {
        // Fragments are created by the pager after setup, so this waits until the tab's fragment
        // has a view.
        waitFor(() -> fragment(claim, tab) != null && fragment(claim, tab).getView() != null);
        return (XListView) fragment(claim, tab).getView().findViewById(R.id.current_list);
    }

    private static Fragment fragment(InstonyClaim claim, int tab) {
        // Any tab but 0 maps to the history fragment.
        return tab == 0 ? claim.pagerAdapter : claim.tabAdapter;
    }

    private static String http(String method, String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        // Status 400 and above is read from the error stream, so refusals still return their body
        // instead of throwing.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until end of stream and decodes the whole body as UTF-8 at once.
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

}
