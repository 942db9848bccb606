/*
 * Holds one friendimage row. FriendImageDB copies its four fields to and from the columns of the
 * same names in lower case.
 */
package nornezo.android.entities;

/**
 * A friend's cached avatar: headImage and bigHeadImage are base64 pictures, pictureFlag the
 * server's version mark of the avatar. memberId is the friend's encoded id.
 */
public class FriendImage {

    /**
     * Stays null until set. FriendImageDB writes it either with the whole row or on its own
     * through saveFriendBigImage.
     */
    private String bigHeadImage;
    private String headImage;
    private String memberId;
    private String pictureFlag;

    public String getBigHeadImage() {
        return bigHeadImage;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getPictureFlag() {
        return pictureFlag;
    }

    public void setBigHeadImage(String bigHeadImage) {
        this.bigHeadImage = bigHeadImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPictureFlag(String pictureFlag) {
        this.pictureFlag = pictureFlag;
    }

}
