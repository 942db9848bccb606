package nornezo.app.android;

import static nornezo.app.android.TestHelpers.nextStarted;
import static nornezo.app.android.TestHelpers.text;
import static nornezo.app.android.TestHelpers.type;
import static nornezo.app.android.TestHelpers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import nornezo.android.tools.lock.PatternStorage;
import nornezo.android.utils.Utils;
import nornezo.server.Members;
import nornezo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The accounts jobs, each through its screen as the app starts it ("backacitvicy" names the screen
 * that asked for the login), against the stand-in server in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * One number serves every test; each test starts its own server, so registering it again in
     * another test meets an empty member store.
     */
    private static final String MOBILE = "13800000001";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Runs before every test, so members, sent codes and the recorded request list never carry
        // over between tests.
        server = StandInServer.start();
        // The port is handed to loadSettings here, before any screen is built in the test body.
        StandInServer.loadSettings(server.port());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    // ---------------------------------------------------------------- the jobs

    @Test
    public void registerWithAnSmsCodeMakesAMemberAndSignsIn() throws Exception {
        Register register = start(Register.class, "main");
        type(register, R.id.registerPhone, MOBILE);
        register.findViewById(R.id.btngetcode).performClick();
        // The code request goes to the server, so the test polls for the toast instead of
        // asserting right after the click.
        waitFor(() -> "验证码已发送!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, register.findViewById(R.id.btnregetcode).getVisibility());

        // lastCode reads the code the server stored for this number, so the test types the code
        // that was really sent.
        type(register, R.id.registerCode, server.members.lastCode(MOBILE));
        type(register, R.id.registerPassword, "secret1");
        type(register, R.id.registerConfirmPassword, "secret1");
        register.findViewById(R.id.btnregister).performClick();
        // The screen's result is judged by the intent it starts next, which is read from the
        // activity's started-intent queue.
        Intent next = nextStarted(register);

        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        Members.Member member = server.members.byMobile(MOBILE);
        assertTrue(server.members.checkPassword(member, "secret1"));
        // The refusal tests assert isSign true where no sign-in took place, so false here goes
        // with the member now stored on the device.
        assertFalse(Utils.isSign(register));
        assertEquals(member.id, new Utils().GetLocalMemberInfo(register).memberId);
    }

    @Test
    public void loginWithThePasswordKeepsTheMemberAndGoesOnToTheAskingScreen() throws Exception {
        Members.Member member = server.members.register(MOBILE, "secret1");
        Login login = start(Login.class, "more");
        type(login, R.id.loginUserNameEdit, MOBILE);
        type(login, R.id.loginPasswordEdit, "secret1");
        login.findViewById(R.id.loginbtn).performClick();
        Intent next = nextStarted(login);

        assertEquals(More.class.getName(), next.getComponent().getClassName());
        assertEquals(member.id, new Utils().GetLocalMemberInfo(login).memberId);
        // The login screen also keeps the typed number in the SHARE_LOGIN_TAG preferences under
        // LOGIN_USERNAME.
        assertEquals(MOBILE, login.getSharedPreferences("SHARE_LOGIN_TAG", 0).getString("LOGIN_USERNAME", ""));
    }

    @Test
    public void dynamicLoginSendsALoginCodeCountsDownAndLogsInWithIt() throws Exception {
        Members.Member member = server.members.register(MOBILE, "secret1");
        DynamicLogin login = start(DynamicLogin.class, "more");
        type(login, R.id.dynamicUserNameEdit, MOBILE);
        login.findViewById(R.id.btngetcode).performClick();
        waitFor(() -> "动态短信密码已发送!".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper's clock by ten seconds so the countdown ticks without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        TextView countdown = (TextView) login.findViewById(R.id.btnregetcode);
        // The regex 1\d\d accepts any remaining value from 100 to 199 seconds; the actual text is
        // the failure message, so a miss shows what was on screen.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("1\\d\\d 秒"));
        // While the countdown runs, the send-code button stays unclickable.
        assertFalse(login.findViewById(R.id.btngetcode).isClickable());

        type(login, R.id.dynamicPasswordEdit, server.members.lastCode(MOBILE));
        login.findViewById(R.id.loginbtn).performClick();
        Intent next = nextStarted(login);

        assertEquals(More.class.getName(), next.getComponent().getClassName());
        assertEquals(member.id, new Utils().GetLocalMemberInfo(login).memberId);
    }

    @Test
    public void forgotPasswordSetsANewPasswordWithACodeThenLoginTakesIt() throws Exception {
        Members.Member member = server.members.register(MOBILE, "secret1");
        ForgotPassword forgot = start(ForgotPassword.class, "more");
        type(forgot, R.id.forgotPhone, MOBILE);
        forgot.findViewById(R.id.btngetcode).performClick();
        waitFor(() -> "验证码已发送!".equals(ShadowToast.getTextOfLatestToast()));

        type(forgot, R.id.forgotCode, server.members.lastCode(MOBILE));
        type(forgot, R.id.forgotPassword, "newpass2");
        type(forgot, R.id.forgotConfirmPassword, "newpass2");
        forgot.findViewById(R.id.btnreset).performClick();
        Intent next = nextStarted(forgot);

        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // The "backacitvicy" value given to ForgotPassword is passed on to Login, which is why the
        // login at the end goes on to More.
        assertEquals("more", next.getStringExtra("backacitvicy"));
        assertTrue(server.members.checkPassword(member, "newpass2"));
        // the code proved the account but did not sign anybody in
        assertTrue(Utils.isSign(forgot));

        // Login is built from the very intent ForgotPassword started, so it sees the passed-on
        // extra.
        Login login = Robolectric.buildActivity(Login.class, next).setup().get();
        type(login, R.id.loginUserNameEdit, MOBILE);
        type(login, R.id.loginPasswordEdit, "newpass2");
        login.findViewById(R.id.loginbtn).performClick();
        assertEquals(More.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void modifyPasswordChangesTheSignedInMembersPassword() throws Exception {
        Members.Member member = signedIn();
        ModifyPassword modify = Robolectric.buildActivity(ModifyPassword.class).setup().get();
        type(modify, R.id.txtOPassword, "secret1");
        type(modify, R.id.txtNewPassword, "newpass2");
        type(modify, R.id.txtConfirmNewPassword, "newpass2");
        modify.findViewById(R.id.btnupdatepassword).performClick();
        Intent next = nextStarted(modify);

        assertEquals(PersonalInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("密码修改成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(server.members.checkPassword(member, "newpass2"));
    }

    @Test
    public void gestureManageSetsAPatternDrawnTwiceAndSwitchesTheCashLock() throws Exception {
        signedIn();
        GestureManage manage = Robolectric.buildActivity(GestureManage.class).setup().get();
        assertEquals(View.GONE, manage.findViewById(R.id.rl5).getVisibility());
        tap(manage.findViewById(R.id.slideSwitch1));
        Intent next = nextStarted(manage);
        // Showtype "1" opens the lock screen for making a new pattern.
        assertEquals("1", next.getStringExtra("showtype"));

        SudokuLock lock = Robolectric.buildActivity(SudokuLock.class, next).setup().get();
        // Cells 0, 1, 2, 5, 8 run along the top row and then down the right column.
        draw(lock, R.id.sodukelock, 0, 1, 2, 5, 8);
        assertEquals("请再次绘制手势密码", text(lock, R.id.tvinfo));
        draw(lock, R.id.sodukelock, 0, 1, 2, 5, 8);
        assertEquals(GestureManage.class.getName(), nextStarted(lock).getComponent().getClassName());
        // The pattern is stored as the list's text, with the cell numbers in drawing order.
        assertEquals("[0, 1, 2, 5, 8]", new PatternStorage(lock).getLockPaternString());

        manage = Robolectric.buildActivity(GestureManage.class).setup().get();
        assertEquals(View.VISIBLE, manage.findViewById(R.id.rl5).getVisibility());
        tap(manage.findViewById(R.id.slideSwitch3));
        // The stored switch value is already 1 right after the tap, before the knob has finished
        // moving.
        assertEquals(1, new Utils().getSwitchCashShowHand(manage));
        Thread.sleep(500);   // the knob slides on its own thread first
        View cashSwitch = manage.findViewById(R.id.slideSwitch3);
        assertTrue(knobX(cashSwitch) > cashSwitch.getWidth() / 2);   // drawn on
    }

    @Test
    public void theLockScreensOpenWithTheStoredPatternOnly() throws Exception {
        signedIn();
        // A bare activity serves only as a context for reading the stored pattern, apart from the
        // lock screens under test.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // Stores the pattern 0, 4, 8, 7 through the same new-pattern screen the app uses.
        setPattern(Robolectric.buildActivity(SudokuLock.class, showType("1")).setup().get(), 0, 4, 8, 7);

        CashUnlock cash = Robolectric.buildActivity(CashUnlock.class).setup().get();
        draw(cash, R.id.sodukelock, 0, 1, 2, 5);
        assertEquals("手势密码错误，请重新绘制", ShadowToast.getTextOfLatestToast());
        // A wrong pattern starts nothing, so the cash screen stays closed.
        assertNull(shadowOf(cash).getNextStartedActivity());
        draw(cash, R.id.sodukelock, 0, 4, 8, 7);
        assertEquals(InstonyCash.class.getName(), nextStarted(cash).getComponent().getClassName());

        // turning the lock off asks for the pattern first
        SudokuLock off = Robolectric.buildActivity(SudokuLock.class, showType("3")).setup().get();
        draw(off, R.id.sodukelock, 0, 1, 2, 5);
        // After a wrong pattern the screen shows how many attempts remain, and the stored pattern
        // is still there.
        assertEquals("手势密码错误，还可以再输入4次", text(off, R.id.tvinfo));
        assertFalse(isBlank(new PatternStorage(context).getLockPaternString()));
        draw(off, R.id.sodukelock, 0, 4, 8, 7);
        assertEquals(GestureManage.class.getName(), nextStarted(off).getComponent().getClassName());
        // Only the right pattern on the showtype "3" screen clears the stored pattern.
        assertTrue(isBlank(new PatternStorage(context).getLockPaternString()));
    }

    // ---------------------------------------------------------------- rules and refusals

    @Test
    public void registerRefusesMismatchedPasswordsAtHomeAndAWrongCodeAtTheServer() throws Exception {
        Register register = start(Register.class, "main");
        type(register, R.id.registerPhone, MOBILE);
        type(register, R.id.registerCode, "123456");
        type(register, R.id.registerPassword, "secret1");
        type(register, R.id.registerConfirmPassword, "secret2");
        register.findViewById(R.id.btnregister).performClick();
        assertEquals(register.getString(R.string.suggust_passwordNotSame), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.contains("POST /data/member/registerMemberByMobile"));

        // A code is sent so one exists for the number, and "wrong1" is then sure to differ from
        // it.
        server.members.sendCode(MOBILE);
        type(register, R.id.registerCode, "wrong1");
        // The confirm field is set to match so that only the code is wrong on this second click.
        type(register, R.id.registerConfirmPassword, "secret1");
        register.findViewById(R.id.btnregister).performClick();
        waitFor(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.members.byMobile(MOBILE));
        // A refused registration creates no member and leaves the device in the same not-signed-in
        // state the other refusal tests assert.
        assertTrue(Utils.isSign(register));
    }

    @Test
    public void registerWithTheServerUnreachableSaysSoAndCanBeTappedAgain() throws Exception {
        Register register = start(Register.class, "main");
        type(register, R.id.registerPhone, MOBILE);
        type(register, R.id.registerCode, "123456");
        type(register, R.id.registerPassword, "secret1");
        type(register, R.id.registerConfirmPassword, "secret1");
        // The server is stopped after the fields are filled and before the click, so the register
        // call cannot connect.
        server.stop();
        register.findViewById(R.id.btnregister).performClick();
        waitFor(() -> "连接失败:请检查您的网络连接!".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed connection the register button is clickable again, so the user can retry.
        assertTrue(register.registerButton.isClickable());
    }

    @Test
    public void aWrongPasswordOrCodeIsRefusedWithTheServersMessage() throws Exception {
        server.members.register(MOBILE, "secret1");
        Login login = start(Login.class, "more");
        type(login, R.id.loginUserNameEdit, MOBILE);
        type(login, R.id.loginPasswordEdit, "wrong12");
        login.findViewById(R.id.loginbtn).performClick();
        waitFor(() -> "密码或验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(Utils.isSign(login));

        ForgotPassword forgot = start(ForgotPassword.class, "more");
        server.members.sendCode(MOBILE);
        type(forgot, R.id.forgotPhone, MOBILE);
        // Picks a code sure to differ from the real one: if the real code is 000000 it types
        // 111111, otherwise 000000.
        type(forgot, R.id.forgotCode, server.members.lastCode(MOBILE).equals("000000") ? "111111" : "000000");
        type(forgot, R.id.forgotPassword, "newpass2");
        type(forgot, R.id.forgotConfirmPassword, "newpass2");
        forgot.findViewById(R.id.btnreset).performClick();
        waitFor(() -> "密码或验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused reset leaves the old password working.
        assertTrue(server.members.checkPassword(server.members.byMobile(MOBILE), "secret1"));
    }

    @Test
    public void modifyPasswordRefusesAWrongOldPasswordAndMismatchedNewOnes() throws Exception {
        Members.Member member = signedIn();
        ModifyPassword modify = Robolectric.buildActivity(ModifyPassword.class).setup().get();
        type(modify, R.id.txtOPassword, "secret1");
        type(modify, R.id.txtNewPassword, "newpass2");
        type(modify, R.id.txtConfirmNewPassword, "newpass3");
        modify.findViewById(R.id.btnupdatepassword).performClick();
        assertEquals(modify.getString(R.string.suggust_uppasswordNotSame), ShadowToast.getTextOfLatestToast());
        // Mismatched new passwords are refused on the device, so no ChangePassword request is
        // recorded.
        assertFalse(server.requests.contains("POST /ws/ChangePassword"));

        // The confirm field is fixed to match, so only the old password is wrong this time.
        type(modify, R.id.txtOPassword, "wrong12");
        type(modify, R.id.txtConfirmNewPassword, "newpass2");
        modify.findViewById(R.id.btnupdatepassword).performClick();
        waitFor(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.members.checkPassword(member, "secret1"));
        assertNull(shadowOf(modify).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- helpers

    /** A member signed in on the device through the app's own login call. */
    private Members.Member signedIn() throws Exception {
        Members.Member member = server.members.register(MOBILE, "secret1");
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // UserLogin answers with the text "true" on success; the bare activity is only the context
        // the client needs.
        assertEquals("true", new nornezo.android.data.WebServiceClient(activity).UserLogin(MOBILE, "secret1", activity));
        return member;
    }

    private static <T extends Activity> T start(Class<T> type, String backTarget) throws Exception {
        // Every account screen is started with a "backacitvicy" extra naming the screen to go on
        // to after login.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("backacitvicy", backTarget);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent showType(String showType) throws Exception {
        // Builds the intent that opens SudokuLock in a given mode, such as "1" for a new pattern
        // or "3" for turning the lock off.
        return new Intent(RuntimeEnvironment.getApplication(), SudokuLock.class).putExtra("showtype", showType);
    }

    /**
     * Null and the empty string both count as no stored pattern.
     */
    private static boolean isBlank(String s) throws Exception {
        return s == null || s.isEmpty();
    }


    private static void touch(View view, int action, float x, float y) throws Exception {
        // Down time and event time are the same moment, and the meta state is 0, as for a single
        // fresh touch.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycling after dispatch returns the event to MotionEvent's pool.
        event.recycle();
    }

    /** Where the switch draws its knob: on the right half when it shows on. */
    private static float knobX(View view) {
        // A canvas with no bitmap is enough, since Robolectric's shadow canvas records what is
        // drawn on it.
        Canvas canvas = new Canvas();
        view.draw(canvas);
        // Takes the first circle drawn as the knob and returns its centre x.
        return shadowOf(canvas).getDrawnCircle(0).centerX;
    }

    private static void tap(View view) throws Exception {
        // A down and an up at (2, 2) near the top-left corner make a tap; idling afterwards runs
        // whatever the switch posted to the main thread.
        touch(view, MotionEvent.ACTION_DOWN, 2, 2);
        touch(view, MotionEvent.ACTION_UP, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws through the cells (row * 3 + column) of the activity's pattern grid. */
    private static void draw(Activity activity, int id, int... cells) throws Exception {
        View grid = activity.findViewById(id);
        // Cells are squares a third of the grid's shorter side; for a 300 by 450 grid the size is
        // 100, and cell 5 falls at x = 2.5 * 100 = 250, y = 1.5 * 100 = 150.
        float size = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        for (int i = 0; i < cells.length; i++) {
            float x = (cells[i] % 3 + 0.5f) * size;
            float y = (cells[i] / 3 + 0.5f) * size;
            // The stroke starts with a down on the first cell and moves through the rest without
            // lifting.
            touch(grid, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            // The up is sent on the last cell's point, ending the stroke there.
            if (i == cells.length - 1) {
                touch(grid, MotionEvent.ACTION_UP, x, y);
            }
        }
        // Lets the lock screen run its posted work, such as text updates and starting the next
        // screen, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets a pattern on a new-pattern screen, drawn twice. */
    private static void setPattern(SudokuLock lock, int... cells) throws Exception {
        draw(lock, R.id.sodukelock, cells);
        draw(lock, R.id.sodukelock, cells);
        // The second matching stroke must start a screen; reading it here also takes it off the
        // started-intent queue.
        assertNotNull(shadowOf(lock).getNextStartedActivity());
    }
}
