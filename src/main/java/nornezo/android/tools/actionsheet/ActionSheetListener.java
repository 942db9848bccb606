/*
 * Single-method callback that ActionSheetItemClickListener calls after dismissing the sheet.
 */
package nornezo.android.tools.actionsheet;

/**
 * Told which item of an ActionSheet was chosen; cancelling tells nothing.
 */
public interface ActionSheetListener {
    void onItemSelected(ActionSheetItem item);
}
