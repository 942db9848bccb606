/*
 * Mutable pair of vaccine code and product name strings.
 */
package nornezo.android.data;

public class VaccineProduct {

    private String productName;
    private String vaccineCode;

    /**
     * Takes vaccineCode first, though the fields are assigned name first; both are strings, so
     * swapped arguments compile silently.
     */
    public VaccineProduct(String vaccineCode, String productName) {
        this.productName = productName;
        this.vaccineCode = vaccineCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getVaccineCode() {
        return vaccineCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setVaccineCode(String vaccineCode) {
        this.vaccineCode = vaccineCode;
    }

}
