/*
 * Told on each drag release which of two resting tops the panel settles to.
 */
package nornezo.android.utils;

public interface PanelUpListener {
    void isUp(boolean isUp);
}
