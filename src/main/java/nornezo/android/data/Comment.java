/*
 * Mutable record of one comment: its code, the author's member id and nickname, the text and a
 * creation time string, set together by the constructor and printed by toString.
 */
package nornezo.android.data;

public class Comment {

    private String commentCode;
    private String content;
    private String createTime;
    private String memberId;
    private String nickName;

    /**
     * Argument order is commentCode, memberId, nickName, content, createTime, unlike the field
     * order; all are strings, so a swap is not caught by the compiler.
     */
    public Comment(String commentCode, String memberId, String nickName,
            String content, String createTime) {

        this.commentCode = commentCode;
        this.memberId = memberId;
        this.nickName = nickName;
        this.content = content;
        this.createTime = createTime;
    }

    public String getCommentCode() {
        return commentCode;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setCommentCode(String commentCode) {
        this.commentCode = commentCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        // Prints fields in constructor order; a null field appears as the text null.
        return "Comment [commentCode=" + commentCode + ", memberId=" + memberId
                + ", nickName=" + nickName + ", content=" + content
                + ", createTime=" + createTime + "]";
    }

}
