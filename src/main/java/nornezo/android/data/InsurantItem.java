/*
 * Mutable row for one person in an insurant list, holding name, birthday, gender, document type
 * and number, an adult marker, a maximum count, an id and a selection flag.
 */
package nornezo.android.data;

public class InsurantItem {

    private String birthday;
    private String name;
    private String documentNumber;
    private String documentType;
    private String gender;
    /**
     * A primitive boolean, so an item starts unselected (false); it is the only field not stored
     * as a string.
     */
    private boolean isSelected;
    /**
     * Kept as a string rather than a boolean, so its meaning depends on the text the caller
     * stores.
     */
    private String isAdult;

    /**
     * A count held as text; callers must parse it before using it as a number.
     */
    private String maxInsurantCount;
    private String stapinsurantid;

    public String getBirthday() {
        return birthday;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getGender() {
        return gender;
    }

    public String getIsAdult() {
        return isAdult;
    }

    /**
     * Named getIsSelected to pair with setIsSelected, rather than the usual isSelected.
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    public String getMaxInsurantCount() {
        return maxInsurantCount;
    }

    public String getName() {
        return name;
    }

    public String getStapinsurantid() {
        return stapinsurantid;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIsAdult(String isAdult) {
        this.isAdult = isAdult;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setMaxInsurantCount(String maxInsurantCount) {
        this.maxInsurantCount = maxInsurantCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStapinsurantid(String stapinsurantid) {
        this.stapinsurantid = stapinsurantid;
    }

}
