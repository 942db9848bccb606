package nornezo.android.data;

/**
 * The signed-in member, as Utils.GetLocalMemberInfo reads it back from SharedPreferences. Every
 * field is non-null ("" when unknown). Callers name some values in several ways; each group below
 * holds one stored value under all of its names.
 */
public class MemberInfo {

    /* 会员ID: memberId, a, acount, userId */
    public String memberId, a, acount, userId;
    /* 手机号: mobile, phone, h */
    public String mobile, phone, h;
    /* 姓名: name, realName, trueName, memberName, g */
    public String name, realName, trueName, memberName, g;
    /* 证件类型: idType, certType, certificateType, documentType, e */
    public String idType, certType, certificateType, documentType, e;
    /* 证件号码: idNumber, certNumber, certificateNumber, documentNumber, f */
    public String idNumber, certNumber, certificateNumber, documentNumber, f;
    /* 性别: gender, sex, d */
    public String gender, sex, d;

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
