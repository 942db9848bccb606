/*
 * Callback that BladeView calls with the letter each time the touched slice changes.
 */
package nornezo.android.tools.headlistview;

/**
 * Told which letter of a BladeView was touched.
 */
public interface OnSectionItemClickListener {
    void onItemClick(String currentSection);
}
