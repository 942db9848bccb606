/*
 * Mutable pair of two strings, acount and type, set together by the constructor and changeable
 * later through setters.
 */
package nornezo.android.data;

public class AccountInfo {

    private String acount;
    private String type;

    public AccountInfo(String acount, String type) {
        this.acount = acount;
        this.type = type;
    }

    public String getAcount() {
        return acount;
    }

    public String getType() {
        return type;
    }

    public void setAcount(String acount) {
        this.acount = acount;
    }

    public void setType(String type) {
        this.type = type;
    }

}
