/*
 * Mutable holder for one insurance plan: product name, plan code and description, set together by
 * the constructor.
 */
package nornezo.android.data;

public class InsurancePlan {

    private String description;
    private String planCode;
    private String productName;

    /**
     * Takes productName first and description last; all three are strings, so argument order is
     * not checked by the compiler.
     */
    public InsurancePlan(String productName, String planCode, String description) {
        this.productName = productName;
        this.planCode = planCode;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getPlanCode() {
        return planCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

}
