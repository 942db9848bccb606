/*
 * Mutable holder of five strings for one banner: an image URL, a URL to open, a plan code and two
 * time values, all set by the constructor.
 */
package nornezo.android.data;

public class BannerInfo {

    private String img1;
    private String openurl;
    private String plancode;
    /**
     * Stored as a string; any date arithmetic is left to callers.
     */
    private String pregnancyTime;
    private String systemTime;

    /**
     * Order is systemTime, pregnancyTime, plancode, img1, openurl; the times are kept as given,
     * with no parsing or checks.
     */
    public BannerInfo(String systemTime, String pregnancyTime, String plancode,
            String img1, String openurl) {
        this.systemTime = systemTime;
        this.pregnancyTime = pregnancyTime;
        this.plancode = plancode;
        this.img1 = img1;
        this.openurl = openurl;
    }

    public String getImg1() {
        return img1;
    }

    public String getOpenurl() {
        return openurl;
    }

    public String getPlancode() {
        return plancode;
    }

    public String getPregnancyTime() {
        return pregnancyTime;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public void setOpenurl(String openurl) {
        this.openurl = openurl;
    }

    public void setPlancode(String plancode) {
        this.plancode = plancode;
    }

    public void setPregnancyTime(String pregnancyTime) {
        this.pregnancyTime = pregnancyTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

}
