package nornezo.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nornezo.android.utils.DesCrypto;

/**
 * Part of the stand-in server: the members, in memory. Passwords are kept only as salted SHA-256
 * hashes; SMS codes are generated here and logged (the stand-in sends no SMS), and tests read them
 * back with lastCode. Member ids travel encoded with the app's Utils.JM (DES with the instony.Keys
 * setting); byJm decodes them with the same setting.
 */
public final class Members {

    /** One member; fields are read and written by the areas' handlers. */
    public static final class Member {
        public final String id;
        public String mobile;
        String salt;
        String passwordHash;
        public String nickName = "";
        public String name = "";
        public String idType = "";
        public String idNumber = "";
        public String gender = "";
        public String birthday = "";
        public String email = "";
        public String mailingAddress = "";
        /** Cash balance in yuan, as the app shows it. */
        public double balance;
        /** The avatar as UpdateNickNamePicture sent it (Base64), "" when none. */
        public String picture = "";

        Member(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Member> byId = new ConcurrentHashMap<String, Member>();
    private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private int nextId = 10001;

    /** A new member, or null when the mobile number is taken. */
    public synchronized Member register(String mobile, String password) {
        if (byMobile(mobile) != null) {
            return null;
        }
        Member member = new Member(String.valueOf(nextId++), mobile);
        setPassword(member, password);
        byId.put(member.id, member);
        StandInServer.log("member " + member.id + " registered with mobile " + mobile);
        return member;
    }

    public void setPassword(Member member, String password) {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        member.salt = DesCrypto.b2Hex(salt);
        member.passwordHash = hash(member.salt, password);
    }

    public boolean checkPassword(Member member, String password) {
        return member != null && password != null && member.passwordHash.equals(hash(member.salt, password));
    }

    public Member byId(String id) {
        return id == null ? null : byId.get(id);
    }

    /** The member whose id was encoded with Utils.JM, or null. */
    public Member byJm(String jm) {
        if (jm == null || jm.length() == 0) {
            return null;
        }
        return byId(DesCrypto.decode(jm, System.getProperty("instony.Keys")));
    }

    public Member byMobile(String mobile) {
        for (Member member : byId.values()) {
            if (member.mobile.equals(mobile)) {
                return member;
            }
        }
        return null;
    }

    public List<Member> all() {
        return new ArrayList<Member>(byId.values());
    }

    /** A new six-digit code for this mobile number, logged in place of an SMS. */
    public String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        StandInServer.log("SMS code for " + mobile + ": " + code);
        return code;
    }

    /** The last code sent to this mobile number, or null. */
    public String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** True when code is the last one sent to mobile; a code is good once. */
    public boolean useCode(String mobile, String code) {
        return code != null && codes.remove(mobile, code);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return DesCrypto.b2Hex(digest.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
