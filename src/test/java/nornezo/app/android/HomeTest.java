/*
 * Drives the app's home screens under Robolectric against a local StandInServer that each test
 * starts fresh, with its port loaded into the app's settings before any activity is built. Each
 * test either builds an activity directly or follows the intent that one screen starts. It then
 * checks views, shared preferences, started services and the requests the server logged. Network
 * results arrive off the main thread, so tests poll with waitFor until a row count, a visibility
 * or a flag changes. Private helpers sign a member in by writing local member data, fetch pages
 * over plain HTTP and replay touch gestures on views.
 */
package nornezo.app.android;

import static nornezo.app.android.TestHelpers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Marker;
import nornezo.android.data.Parameters;
import nornezo.android.entities.NotificationAlertDB;
import nornezo.android.tools.SlideSwitch;
import nornezo.android.tools.lock.LockPatternView;
import nornezo.android.tools.lock.PatternCell;
import nornezo.android.tools.lock.PatternStorage;
import nornezo.android.utils.Utils;
import nornezo.server.HomeApi;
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

/** The home area: Main, its menu, More, the notices and the web screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Recreated for every test; tests that stop it start it again on the same port, so the address
     * the app already loaded still reaches it.
     */
    private StandInServer server;
    /**
     * The Robolectric application, used for shared preferences, Utils storage and the queue of
     * services started through it.
     */
    private Application app;

    @Before
    public void startServer() {
        server = StandInServer.start();
        // Runs before any activity exists, so every screen built afterwards sends its requests to
        // this server's port.
        StandInServer.loadSettings(server.port());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Stops whichever instance is current, including one a test restarted after stopping the
        // first.
        server.stop();
    }

    // ------------------------------------------------------------ 1. the start reaches Main

    @Test
    public void startReachesMainWhichListsTheServersProductsWithPricesAndImages() throws Exception {
        // Stores "1" as the sliding-guide flag before Splash runs; with it set, the test expects
        // Splash to start Main next.
        new Utils().setBeginSlidingGuide(app, "1");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // Idles the main looper first for a fixed 1500 ms, then for the activity's own
        // splashDuration, so any delayed start of the next activity has run before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.splashDuration));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());

        Main main = Robolectric.buildActivity(Main.class, next).setup().get();
        final LinearLayout list = main.findViewById(R.id.ll3);
        // Seven rows is the complete product list; polling ends once the last row has been added.
        waitFor(() -> list.getChildCount() == 7);
        TextView name = list.getChildAt(0).findViewById(R.id.tvtext);
        TextView price = list.getChildAt(0).findViewById(R.id.tvprice);
        assertEquals("航空意外险元/天", name.getText().toString());
        // The price text keeps its surrounding spaces, so the comparison is exact.
        assertEquals(" 10 ", price.getText().toString());
        // Image downloads follow the rows, so the request log is polled separately from the list.
        waitFor(() -> server.requests.contains("GET /data/store/image/1.png"));
        assertTrue(server.requests.contains("GET /data/store/image/1.png"));
    }

    @Test
    public void withTheServerDownMainShowsNoNetworkAndItsRetryLoadsOnceTheServerIsUp()
            throws Exception {
        // Kept so the server can return at the same address the app was configured with.
        int port = server.port();
        server.stop();
        // Built while nothing listens on the port, so its first product request fails.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        final ImageView noNetwork = main.findViewById(R.id.imgnonetwork);
        waitFor(() -> noNetwork.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noNetwork.getVisibility());

        server = StandInServer.start(port);
        // The no-network image also acts as the retry control; clicking it repeats the load
        // against the restarted server, after which the image is hidden.
        noNetwork.performClick();
        final LinearLayout list = main.findViewById(R.id.ll3);
        waitFor(() -> list.getChildCount() == 7);
        assertEquals(7, list.getChildCount());
        assertEquals(View.GONE, noNetwork.getVisibility());
    }

    @Test
    public void anUnknownTokenIsAnsweredWithAFreshOneAndTheListStillLoads() throws Exception {
        // A token the server never issued; after the list loads, the locally stored token must be
        // one the server knows, so the app has saved the one it was given in reply.
        new Utils().setLocalToken(app, "stale");
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        final LinearLayout list = main.findViewById(R.id.ll3);
        waitFor(() -> list.getChildCount() == 7);
        assertTrue(server.knowsToken(Utils.getLocalToken(app)));
    }

    @Test
    public void productsRouteByTheirType() throws Exception {
        // Signs in first; the member's phone number later appears in the page the manyu product
        // opens.
        signIn();
        Main main = loadedMain();
        LinearLayout list = main.findViewById(R.id.ll3);
        list.getChildAt(3).findViewById(R.id.imageproduct).performClick();   // 501
        assertEquals(TomorrowForecast.class.getName(), nextStarted(main));
        // The click stores an InsuranceInfo through Utils, and its methodUrl tells the forecast
        // screen what to request.
        assertEquals("/data/store/getTomorrowGoods", new Utils().GetInsuranceInfo(app).methodUrl);
        list.getChildAt(4).findViewById(R.id.imageproduct).performClick();   // 502
        assertEquals(SecondPage.class.getName(), nextStarted(main));
        list.getChildAt(5).findViewById(R.id.imageproduct).performClick();   // 400
        assertEquals(TipsDetail.class.getName(), nextStarted(main));
        // The stored url carries the session token as a query parameter.
        assertTrue(new Utils().GetInsuranceInfo(app).url.contains("/page/manyu/buy?token="));
        // Built without an intent, because TipsDetail reads the InsuranceInfo that the click above
        // stored.
        TipsDetail manyu = Robolectric.buildActivity(TipsDetail.class).setup().get();
        // The WebView shadow does not render, so the loaded url is fetched from the server to
        // check that the page names the signed-in member.
        assertTrue(get(shadowOf(manyu.webView).getLastLoadedUrl()).contains("会员 13800138000"));
    }

    // ------------------------------------------------------------ 2. the menu and the session

    @Test
    public void loggedOutTheMenuOffersLoginAndItsEntriesAskForLogin() throws Exception {
        // No signIn here, so Main comes up in its logged-out state.
        Main main = loadedMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvlogin).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvregister).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvloginout).getVisibility());
        main.findViewById(R.id.btnshowleftlist).performClick();
        assertEquals(View.VISIBLE, main.menuView.getVisibility());
        // rl4 needs a session; logged out, it starts Login with an extra naming the screen to
        // return to.
        main.findViewById(R.id.rl4).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals("nornezo.app.android.Login", login.getComponent().getClassName());
        assertEquals("coupon", login.getStringExtra("backacitvicy"));
    }

    @Test
    public void loggedInTheEntriesOpenTheirScreensAndLogoutClearsTheSession() throws Exception {
        signIn();
        Main main = loadedMain();
        assertEquals(View.GONE, main.findViewById(R.id.tvlogin).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvloginout).getVisibility());
        main.findViewById(R.id.rl3).performClick();
        assertEquals("nornezo.app.android.InstonyClaim", nextStarted(main));
        main.findViewById(R.id.rl6).performClick();
        assertEquals(More.class.getName(), nextStarted(main));

        // Logging out also switches the stored location setting to off, which the LOCATION_TAG
        // check below confirms, and then starts Login.
        main.findViewById(R.id.tvloginout).performClick();
        assertTrue(Utils.isSign(app));
        assertEquals("关闭", app.getSharedPreferences("LOCATION_TAG", 0).getString("LOCATION_USE", ""));
        assertEquals("nornezo.app.android.Login", nextStarted(main));
    }

    // ------------------------------------------------------------ 3. notices and sharing

    @Test
    public void tipsListsTheNoticesAndANoticeOpensShowNotifyWhoseShareMenuOffersWeChat()
            throws Exception {
        // showtype "16" makes Tips load the help page, the same value More's help entry sends.
        Tips tips = Robolectric.buildActivity(Tips.class,
                new Intent(app, Tips.class).putExtra("showtype", "16")).setup().get();
        WebView web = tips.webView;
        String helpUrl = shadowOf(web).getLastLoadedUrl();
        assertEquals(Parameters.getHelpUrl(), helpUrl);
        Matcher link = Pattern.compile("href=\"(app://notice\\?url=[^\"]*)\"").matcher(get(helpUrl));
        assertTrue(link.find());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        Intent open = shadowOf(tips).getNextStartedActivity();
        assertEquals(ShowNotify.class.getName(), open.getComponent().getClassName());
        final ShowNotify notify = Robolectric.buildActivity(ShowNotify.class, open).setup().get();
        // Once the notice has loaded, refresh is hidden; a shareable notice then shows share, with
        // the notice title held in shareContent.
        waitFor(() -> notify.refreshButton.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, notify.shareButton.getVisibility());
        assertEquals("理赔新规上线", notify.shareContent);

        // Opens the share popup; in this menu the third and fourth entries are offered and the
        // second stays hidden.
        notify.shareButton.performClick();
        assertTrue(notify.popupWindow.isShowing());
        assertEquals(View.VISIBLE, notify.thirdButton.getVisibility());
        assertEquals(View.VISIBLE, notify.fourthButton.getVisibility());
        assertEquals(View.GONE, notify.secondButton.getVisibility());
        notify.thirdButton.performClick();   // WeChat is not installed: the stand-in sends nothing
        // The popup is dismissed even though nothing is sent.
        assertFalse(notify.popupWindow.isShowing());
    }

    @Test
    public void aNoticeThatCannotBeSharedOffersRefreshInstead() throws Exception {
        // With sharetype=0 in the url, the notice is not offered for sharing, so refresh takes the
        // place of share.
        ShowNotify notify = Robolectric.buildActivity(ShowNotify.class, new Intent(app, ShowNotify.class)
                .putExtra("showtype", "2")
                .putExtra("url", base() + "/page/notice?shareid=2&sharetype=0")).setup().get();
        assertEquals(View.GONE, notify.shareButton.getVisibility());
        assertEquals(View.VISIBLE, notify.refreshButton.getVisibility());
        // Back finishes the screen rather than starting another one.
        notify.backButton.performClick();
        assertTrue(notify.isFinishing());
    }

    // ------------------------------------------------------------ 4. alerts, services, lock

    @Test
    public void anAlertTurnedOnInMainIsStoredAndTheServicesRaiseTheNotification() throws Exception {
        Main main = loadedMain();
        LinearLayout list = main.findViewById(R.id.ll3);
        // The tag mirrors the alert state, "1" for off and "0" for on, so each click flips it.
        ImageView alert = list.getChildAt(2).findViewById(R.id.imagealert);   // TB03 starts later
        assertEquals(View.VISIBLE, alert.getVisibility());
        assertEquals("1", alert.getTag());
        alert.performClick();
        assertEquals("0", alert.getTag());
        // The window reaches 48 × 3600000 = 172800000 ms ahead, wide enough to cover the product's
        // later start; exactly one stored alert is expected.
        assertEquals(1, new NotificationAlertDB(app).getNotificationAlertList(
                System.currentTimeMillis() + 48 * 3600000L).size());
        // A second click turns the alert off again and restores the tag "1".
        alert.performClick();
        assertEquals("1", alert.getTag());

        // Cleared so the next queued service is the one DaemonService starts.
        shadowOf(app).clearStartedServices();
        Robolectric.buildService(DaemonService.class).create();
        // DaemonService starts NotificationService asynchronously, so the started-service queue is
        // polled.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // Called directly instead of waiting for a schedule; the id checked below is the one the
        // notification is posted under.
        service.showNotification();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(198678));
    }

    @Test
    public void theGestureLockUnlocksOnlyWithTheStoredPattern() throws Exception {
        signIn();
        // Stores the top row, left to right, as the member's pattern.
        new PatternStorage(app).saveLockPattern(Arrays.asList(
                PatternCell.of(0, 0), PatternCell.of(0, 1), PatternCell.of(0, 2)));
        // showtype "1" with a stored pattern makes Main put up its lock view.
        Main main = Robolectric.buildActivity(Main.class,
                new Intent(app, Main.class).putExtra("showtype", "1")).setup().get();
        View lock = main.lockView;
        assertNotNull(lock);
        // Idles so the lock view is laid out; draw computes the cell centres from its measured
        // size.
        shadowOf(Looper.getMainLooper()).idle();
        LockPatternView pattern = lock.findViewById(R.id.sodukelock);
        draw(pattern, 1, 0, 1, 1, 1, 2);   // the middle row: wrong
        // A wrong pattern leaves the lock in place.
        assertNotNull(main.lockView);
        draw(pattern, 0, 0, 0, 1, 0, 2);
        // The right pattern clears lockView and needsLock and hides the view that was shown.
        assertNull(main.lockView);
        assertFalse(main.needsLock);
        assertEquals(View.GONE, lock.getVisibility());
    }

    // ------------------------------------------------------------ 5. More and Setup

    @Test
    public void moreEntriesOpenTheirScreensAndAboutShowsTheVersion() throws Exception {
        More more = Robolectric.buildActivity(More.class).setup().get();
        more.findViewById(R.id.setup).performClick();
        assertEquals(Setup.class.getName(), nextStarted(more));
        more.findViewById(R.id.tvaboutus).performClick();
        assertEquals(About.class.getName(), nextStarted(more));
        more.findViewById(R.id.tvhelp).performClick();
        Intent help = shadowOf(more).getNextStartedActivity();
        // Help is opened with showtype "16", the value Tips uses for the help page.
        assertEquals("16", help.getStringExtra("showtype"));

        About about = Robolectric.buildActivity(About.class).setup().get();
        // About shows this exact version line.
        assertEquals("保险黑板擦V 1.0", ((TextView) about.findViewById(R.id.tvrobinfo2)).getText().toString());
    }

    @Test
    public void theLocationSwitchIsRememberedAndStartsTheLocationService() throws Exception {
        // Starts from off, so the first tap switches the setting on.
        app.getSharedPreferences("LOCATION_TAG", 0).edit().putString("LOCATION_USE", "关闭").commit();
        Setup setup = Robolectric.buildActivity(Setup.class).setup().get();
        SlideSwitch slide = setup.findViewById(R.id.slideSwitchSetup);
        shadowOf(app).clearStartedServices();
        // A down and an up at one point count as a tap on SlideSwitch.
        tap(slide);
        assertEquals("开启", app.getSharedPreferences("LOCATION_TAG", 0).getString("LOCATION_USE", ""));
        // Turning on starts the location service, which is identified by its class name.
        assertEquals("com.amap.location.NeoLocationService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        Thread.sleep(500);   // the knob slides on its own thread first
        tap(slide);
        assertEquals("关闭", app.getSharedPreferences("LOCATION_TAG", 0).getString("LOCATION_USE", ""));
    }

    @Test
    public void mainShownAgainLeavesTheSwitchedOffLocationServiceOff() {
        app.getSharedPreferences("LOCATION_TAG", 0).edit().putString("LOCATION_USE", "关闭").commit();
        // Takes Main through pause, stop, restart, start and resume, so the code that runs when
        // Main is shown again is exercised as well.
        Robolectric.buildActivity(Main.class).setup().pause().stop().restart().start().resume();
        // Drains every service started along the way; none may be the location service while the
        // setting is off.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            assertFalse(started.getComponent().getClassName().endsWith("NeoLocationService"));
        }
    }

    @Test
    public void theUpdateCheckOffersTheNewerVersionAndDownloadsIt() throws Exception {
        final More more = Robolectric.buildActivity(More.class).setup().get();
        more.findViewById(R.id.tvcheckupdate).performClick();
        // The dialog appears only after the version check answers, so the test waits for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("发现新版本 2.0\n修复了已知问题"));
        // Accepting downloads the package, starts the install intent and finishes More.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> more.isFinishing());
        Intent install = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the downloaded file, and the server log shows the download
        // request.
        assertTrue(install.getData().getPath().endsWith("instony-2.0.apk"));
        assertTrue(server.requests.contains("GET /data/app/download/instony-2.0.apk"));
    }

    @Test
    public void theUpdateCheckSaysSoWhenTheVersionIsTheLatest() throws Exception {
        // Sets the server's latest version to Build.VERSION.RELEASE; the app then finds nothing
        // newer and shows a toast instead of a dialog.
        HomeApi.of(server).latestVersion = Build.VERSION.RELEASE;
        More more = Robolectric.buildActivity(More.class).setup().get();
        more.findViewById(R.id.tvcheckupdate).performClick();
        waitFor(() -> "已经是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已经是最新版本！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void suggestSendsFeedbackAndRefusesAnEmptyOne() throws Exception {
        final Suggest suggest = Robolectric.buildActivity(Suggest.class,
                new Intent(app, Suggest.class).putExtra("backactivity", "More")).setup().get();
        EditText input = suggest.findViewById(R.id.etfeedback);
        // Text of spaces only counts as empty: a toast asks for content and no submission starts.
        input.setText("   ");
        suggest.findViewById(R.id.btnsend).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(suggest.submitting);

        input.setText("首页加载很快");
        suggest.findViewById(R.id.btnsend).performClick();
        waitFor(() -> suggest.submitted);
        // The server records the text with "|" in front, so the expected entry includes it.
        assertEquals(Arrays.asList("|首页加载很快"), HomeApi.of(server).feedback);
        // With backactivity "More", a successful send returns to More.
        assertEquals(More.class.getName(), nextStarted(suggest));
    }

    // ------------------------------------------------------------ 6. the web screens

    @Test
    public void theWebScreensOpenTheirPagesAndHandleBack() throws Exception {
        // back "Main" makes the back button start Main.
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class,
                new Intent(app, HtmlActivity.class).putExtra("back", "Main")
                        .putExtra("url", base() + "/page/tb04")).setup().get();
        assertEquals(base() + "/page/tb04", shadowOf((WebView) html.findViewById(R.id.webview1)).getLastLoadedUrl());
        html.findViewById(R.id.btnback).performClick();
        assertEquals(Main.class.getName(), nextStarted(html));

        WebShowActivity show = Robolectric.buildActivity(WebShowActivity.class,
                new Intent(app, WebShowActivity.class).putExtra("share", base() + "/page/share?shareid=goods10")).setup().get();
        assertEquals(base() + "/page/share?shareid=goods10", shadowOf(show.webView).getLastLoadedUrl());
        assertTrue(get(base() + "/page/share?shareid=goods10").contains("综合意外险")); // the accident page's product
        show.findViewById(R.id.btnback).performClick();
        assertTrue(show.isFinishing());

        signIn();
        PlaneHtml plane = Robolectric.buildActivity(PlaneHtml.class).setup().get();
        String planeUrl = shadowOf(plane.webView).getLastLoadedUrl();
        // The url is Parameters.getPlaneUrl, then the member id, then an f parameter.
        assertTrue(planeUrl.startsWith(Parameters.getPlaneUrl() + new Utils().getJMMemberId(app) + "&f="));
        // The server accepts the generated url but answers 403 once one character is added, so the
        // value after f= is checked exactly.
        assertEquals(200, status(planeUrl));
        assertEquals(403, status(planeUrl + "0"));
        shadowOf(plane.webView).getWebViewClient().shouldOverrideUrlLoading(plane.webView, "app://home");
        assertEquals(Main.class.getName(), nextStarted(plane));

        Active active = Robolectric.buildActivity(Active.class).setup().get();
        active.findViewById(R.id.product).performClick();
        Intent claim = shadowOf(active).getNextStartedActivity();
        // The claim url passed on by Active must be served by the server.
        assertEquals(200, status(claim.getStringExtra("url")));

        WifiDetail wifi = Robolectric.buildActivity(WifiDetail.class, new Intent(app, WifiDetail.class)
                .putExtra("sportarea", "日本").putExtra("password", "1234")).setup().get();
        // The area and password given fill eight rows.
        assertEquals(8, ((LinearLayout) wifi.findViewById(R.id.ll1)).getChildCount());
        // Back arrives as a key event through onKeyDown, which finishes the screen.
        wifi.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(wifi.isFinishing());
    }

    @Test
    public void tomorrowForecastAndSecondPageListTheirProductsAndRetryWithoutNetwork()
            throws Exception {
        // Only methodUrl is set; TomorrowForecast builds its request from the stored
        // InsuranceInfo.
        InsuranceInfo info = new InsuranceInfo(new Marker());
        info.methodUrl = "/data/store/getTomorrowGoods";
        new Utils().setInsuranceInfo(app, info);
        int port = server.port();
        // Stopped so the forecast's first load fails and shows its empty image.
        server.stop();
        TomorrowForecast forecast = Robolectric.buildActivity(TomorrowForecast.class).setup().get();
        final ImageView empty = forecast.findViewById(R.id.imgnonetwork);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());

        server = StandInServer.start(port);
        empty.performClick();
        final LinearLayout rows = forecast.findViewById(R.id.ll3);
        // The forecast lists a single product once the server is back.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("明日开抢意外险元/天",
                ((TextView) rows.getChildAt(0).findViewById(R.id.tvtext)).getText().toString());

        InsuranceInfo group = new InsuranceInfo(new Marker());
        // productId "5" selects the group whose list has two products.
        group.productId = "5";
        group.methodUrl = "/data/store/getGoodsByGroup";
        new Utils().setInsuranceInfo(app, group);
        SecondPage second = Robolectric.buildActivity(SecondPage.class).setup().get();
        final LinearLayout products = second.findViewById(R.id.ll3);
        waitFor(() -> products.getChildCount() == 2);
        assertEquals(2, products.getChildCount());
    }

    @Test
    public void tipsDetailOpensTheStoredPageForTheMemberAndRefreshesWithoutNetwork()
            throws Exception {
        signIn();
        InsuranceInfo info = new InsuranceInfo(new Marker());
        info.productName = "公告";
        info.url = base() + "/page/license";
        new Utils().setInsuranceInfo(app, info);
        TipsDetail detail = Robolectric.buildActivity(TipsDetail.class).setup().get();
        String url = shadowOf(detail.webView).getLastLoadedUrl();
        // The stored url is loaded with the member's id added as a memberID query parameter.
        assertTrue(url.startsWith(base() + "/page/license?memberID=" + new Utils().getJMMemberId(app)));
        assertEquals(200, status(url));
        assertEquals("公告", detail.titleText.getText().toString());
        // Forces the no-network state directly; clicking the image retries and hides it again.
        detail.showNoNetwork();
        detail.findViewById(R.id.imgnonetwork).performClick();
        assertEquals(View.GONE, detail.noNetworkImage.getVisibility());
    }

    // ------------------------------------------------------------ helpers

    private Main loadedMain() throws Exception {
        // Waits until all seven products are listed, so callers can index rows directly.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        final LinearLayout list = main.findViewById(R.id.ll3);
        waitFor(() -> list.getChildCount() == 7);
        assertEquals(7, list.getChildCount());
        return main;
    }

    /** Signs a member of the stand-in in, as Login leaves the app. */
    private void signIn() {
        // Registers the member on the server first, so the id stored locally is one the server
        // knows; the long argument list fills the remaining profile fields, most of them blank.
        String id = server.members.register("13800138000", "secret1").id;
        new Utils().setLocalMemberInfo(app, id, "", "身份证", "110101199001011234", "张三",
                "13800138000", "1", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0",
                "", "", "小张", "", "");
    }

    private static String nextStarted(android.app.Activity activity) {
        // Takes the next started activity off the queue, so repeated calls read successive starts;
        // if nothing was started the result is null and this throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String base() {
        // Loopback address with the current server's port, the same one the app was configured
        // with.
        return "http://127.0.0.1:" + server.port();
    }


    private static String get(String url) throws Exception {
        // The \A delimiter makes next() return the whole body as one token; an empty body throws
        // NoSuchElementException.
        try (InputStream in = new URL(url).openStream();
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.next();
        }
    }

    private static int status(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Returns the HTTP status without reading the body, so 403 and other errors come back
            // as numbers rather than exceptions.
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    /** Draws through the cells given as row, column pairs, as a finger would. */
    private static void draw(LockPatternView view, int... cells) {
        // Cells form a 3 by 3 grid over the view's smaller side, with centres at (index + 0.5) ×
        // side from the padding; for a 300-pixel view, side is 100 and cell (1, 2) sits at x 250,
        // y 150 plus padding.
        float side = Math.min(view.getWidth(), view.getHeight()) / 3f;
        for (int i = 0; i < cells.length; i += 2) {
            // The first pair becomes the down, the last the up and the rest moves; a single pair
            // sends only the down and its move, never an up.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == cells.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = view.getPaddingLeft() + side * (cells[i + 1] + 0.5f);
            float y = view.getPaddingTop() + side * (cells[i] + 0.5f);
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            if (action == MotionEvent.ACTION_DOWN) {
                // A move at the same point follows the down, so the first cell is passed through
                // as a move as well.
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at (5, 5) with the same timestamp make a tap with no travel.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
