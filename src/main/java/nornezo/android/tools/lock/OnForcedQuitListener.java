/*
 * PatternListener calls OnForcedQuit through the popup's exitListener on the fifth miss.
 */
package nornezo.android.tools.lock;

/**
 * Told when the gesture has been drawn wrong too many times; the member must log in again.
 */
public interface OnForcedQuitListener {
    void OnForcedQuit();
}
