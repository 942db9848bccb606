/*
 * Plain holder for one stored sale reminder, carrying the four columns of a row between
 * NotificationAlertDB and its callers; the times start at 0 and the text at null until set.
 */
package nornezo.android.entities;

/**
 * A "开抢提醒" reminder for a product going on sale. alertDate and createDate are epoch
 * milliseconds.
 */
public class NotificationAlert {

    /**
     * NotificationAlertDB finds and deletes rows by exact equality on this value, so the reminder
     * must be queried with the same millisecond value it was stored with.
     */
    private long alertDate;
    private long createDate;
    private String planCode;
    private String productName;

    public long getAlertDate() {
        return alertDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getPlanCode() {
        return planCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setAlertDate(long alertDate) {
        this.alertDate = alertDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

}
