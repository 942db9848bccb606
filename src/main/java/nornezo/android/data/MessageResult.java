/*
 * Wraps a single message string, set by the constructor and replaceable through setMsg.
 */
package nornezo.android.data;

public class MessageResult {

    private String msg;

    public MessageResult(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
