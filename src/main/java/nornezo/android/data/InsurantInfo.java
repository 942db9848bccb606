/*
 * Mutable holder of seven strings about one insured person: birthday, gender, ID type and number,
 * mobile, premium and username.
 */
package nornezo.android.data;

/**
 * No constructor is declared, so each field starts null and is filled through its setter; a getter
 * read before that returns null.
 */
public class InsurantInfo {

    private String birthday;
    private String gender;
    private String idnum;
    private String idtp;
    private String mobile;
    /**
     * The premium amount is kept as text, so callers must parse it before any arithmetic.
     */
    private String premium;
    private String username;

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getIdnum() {
        return idnum;
    }

    public String getIdtp() {
        return idtp;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPremium() {
        return premium;
    }

    public String getUsername() {
        return username;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public void setIdtp(String idtp) {
        this.idtp = idtp;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
