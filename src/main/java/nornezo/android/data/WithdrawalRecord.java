/*
 * Carries one withdrawal row as eight Strings set once by the constructor. There are no setters,
 * so a record never changes after it is built, and each getter hands back the stored text as it
 * is.
 */
package nornezo.android.data;

/**
 * One cash withdrawal as the withdrawal query lists it. Every value is the server's text, never
 * parsed here.
 */
public class WithdrawalRecord {

    private String balance;
    private String bankaddress;
    private String bankname;
    private String bankserialno;
    private String checkRemark;
    private String createtime;
    private String status;
    private String username;

    /**
     * Order is balance, bankaddress, bankname, checkRemark, createtime, status, username,
     * bankserialno. All are Strings, so swapped arguments still compile.
     */
    public WithdrawalRecord(String balance, String bankaddress, String bankname,
            String checkRemark, String createtime, String status,
            String username, String bankserialno) {
        this.balance = balance;
        this.bankaddress = bankaddress;
        this.bankname = bankname;
        this.checkRemark = checkRemark;
        this.createtime = createtime;
        this.status = status;
        this.username = username;
        // bankserialno is the last constructor argument but the fourth field, so a new argument
        // has to be matched by name, not by place.
        this.bankserialno = bankserialno;
    }

    /**
     * The text as received; a caller that does arithmetic on it must parse it first.
     */
    public String getBalance() {
        return balance;
    }

    public String getBankaddress() {
        return bankaddress;
    }

    public String getBankserialno() {
        return bankserialno;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

}
