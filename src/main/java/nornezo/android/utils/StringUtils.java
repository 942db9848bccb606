/*
 * Holds the digits-only check that Utils.IsNumber delegates to.
 */
package nornezo.android.utils;

public class StringUtils {

    /**
     * True only for one or more ASCII digits, so "20" passes and "", "2.5" or "-3" do not.
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
