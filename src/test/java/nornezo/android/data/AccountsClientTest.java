/*
 * Runs the membership flow against a StandInServer that is started again for each test, with the
 * app's settings pointed at its port. SMS codes are requested and registrations posted directly
 * through OkHttpManager. Login, code sending, password changes and profile updates go through
 * WebServiceClient, which answers "true" on success and a user-facing message otherwise. The
 * server's members store is read directly, both to fetch the codes it generated and to check
 * stored passwords. A successful login or profile update also writes the member locally, where
 * Utils.GetLocalMemberInfo reads it back.
 */
package nornezo.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.utils.Utils;
import nornezo.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Members on the stand-in server through the app's own calls: registering by mobile with the SMS
 * code the server makes, then logging in through WebServiceClient; and the rules the codes and
 * passwords follow.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsClientTest {

    /**
     * All tests share one mobile number. Each test starts a new server instance, so a registration
     * made in one test does not meet the next.
     */
    private static final String MOBILE = "13900000002";

    private StandInServer server;
    private Activity activity;
    private WebServiceClient client;

    @Before
    public void startServer() {
        server = StandInServer.start();
        // Settings are loaded after start so that the app's base URL carries the port the server
        // just bound.
        StandInServer.loadSettings(server.port());
        // The activity is only built, never set up; it serves as the Context for the client and
        // for local storage.
        activity = Robolectric.buildActivity(Activity.class).get();
        client = new WebServiceClient(activity);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void registerThenLoginThroughWebServiceClient() throws Exception {
        JSONObject sent = post("/data/mobile/getSMSCode", "mobile", MOBILE, "token", "");
        assertEquals("200", sent.getString("code"));
        JSONObject registered = post("/data/member/registerMemberByMobile", "mobile", MOBILE,
                "password", "secret1", "smsCode", server.members.lastCode(MOBILE));
        assertEquals("200", registered.getString("code"));
        // The member id is kept to check that login stored the same id locally.
        String memberId = registered.getJSONObject("member").getString("memberId");

        // Besides answering "true", a successful UserLogin saves the member's id and mobile
        // locally; the assertions that follow read them back.
        assertEquals("true", client.UserLogin(MOBILE, "secret1", activity));
        assertEquals(memberId, new Utils().GetLocalMemberInfo(activity).memberId);
        assertEquals(MOBILE, new Utils().GetLocalMemberInfo(activity).mobile);
        // A wrong password returns the server's message instead of "true", which is why callers
        // compare the answer with "true".
        assertEquals("密码或验证码错误", client.UserLogin(MOBILE, "wrong12", activity));
    }

    @Test
    public void registeringRefusesAWrongCodeAndATakenMobile() throws Exception {
        post("/data/mobile/getSMSCode", "mobile", MOBILE);
        String code = server.members.lastCode(MOBILE);
        // Picks a six-digit code that is certain to differ from the real one, whatever the server
        // generated.
        String wrong = code.equals("000000") ? "111111" : "000000";
        // A wrong code gets "300" and leaves the mobile unregistered, which is why the next
        // attempt with the right code still succeeds.
        assertEquals("300", post("/data/member/registerMemberByMobile", "mobile", MOBILE,
                "password", "secret1", "smsCode", wrong).getString("code"));
        assertEquals("200", post("/data/member/registerMemberByMobile", "mobile", MOBILE,
                "password", "secret1", "smsCode", code).getString("code"));
        // Once the mobile is registered, the server refuses another code with "400". Through the
        // client, the same case returns the message that the number is already registered.
        assertEquals("400", post("/data/mobile/getSMSCode", "mobile", MOBILE).getString("code"));
        assertEquals("该手机号码已注册", client.SendMessageCode(MOBILE, "0"));
    }

    @Test
    public void aCodeLogsInOnceAndOnlyThenAllowsAResetWithoutTheOldPassword() {
        // register writes the member straight into the server's store, skipping the SMS step.
        server.members.register(MOBILE, "secret1");
        assertEquals("该手机号码尚未注册", client.SendMessageCode("13900000003", "2"));
        // Mode "0" changes the password without the old one, but only after a code has been used;
        // none has been used yet.
        assertEquals("请先获取并填写验证码", client.ChangePassword("0", MOBILE, "", "newpass2"));

        assertEquals("true", client.SendSpeechVerificationCode(MOBILE, "1"));
        String code = server.members.lastCode(MOBILE);
        // The voice code works as a login password exactly once. That single use is also what
        // unlocks one reset in mode "0".
        assertEquals("true", client.UserLogin(MOBILE, code, activity));
        assertNotEquals("true", client.UserLogin(MOBILE, code, activity));
        assertEquals("true", client.ChangePassword("0", MOBILE, "", "newpass2"));
        // The unlock is spent by the first reset, so a second reset is refused again.
        assertEquals("请先获取并填写验证码", client.ChangePassword("0", MOBILE, "", "newpass3"));

        // Mode "1" needs the current password, and secret1 stopped being current at the reset
        // above.
        assertEquals("原密码不正确", client.ChangePassword("1", MOBILE, "secret1", "newpass3"));
        assertEquals("true", client.ChangePassword("1", MOBILE, "newpass2", "newpass3"));
        // checkPassword against the server's own record shows the change was stored, not merely
        // reported.
        assertTrue(server.members.checkPassword(server.members.byMobile(MOBILE), "newpass3"));
    }

    @Test
    public void memberInformationTravelsUnderTheEncodedIdAndChangesStick() throws Exception {
        // The plain id is used for server lookups; the update calls take its Utils.JM-encoded
        // form.
        String id = server.members.register(MOBILE, "secret1").id;
        String jm = Utils.JM(id);
        assertEquals("true", client.UpdateMember(jm, "张三", "F", "I", "110101199001011234",
                "1990-01-01", MOBILE, "a@b.cn", "北京", activity));
        assertEquals("张三", new Utils().GetLocalMemberInfo(activity).name);
        // Gender "F" was accepted above, while "X" is refused with the message asking for a gender
        // to be chosen.
        assertEquals("请选择性别", client.UpdateMember(jm, "张三", "X", "I", "110101199001011234",
                "1990-01-01", MOBILE, "", "", activity));
        assertEquals("true", client.UpdateNickNamePicture(jm, "小张", ""));
        assertEquals("true", client.UpdateMailingAddress(jm, "上海市"));

        // GetOtherMemberInfoByMemberID returns raw JSON text whose Message object holds the
        // nickname and the address just set.
        JSONObject other = new JSONObject(client.GetOtherMemberInfoByMemberID(id));
        assertEquals("小张", other.getJSONObject("Message").getString("nickName"));
        assertEquals("上海市", other.getJSONObject("Message").getString("expressaddress"));
        // A lookup by mobile returns the plain id under TokenId. An unknown number gets an empty
        // TokenId rather than an error.
        assertEquals(id, new JSONObject(client.GetOtherMemberInfoByMobile(MOBILE, "")).getString("TokenId"));
        assertEquals("", new JSONObject(client.GetOtherMemberInfoByMobile("13900000009", "")).getString("TokenId"));
        // An encoded id that matches no member answers something other than "true".
        assertFalse(client.GetMemberInfoByMemberID(Utils.JM("99999"), activity).equals("true"));
    }

    /** Posts form fields to an okhttp path as the app does, and reads the JSON answer. */
    private JSONObject post(String path, String... fields) throws Exception {
        FormEncodingBuilder form = new FormEncodingBuilder();
        // Fields are read as name and value pairs; a trailing name without a value is dropped,
        // because the loop needs i + 1 to be in range.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // The base URL comes from the settings loaded in startServer, so the post reaches this
        // test's server.
        Request request = new Request.Builder().url(Parameters.getHttpClientUrl() + path)
                .post(form.build()).build();
        // The call runs synchronously on the test thread; a body that is not JSON makes JSONObject
        // throw, which fails the test.
        return new JSONObject(OkHttpManager.getOkHttpManager(activity).OkHttpNewCall(request)
                .execute().body().string());
    }
}
