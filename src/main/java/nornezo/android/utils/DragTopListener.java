/*
 * Declares callbacks for panel state changes, the sliding position and refresh requests.
 */
package nornezo.android.utils;

public interface DragTopListener {
    void onPanelStateChanged(DragTopLayout.PanelState panelState);

    void onSliding(float pos);

    void onRefresh();
}
