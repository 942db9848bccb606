/*
 * Part of the stand-in server: the accounts calls. Registering by mobile with an SMS code that this
 * server makes (it logs the code in place of sending an SMS or a voice call), logging in with the
 * password or with a code sent for logging in or for a forgotten password, the member's own
 * information and its changes, and another member's public information.
 *
 * okhttp paths: /data/mobile/getSMSCode, /data/mobile/getSVCode, /data/member/registerMemberByMobile
 * answer {"code":"200"|other,"token":..,"message":..}. Web-service methods (POST /ws/<name>):
 * UserLogin, GetMemberInfoByMemberID, GetOtherMemberInfoByMemberID, GetOtherMemberInfoByMobile,
 * UpdateMember, UpdateMailingAddress, UpdateNickNamePicture, ChangePassword, SendMessageCode,
 * SendSpeechVerificationCode answer as WebServiceClient's comments and the callers expect: "true"
 * or a message to show, or {"Status":"true"|"false","Message":..}.
 */
package nornezo.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nornezo.server.StandInServer.Reply;
import nornezo.server.StandInServer.Request;

import static nornezo.server.StandInServer.status;

final class AccountsApi {

    /** How long a login with a code allows a password reset without the old password. */
    static final long RESET_WINDOW_MS = 10 * 60 * 1000L;

    /** SendMessageCode's codeType for registering; the others (1 forgotten password, 2 login) need a member. */
    static final String CODE_REGISTER = "0";

    private final StandInServer server;
    private final Members members;
    /** Mobiles that logged in with a code, and when: ChangePassword type "0" needs one. */
    private final Map<String, Long> codeLogins = new ConcurrentHashMap<String, Long>();

    private AccountsApi(StandInServer server) {
        this.server = server;
        this.members = server.members;
    }

    static void install(final StandInServer server) {
        final AccountsApi api = new AccountsApi(server);
        server.exact("/data/mobile/getSMSCode", r -> api.registerCode(r, "SMS"));
        server.exact("/data/mobile/getSVCode", r -> api.registerCode(r, "voice"));
        server.exact("/data/member/registerMemberByMobile", api::register);
        server.ws("SendMessageCode", api::sendCode);
        server.ws("SendSpeechVerificationCode", api::sendCode);
        server.ws("UserLogin", api::login);
        server.ws("GetMemberInfoByMemberID", api::memberInfo);
        server.ws("GetOtherMemberInfoByMemberID", api::otherById);
        server.ws("GetOtherMemberInfoByMobile", api::otherByMobile);
        server.ws("UpdateMember", api::updateMember);
        server.ws("UpdateMailingAddress", api::updateMailingAddress);
        server.ws("UpdateNickNamePicture", api::updateNickNamePicture);
        server.ws("ChangePassword", api::changePassword);
    }

    // ---------------------------------------------------------------- okhttp paths

    /** getSMSCode / getSVCode: a code for registering, refused for a taken or malformed mobile. */
    Reply registerCode(Request r, String way) {
        String mobile = r.param0("mobile").trim();
        String token = server.token(r);
        if (!isMobile(mobile)) {
            return Reply.json(StandInServer.json("code", "400", "token", token, "message", "手机号码格式不正确"));
        }
        if (members.byMobile(mobile) != null) {
            return Reply.json(StandInServer.json("code", "400", "token", token, "message", "该手机号码已注册"));
        }
        members.sendCode(mobile);
        StandInServer.log("(" + way + " code for registering)");
        return Reply.json(StandInServer.json("code", "200", "token", token));
    }

    /** registerMemberByMobile: a new member and its information, or "300" with the reason. */
    Reply register(Request r) {
        String mobile = r.param0("mobile").trim();
        String password = r.param0("password");
        String token = server.token(r);
        String refusal = null;
        if (!isMobile(mobile)) {
            refusal = "手机号码格式不正确";
        } else if (password.length() < 6) {
            refusal = "密码不能少于6位";
        } else if (members.byMobile(mobile) != null) {
            refusal = "注册失败:手机号码已经存在!";
        } else if (!members.useCode(mobile, r.param0("smsCode").trim())) {
            refusal = "验证码错误或已失效";
        }
        Members.Member member = refusal == null ? members.register(mobile, password) : null;
        if (member == null) {
            return Reply.json(StandInServer.json("code", "300", "token", token,
                    "message", refusal == null ? "注册失败:手机号码已经存在!" : refusal));
        }
        member.nickName = "用户" + mobile.substring(mobile.length() - 4);
        return Reply.json(StandInServer.json("code", "200", "token", token,
                "member", memberJson(member), "Remark", ""));
    }

