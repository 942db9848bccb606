package nornezo.android.tools.pager;

/**
 * Implemented by pager adapters that give an icon resource for each page index.
 */
public interface IconPagerAdapter {

    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getPageIconResId(int index);
}
