/*
 * Drives the personal screens end to end under Robolectric. Each test starts the in-process server
 * in startServer, registers and logs in a member through signedIn, builds the screen under test,
 * and then checks both what the screen shows and what the server's member record holds afterwards.
 * Screens hand off through started intents. A test reads the next started activity from the shadow
 * and builds the following screen from it, or feeds a result back with receiveResult. Server
 * replies arrive off the main thread, so waitFor polls a flag before asserting, and idleFor
 * advances the main looper past delayed navigation.
 */
package nornezo.app.android;

import static nornezo.app.android.TestHelpers.text;
import static nornezo.app.android.TestHelpers.type;
import static nornezo.app.android.TestHelpers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import nornezo.android.data.WebServiceClient;
import nornezo.android.tools.InputInterFace;
import nornezo.android.utils.Utils;
import nornezo.server.Members;
import nornezo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal jobs, each from PersonalInfo (Main's and More's personal entry) or the screen it
 * opens, signed in, against the stand-in server in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /**
     * signedIn registers this number, and the phone row is expected to show it unchanged.
     */
    private static final String MOBILE = "13800000001";
    /**
     * Digits 7 to 14 read 19900307, which the update test expects back as the birthday
     * 1990年03月07日. The seventeenth digit, 3, is odd, which matches the expected sex 男.
     */
    private static final String ID_NUMBER = "110101199003071234";

    /**
     * A new server per test, started before each test and stopped after it, so registrations and
     * the logged requests do not carry over between tests.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // Points the app's settings at the port just bound, so the app's web service calls reach
        // this server rather than any configured host.
        StandInServer.loadSettings(server.port());
    }

    @After
    public void stopServer() throws Exception {
        // Runs after a failing test too, so the port is always released.
        server.stop();
    }

    // ---------------------------------------------------------------- the jobs

    @Test
    public void personalInfoShowsTheMemberAndEachRowOpensItsScreen() throws Exception {
        // Signs in before the screen is built, because the logout and login rows' visibility is
        // asserted straight after setup.
        signedIn();
        PersonalInfo info = Robolectric.buildActivity(PersonalInfo.class).setup().get();
        assertEquals("小明", text(info, R.id.tvnickname));
        assertEquals(MOBILE, text(info, R.id.tvphone));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tvloginout).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.tvlogin).getVisibility());

        // Each row pairs a clickable view id (an Integer) with the activity it must open. The
        // casts in the loop depend on that column order.
        Object[][] rows = {
                {R.id.tvpassword, ModifyPassword.class}, {R.id.tvgesturemanage, GestureManage.class},
                {R.id.tvinstonybalance, InstonyCash.class}, {R.id.tvinsurancepeople, InsurancePeopleList.class},
                {R.id.tvmyqrcode, MyQRCode.class}, {R.id.tvpersonalinfo, UpdatePersonalInfo.class},
                {R.id.prlnickname, PersonalData.class}};
        for (Object[] row : rows) {
            // A new screen for every row, because each click is expected to finish its screen, as
            // the isFinishing check asserts.
            PersonalInfo screen = Robolectric.buildActivity(PersonalInfo.class).setup().get();
            screen.findViewById((Integer) row[0]).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
        // The loop already consumed its screens' started intents, so the QR row is clicked again
        // on a new screen to read its showtype extra.
        PersonalInfo qr = Robolectric.buildActivity(PersonalInfo.class).setup().get();
        qr.findViewById(R.id.tvmyqrcode).performClick();
        assertEquals("1", shadowOf(qr).getNextStartedActivity().getStringExtra("showtype"));

        // Logging out asks first, then forgets the member and opens Login.
        PersonalInfo out = Robolectric.buildActivity(PersonalInfo.class).setup().get();
        out.findViewById(R.id.tvloginoutmenu).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The asserts pin Utils.isSign to false while the member is signed in and to true once the
        // logout is confirmed.
        assertFalse(Utils.isSign(out));
        // The positive button lives inside the dialog's own layout, so it is found by id and
        // clicked directly.
        ask.findViewById(R.id.positiveButton).performClick();
        assertEquals(Login.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Utils.isSign(out));

        // Signed out, the menu offers login and register.
        PersonalInfo guest = Robolectric.buildActivity(PersonalInfo.class).setup().get();
        assertEquals(View.VISIBLE, guest.findViewById(R.id.tvlogin).getVisibility());
        assertEquals(View.VISIBLE, guest.findViewById(R.id.tvregister).getVisibility());
        guest.findViewById(R.id.tvregister).performClick();
        Intent register = shadowOf(guest).getNextStartedActivity();
        assertEquals(Register.class.getName(), register.getComponent().getClassName());
        assertEquals("personalinfo", register.getStringExtra("backacitvicy"));
    }

    @Test
    public void updatePersonalInfoRefusesBadValuesAndSavesGoodOnesOnTheServer() throws Exception {
        Members.Member member = signedIn();
        PersonalInfo info = Robolectric.buildActivity(PersonalInfo.class).setup().get();
        info.findViewById(R.id.tvpersonalinfo).performClick();
        // Built from the intent PersonalInfo started, so the extras PersonalInfo passes reach
        // UpdatePersonalInfo.
        UpdatePersonalInfo update = Robolectric.buildActivity(UpdatePersonalInfo.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals("身份证", text(update, R.id.txtdocumenttype));

        // With nothing entered, the save must refuse first on the missing true name.
        update.findViewById(R.id.btnsave).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(update.getString(R.string.suggust_trueName)));

        // Fields use their own result codes: name 0, document 2, address 4. enter asserts that
        // each field asks InputInterFace for exactly that code.
        enter(update, R.id.txttrueName, 0, "张三");
        enter(update, R.id.txtdocument, 2, "12345");
        update.findViewById(R.id.btnsave).performClick();
        String refused = ShadowToast.getTextOfLatestToast();
        // The refusal must now name only the ID rule. That shows the name check passed and the
        // five-digit number failed.
        assertTrue(refused, refused.contains(update.getString(R.string.suggust_idcard))
                && !refused.contains(update.getString(R.string.suggust_trueName)));

        // Builds an 18-character number (6 + 8 + 4) whose birth digits are tomorrow's date. The
        // format is valid but the birthday lies in the future. 86400000 ms is one day.
        String tomorrow = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(System.currentTimeMillis() + 86400000L));
        enter(update, R.id.txtdocument, 2, "110101" + tomorrow + "1234");
        update.findViewById(R.id.btnsave).performClick();
        assertEquals(update.getString(R.string.suggust_birthday30), ShadowToast.getTextOfLatestToast());
        // None of the three refusals sent an UpdateMember request, so every check so far ran on
        // the device.
        assertFalse(server.requests.contains("POST /ws/UpdateMember"));

        enter(update, R.id.txtdocument, 2, ID_NUMBER);
        // Entering a valid number fills birthday and sex from it before any save.
        assertEquals("1990年03月07日", text(update, R.id.txtbirthday));
        assertEquals("男", text(update, R.id.txtsex));
        enter(update, R.id.txtmailingaddress, 4, "广州市人民路1号");
        update.findViewById(R.id.btnsave).performClick();
        // The save is asynchronous. sendSuccess flips once the reply is handled, and only then are
        // the server member's fields compared.
        waitFor(() -> update.sendSuccess);
        assertEquals("张三", member.name);
        assertEquals(ID_NUMBER, member.idNumber);
        assertEquals("1990年03月07日", member.birthday);
        assertEquals("广州市人民路1号", member.mailingAddress);
        // The saved values came back from the server into the stored member.
        assertEquals("张三", new Utils().GetLocalMemberInfo(update).name);
        assertEquals(ID_NUMBER, new Utils().GetLocalMemberInfo(update).idNumber);
        // Moves the main looper on by one second, so the delayed start of PersonalData has run
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PersonalData.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalDataTakesAnAvatarFromTheCameraUploadsAndShowsIt() throws Exception {
        Members.Member member = signedIn();
        PersonalData data = Robolectric.buildActivity(PersonalData.class).setup().get();

        // The avatar is kept where ImageCache finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(data.getCacheDir(), 100000, 100000, 100000);
        data.findViewById(R.id.prlheadselect).performClick();
        PopupWindow popup = data.popupWindow;
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btncamera).performClick();
        // Choosing the camera must dismiss the popup before the capture is started.
        assertFalse(popup.isShowing());
        IntentForResult camera = shadowOf(data).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(2, camera.requestCode);
        // Plays the camera app's part: a real JPEG is written at the output Uri the capture intent
        // carried.
        writeJpeg((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The result intent is empty, so the screen must take the photo from the output file, not
        // from returned data.
        shadowOf(data).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        IntentForResult crop = shadowOf(data).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop must take tempPhotoFile as its input, so the capture's output and tempPhotoFile
        // are the same file.
        assertEquals(Uri.fromFile(data.tempPhotoFile), crop.intent.getData());
        Uri cropped = (Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(cropped);
        // The cropped image is read through the content resolver, so the shadow resolver is given
        // a stream of the file just written.
        shadowOf(data.getContentResolver()).registerInputStream(cropped,
                new FileInputStream(new File(cropped.getPath())));
        shadowOf(data).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // uploadComplete is set off the main thread, so it is polled. After it is set, the server
        // member holds a picture, the head file is on disk and tempPhotoFile has been cleared to
        // null.
        waitFor(() -> data.uploadComplete);
        assertFalse(member.picture.isEmpty());
        assertTrue(new File(data.headFilePath).exists());
        assertNull(data.tempPhotoFile);

        // The gallery gives its pick to the crop as well.
        data.findViewById(R.id.prlheadselect).performClick();
        data.popupWindow.getContentView().findViewById(R.id.btngallery).performClick();
        IntentForResult gallery = shadowOf(data).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Any content Uri works here, because the test only checks that the pick is forwarded
        // unchanged as the crop's data.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(data).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, shadowOf(data).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void inputInterFaceRefusesBadNicknamesAndSavesAGoodOne() throws Exception {
        Members.Member member = signedIn();
        // A second member already holds 小红, so the server has a nickname it can refuse as taken.
        server.members.register("13800000002", "secret2").nickName = "小红";
        PersonalData data = Robolectric.buildActivity(PersonalData.class).setup().get();
        data.findViewById(R.id.prlnickname).performClick();
        IntentForResult edit = shadowOf(data).getNextStartedActivityForResult();
        // Built from the intent PersonalData started for a result, which carries the current
        // nickname shown in etvalue.
        InputInterFace input = Robolectric.buildActivity(InputInterFace.class, edit.intent).setup().get();
        assertEquals("小明", text(input, R.id.etvalue));

        type(input, R.id.etvalue, "a");
        input.findViewById(R.id.btnok).performClick();
        // The too-short and bad-character refusals appear right after the click. The taken-name
        // case needs a server reply, so it uses waitFor.
        assertEquals("昵称过短!", ShadowToast.getTextOfLatestToast());
        type(input, R.id.etvalue, "坏 名字!");
        input.findViewById(R.id.btnok).performClick();
        assertEquals("昵称只能为中文、英文字母、数字和下划线!", ShadowToast.getTextOfLatestToast());
        type(input, R.id.etvalue, "小红");
        input.findViewById(R.id.btnok).performClick();
        waitFor(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the server member keeps its old nickname.
        assertEquals("小明", member.nickName);

        type(input, R.id.etvalue, "小明_01");
        input.findViewById(R.id.btnok).performClick();
        // The device's stored nickname changes only after the server accepts the new one, so the
        // test polls that value.
        waitFor(() -> "小明_01".equals(new Utils().getNickName(input)));
        assertEquals("小明_01", member.nickName);
        // The finish is delayed, so the looper is idled one second before isFinishing and the
        // result code are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(input.isFinishing());
        assertEquals(0, shadowOf(input).getResultCode());
        assertEquals("小明_01", new Utils().getNickName(input));
        // Hands InputInterFace's own result intent back to PersonalData, which must then show the
        // new nickname.
        shadowOf(data).receiveResult(edit.intent, 0, shadowOf(input).getResultIntent());
        assertEquals("小明_01", text(data, R.id.tvnickname));

        // The mailing address goes through its own updater.
        data.findViewById(R.id.prlmailingaddress).performClick();
        InputInterFace address = Robolectric.buildActivity(InputInterFace.class,
                shadowOf(data).getNextStartedActivityForResult().intent).setup().get();
        type(address, R.id.etvalue, "广州市人民路1号");
        address.findViewById(R.id.btnok).performClick();
        waitFor(() -> "广州市人民路1号".equals(new Utils().getMailingAddress(address)));
        assertEquals("广州市人民路1号", member.mailingAddress);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The address editor answers with result code 1, unlike the nickname editor's 0.
        assertEquals(1, shadowOf(address).getResultCode());
        assertEquals("广州市人民路1号", new Utils().getMailingAddress(address));
    }

    // ---------------------------------------------------------------- helpers

    /** A member with the nickname 小明, signed in on the device through the app's login. */
    private Members.Member signedIn() throws Exception {
        // Registers the member on the server first, then logs in through the app's own
        // WebServiceClient, so the device stores the member the way a real login does.
        Members.Member member = server.members.register(MOBILE, "secret1");
        member.nickName = "小明";
        // A bare Activity that is never set up; it serves only as the Context the client needs.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // UserLogin answers the string "true" on success. Any other answer stops the test here,
        // before any screen is built.
        assertEquals("true", new WebServiceClient(activity).UserLogin(MOBILE, "secret1", activity));
        return member;
    }

    /**
     * Lifts a finger on the field, which opens InputInterFace for it, and answers with the value
     * under the field's result code.
     */
    private static void enter(UpdatePersonalInfo update, int id, int resultCode, String value) throws Exception {
        View field = update.findViewById(id);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP at (2, 2) is dispatched. The asserts below show that this event alone
        // makes the field open InputInterFace.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2, 2, 0);
        field.dispatchTouchEvent(up);
        // The event has been dispatched, so it is returned to MotionEvent's pool.
        up.recycle();
        IntentForResult open = shadowOf(update).getNextStartedActivityForResult();
        assertEquals(InputInterFace.class.getName(), open.intent.getComponent().getClassName());
        // The default of -1 makes a missing resultcode extra fail the comparison.
        assertEquals(resultCode, open.intent.getIntExtra("resultcode", -1));
        // Answers the way InputInterFace would: the value under inputvalue, returned with the same
        // result code.
        shadowOf(update).receiveResult(open.intent, resultCode, new Intent().putExtra("inputvalue", value));
    }

    /** What the camera or the crop would write at the output they were given. */
    private static void writeJpeg(Uri output) throws Exception {
        // A small solid image is enough: it only has to decode as a JPEG.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(output.getPath());
        // The output may point into a folder that does not exist yet, so its parent directories
        // are created first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

}
