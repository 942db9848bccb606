/*
 * Holds the member as plain strings with no logic. Values such as balance, birthday and isAdult
 * stay text, so any code that needs them as numbers or dates must parse them.
 */
package nornezo.android.data;

/**
 * The signed-in member, as Utils.GetLocalMemberInfo reads it back from SharedPreferences. Every
 * field is non-null ("" when unknown).
 */
public class MemberInfo {

    /* 会员ID */
    public String memberId;
    /* 手机号 */
    public String mobile;
    /* 姓名 */
    public String name;
    /* 证件类型 */
    public String idType;
    /* 证件号码 */
    public String idNumber;
    /* 性别 */
    public String gender;

    /**
     * The balance is kept as text exactly as it was stored, not as a number.
     */
    public String balance;
    public String birthday;
    public String email;
    public String isAdult;
    public String mailingAddress;
    /**
     * The okhttp token, the same value Utils.getLocalToken returns.
     */
    public String token;
}
