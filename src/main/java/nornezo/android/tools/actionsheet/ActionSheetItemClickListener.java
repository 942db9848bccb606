/*
 * Click handler shared by every row of an ActionSheet, including the cancel row.
 */
package nornezo.android.tools.actionsheet;

import android.view.View;

/**
 * Closes the sheet, then hands the chosen item to the sheet's listener. A null item is the cancel
 * row, which only closes it.
 */
class ActionSheetItemClickListener implements View.OnClickListener {
    final ActionSheet sheet;
    private final ActionSheetItem item;

    ActionSheetItemClickListener(ActionSheet sheet, ActionSheetItem item) {
        this.sheet = sheet;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed before the listener runs, so anything the listener opens comes
        // after this sheet has begun closing.
        sheet.dismiss();
        // The listener is read at click time, so a null listener leaves the click as a plain
        // close.
        if (item != null && sheet.itemSelectedListener != null)
            sheet.itemSelectedListener.onItemSelected(item);
    }
}
