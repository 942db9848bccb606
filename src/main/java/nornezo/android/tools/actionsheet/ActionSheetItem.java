/*
 * Immutable value that pairs an item id with its display text. The constructor is package-private,
 * and ActionSheet.add is what calls it here.
 */
package nornezo.android.tools.actionsheet;

/**
 * One choice of an ActionSheet: the id the listener switches on, and the text shown.
 */
public class ActionSheetItem {
    private final int itemId;
    final String title;

    ActionSheetItem(int itemId, String title) {
        this.itemId = itemId;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }
}
