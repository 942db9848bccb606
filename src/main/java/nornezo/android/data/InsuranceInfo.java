/*
 * Carries a product between screens as public String fields with no logic, plus a fixed Marker
 * reference set in the constructor.
 */
package nornezo.android.data;

/**
 * The product a screen hands to the next one through Utils.setInsuranceInfo and
 * Utils.GetInsuranceInfo. Fields left null are read back as "".
 */
public class InsuranceInfo {

    public String productName;
    public String planCode;
    public String productId;
    public String url;
    public String image;
    public String methodUrl;
    public String productType;
    public String source;

    /**
     * Every field is text, prices and counts included, so any reader that compares or computes
     * with them must parse them first.
     */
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
