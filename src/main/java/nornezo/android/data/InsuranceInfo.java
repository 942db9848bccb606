package nornezo.android.data;

/**
 * The product a screen hands to the next one through Utils.setInsuranceInfo and
 * Utils.GetInsuranceInfo. Callers name some values in several ways; each group below is stored
 * once, from the first non-empty name, and read back into all of its names. Fields left null are
 * read back as "".
 */
public class InsuranceInfo {

    /* productName, name, title, planName */
    public String productName, name, title, planName;
    /* planCode, productCode, id */
    public String planCode, productCode, id;
    /* productId, goodsId */
    public String productId, goodsId;
    /* url, openUrl */
    public String url, openUrl;
    /* image, imageUrl, img1, image1Url */
    public String image, imageUrl, img1, image1Url;
    /* methodUrl, requestPath, tomorrowTaskPath, apiPath */
    public String methodUrl, requestPath, tomorrowTaskPath, apiPath;
    /* productType, code */
    public String productType, code;
    /* source, sourceFlag */
    public String source, sourceFlag;

    public String actualPremium;
    public String category;
    public String company;
    public String countDownFlag;
    public String description;
    public String detailType;
    public String detailUrl;
    public String image2Url;
    public String insuranceType;
    public String label;
    public String maxCount;
    public String originalPrice;
    public String period;
    public String premium;
    public String price;
    public String quota;
    public String registerCount;
    public String shareDate;
    public String shortName;
    public String sourceCode;
    public String startDate;
    public String status;
    public String taskId;
    public String taskListId;
    public String thumb;

    /**
     * Final and package-private, set only by the constructor. It may be null.
     */
    final Marker marker;

    public InsuranceInfo(Marker marker) {

        this.marker = marker;
    }
}
