/*
 * Holds one linkfriend row. LinkFriendDB stores and reads myId, memberId, nickname and
 * pictureFlag. alphabet is never written to or read from the table, so it starts null on every
 * loaded friend.
 */
package nornezo.android.entities;

/**
 * A friend the member is linked ("连一连") with. myId is the owner's encoded id and memberId the
 * friend's. The list adapter caches the loaded avatar as base64 in alphabet, in memory only.
 * fastjson passes lists of these between screens through the getters and setters.
 */
public class LinkFriend {

    /**
     * Has a setter but no getter, so serializing through getters leaves it out.
     */
    private String alphabet;
    private String memberId;
    private String myId;
    private String nickname;
    private String pictureFlag;

    public String getMemberId() {
        return memberId;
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

    public void setAlphabet(String alphabet) {
        this.alphabet = alphabet;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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

}