    // ---------------------------------------------------------------- web-service methods

    /** SendMessageCode / SendSpeechVerificationCode: "true", or the reason as text. */
    Reply sendCode(Request r) {
        String mobile = r.param0("mobile").trim();
        String codeType = r.param0("codeType");
        if (!isMobile(mobile)) {
            return Reply.text("手机号码格式不正确");
        }
        boolean member = members.byMobile(mobile) != null;
        if (CODE_REGISTER.equals(codeType) && member) {
            return Reply.text("该手机号码已注册");
        }
        if (!CODE_REGISTER.equals(codeType) && !member) {
            return Reply.text("该手机号码尚未注册");
        }
        members.sendCode(mobile);
        StandInServer.log("(" + r.tail + ", codeType " + codeType + ")");
        return Reply.text("true");
    }

    /**
     * UserLogin: Message is the member id on success. The password may also be the last code sent
     * to the mobile (a login code or a forgotten-password code); it is good once.
     */
    Reply login(Request r) {
        String mobile = r.param0("userName").trim();
        String password = r.param0("password");
        Members.Member member = members.byMobile(mobile);
        if (member == null) {
            return status(false, "该手机号码尚未注册");
        }
        if (members.checkPassword(member, password)) {
            return status(true, member.id);
        }
        if (members.useCode(mobile, password.trim())) {
            codeLogins.put(mobile, System.currentTimeMillis());
            return status(true, member.id);
        }
        return status(false, "密码或验证码错误");
    }

    /** GetMemberInfoByMemberID: the member (id encoded with Utils.JM) in Message. */
    Reply memberInfo(Request r) {
        Members.Member member = members.byJm(r.param("memberId"));
        if (member == null) {
            return status(false, "会员不存在");
        }
        return Reply.json(StandInServer.json("Status", "true", "Message", memberJson(member),
                "Remark", ""));
    }

    /** GetOtherMemberInfoByMemberID: the id comes plain (a friend's) or encoded (a QR code's). */
    Reply otherById(Request r) {
        String id = r.param0("friendMemberId");
        Members.Member member = members.byId(id);
        if (member == null) {
            member = members.byJm(id);
        }
        if (member == null) {
            return status(false, "会员不存在");
        }
        return Reply.json(StandInServer.json("Status", "true", "Message", memberJson(member)));
    }

    /** GetOtherMemberInfoByMobile: TokenId is the member's id, "" when the mobile is no member. */
    Reply otherByMobile(Request r) {
        Members.Member member = members.byMobile(r.param0("mobile").trim());
        if (member == null) {
            return Reply.json(StandInServer.json("Status", "false", "TokenId", "",
                    "Message", "该手机号码尚未注册"));
        }
        return Reply.json(StandInServer.json("Status", "true", "TokenId", member.id,
                "Message", memberJson(member)));
    }

