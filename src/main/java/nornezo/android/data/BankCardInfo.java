/*
 * Mutable holder of eight string fields describing a bank card and its owner (bank, branch
 * address, province, city, card number, user and two ids), built in one constructor call and read
 * or replaced field by field.
 */
package nornezo.android.data;

public class BankCardInfo {

    private String bank;
    private String city;
    /**
     * memberid and myid are separate values; the constructor takes myid before memberid.
     */
    private String memberid;
    private String myid;
    private String province;
    private String user;
    private String bankAddress;
    private String card;

    /**
     * Argument order is bank, user, bankAddress, province, city, myid, memberid, card, unlike the
     * field order; since all eight are strings, swapped arguments compile without error and land
     * in the wrong field.
     */
    public BankCardInfo(String bank, String user, String bankAddress,
            String province, String city, String myid, String memberid,
            String card) {
        this.bank = bank;
        this.user = user;
        this.bankAddress = bankAddress;
        this.province = province;
        this.city = city;
        this.myid = myid;
        this.memberid = memberid;
        this.card = card;
    }

    public String getBank() {
        return bank;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getCard() {
        return card;
    }

    public String getCity() {
        return city;
    }

    public String getMemberid() {
        return memberid;
    }

    public String getMyid() {
        return myid;
    }

    public String getProvince() {
        return province;
    }

    public String getUser() {
        return user;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public void setMyid(String myid) {
        this.myid = myid;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUser(String user) {
        this.user = user;
    }

}
