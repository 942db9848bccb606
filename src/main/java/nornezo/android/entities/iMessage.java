/*
 * Bean for one inbox or outbox message: private fields with matching getters and setters and no
 * logic. The class sets no field itself, so a message built with new starts with null text,
 * messageId 0 and readStatus 0, and any other starting values come from whoever fills it.
 */
package nornezo.android.entities;

/**
 * One message of a member's inbox (boxType "1") or outbox ("2"). myId is the owner's encoded id
 * and memberId the other side's, also encoded. createDate is the server's text; readStatus is the
 * server's view count, above 0 once read. contentDetail and messageOperate stay "" until the
 * detail screen has loaded them. fastjson copies messages between screens through these getters
 * and setters.
 */
public class iMessage {

    /**
     * Held as text and compared as "1" or "2", never parsed as a number.
     */
    private String boxType;
    private String content;
    private String contentDetail;
    private String createDate;
    private String memberId;
    /**
     * The only numeric key here; myId and memberId stay in their encoded text form and nothing in
     * this class parses them.
     */
    private long messageId;
    private String messageOperate;
    private String messageType;
    private String mobile;
    private String myId;
    private String nickname;
    private String pictureFlag;
    /**
     * A count, not a flag, so a read message is recognised by readStatus > 0 rather than by
     * equality with 1.
     */
    private int readStatus;

    /**
     * fastjson pairs the getX and setX methods by name to find each property, so renaming only one
     * of a pair changes the JSON key or drops that field from the copy.
     */
    public String getBoxType() {
        return boxType;
    }

    public String getContent() {
        return content;
    }

    public String getContentDetail() {
        return contentDetail;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getMemberId() {
        return memberId;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getMessageOperate() {
        return messageOperate;
    }

    public String getMessageType() {
        return messageType;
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

    public int getReadStatus() {
        return readStatus;
    }

    public void setBoxType(String boxType) {
        this.boxType = boxType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentDetail(String contentDetail) {
        this.contentDetail = contentDetail;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setMessageOperate(String messageOperate) {
        this.messageOperate = messageOperate;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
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

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

}
