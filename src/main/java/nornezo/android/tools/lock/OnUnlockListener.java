/*
 * PatternListener calls onUnlock through the popup's unlockListener after zeroing the popup's miss
 * count.
 */
package nornezo.android.tools.lock;

/**
 * Told by UnlockPopup once the stored gesture has been drawn; the overlay is already hidden.
 */
public interface OnUnlockListener {
    void onUnlock();
}
