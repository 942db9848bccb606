package nornezo.android.entities;

/**
 * A bank card the member has withdrawn to. myid is the owner's encoded member id, memberid the
 * plain one; user is the card holder's name and card the card number.
 */
public class CashCard {

    private String bank;
    private String bankAddress;
    private String card;
    private String city;
    private String memberid;
    private String myid;
    private String province;
    private String user;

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
