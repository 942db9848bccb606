/*
 * Plain holder for one friend-table row. FriendDB copies every field to and from the matching
 * column, so a field added here also needs a column in InstonyDatabase and a line in each of
 * FriendDB's two mapping methods.
 */
package nornezo.android.entities;

/**
 * One friend of the signed-in member. myId is the owner's encoded member id and memberId the
 * friend's, also encoded. alphabet is the index letter ("*" for friends who share policies); the
 * list adapters also use it in memory to cache the avatar as base64. remark1 is "Y" when the
 * friend shares policies. All fields stay null until set.
 */
public class Friend {

    /**
     * Stored as the index letter. FriendDB's sort puts "#" last and orders the rest as plain text,
     * so "*" comes before "A".
     */
    private String alphabet;
    private String gender;
    /**
     * Together with myId, this picks the row that UpdateFriend rewrites and that
     * getFriendByMemberId looks up.
     */
    private String memberId;
    private String mobile;
    private String myId;
    private String nickname;
    private String pictureFlag;
    private String remark1;

    public String getAlphabet() {
        return alphabet;
    }

    public String getGender() {
        return gender;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMyId() {
        return myId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPictureFlag() {
        return pictureFlag;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setAlphabet(String alphabet) {
        this.alphabet = alphabet;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPictureFlag(String pictureFlag) {
        this.pictureFlag = pictureFlag;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

}