    /** UpdateMember: "true", or why not. */
    Reply updateMember(Request r) {
        Members.Member member = members.byJm(r.param("memberId"));
        if (member == null) {
            return Reply.text("会员不存在");
        }
        String name = r.param0("name").trim();
        String sex = r.param0("sex");
        String idType = r.param0("idType");
        String mobile = r.param0("mobile").trim();
        String email = r.param0("email").trim();
        if (name.isEmpty()) {
            return Reply.text("请输入真实姓名");
        }
        if (!sex.equals("M") && !sex.equals("F")) {
            return Reply.text("请选择性别");
        }
        if (!idType.equals("I") && !idType.equals("P") && !idType.equals("O")) {
            return Reply.text("请选择证件类型");
        }
        if (idType.equals("I") && !r.param0("idNumber").trim().matches("\\d{15}|\\d{17}[0-9Xx]")) {
            return Reply.text("身份证号码应为15位或18位");
        }
        if (!mobile.isEmpty()) {
            Members.Member holder = members.byMobile(mobile);
            if (!isMobile(mobile)) {
                return Reply.text("手机号码格式不正确");
            }
            if (holder != null && holder != member) {
                return Reply.text("该手机号码已被其他会员使用");
            }
            member.mobile = mobile;
        }
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.text("电子邮箱格式不正确");
        }
        member.name = name;
        member.gender = sex;
        member.idType = idType;
        member.idNumber = r.param0("idNumber").trim();
        member.birthday = r.param0("birthday").trim();
        member.email = email;
        if (!r.param0("address").trim().isEmpty()) {
            member.mailingAddress = r.param0("address").trim();
        }
        return Reply.text("true");
    }

    /** UpdateMailingAddress: "true", or why not. */
    Reply updateMailingAddress(Request r) {
        Members.Member member = members.byJm(r.param("memberId"));
        if (member == null) {
            return Reply.text("会员不存在");
        }
        member.mailingAddress = r.param0("mailingAddress").trim();
        return Reply.text("true");
    }

    /**
     * UpdateNickNamePicture: sets the nickname when one is given (2 to 10 characters, not another
     * member's) and the picture (Base64) when one is given; "true", or why not.
     */
    Reply updateNickNamePicture(Request r) {
        Members.Member member = members.byJm(r.param("memberId"));
        if (member == null) {
            return Reply.text("会员不存在");
        }
        String nickName = r.param0("nickName").trim();
        if (!nickName.isEmpty()) {
            if (nickName.length() < 2 || nickName.length() > 10) {
                return Reply.text("昵称长度应为2到10个字");
            }
            for (Members.Member other : members.all()) {
                if (other != member && nickName.equals(other.nickName)) {
                    return Reply.text("该昵称已被使用");
                }
            }
            member.nickName = nickName;
        }
        if (!r.param0("picture").isEmpty()) {
            member.picture = r.param0("picture");
        }
        return Reply.text("true");
    }

    /**
     * ChangePassword: changeType "0" sets a forgotten password, allowed for a while after a login
     * with a code; any other type needs the right old password. "true", or why not.
     */
    Reply changePassword(Request r) {
        String mobile = r.param0("mobile").trim();
        String newPassword = r.param0("newPassword");
        Members.Member member = members.byMobile(mobile);
        if (member == null) {
            return Reply.text("该手机号码尚未注册");
        }
        if (newPassword.length() < 6) {
            return Reply.text("新密码不能少于6位");
        }
        if ("0".equals(r.param0("changeType"))) {
            Long at = codeLogins.remove(mobile);
            if (at == null || System.currentTimeMillis() - at > RESET_WINDOW_MS) {
                return Reply.text("请先获取并填写验证码");
            }
        } else if (!members.checkPassword(member, r.param0("oldPassword"))) {
            return Reply.text("原密码不正确");
        }
        members.setPassword(member, newPassword);
        StandInServer.log("member " + member.id + " changed the password");
        return Reply.text("true");
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The label of a stored code (document type I/P/O, gender M/F): the app keeps and compares its
     * own member's values as these labels ("身份证", "男"), while it sends the codes.
     */
    static String label(String code) {
        int i = "IPOMF".indexOf(code.length() == 1 ? code : "?");
        return i < 0 ? code : new String[] {"身份证", "护照", "其他", "男", "女"}[i];
    }

    /** The member as Register, WebServiceClient and the friend screens read it. */
    static Map<String, Object> memberJson(Members.Member m) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("memberId", m.id);
        json.put("memberid", m.id);
        json.put("mobile", m.mobile);
        json.put("nickName", m.nickName);
        json.put("nickname", m.nickName);
        json.put("username", m.name);
        json.put("gender", label(m.gender));
        json.put("idtp", label(m.idType));
        json.put("idnum", m.idNumber);
        json.put("birthdayname", m.birthday);
        json.put("email", m.email);
        json.put("expressaddress", m.mailingAddress);
        json.put("isadult", BuyingApi.isAdult(m.birthday));
        json.put("qqopenid", "");
        json.put("balance", String.format("%.2f", m.balance));
        json.put("havesuile", "");
        json.put("havetb02", "");
        json.put("pictureflag", m.picture.isEmpty() ? "0" : "1");
        return json;
    }

    static boolean isMobile(String mobile) {
        return mobile.matches("1\\d{10}");
    }
}
