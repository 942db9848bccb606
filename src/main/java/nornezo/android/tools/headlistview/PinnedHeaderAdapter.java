package nornezo.android.tools.headlistview;

import android.view.View;

/**
 * Implemented by the adapters of a PinnedHeaderListView.
 */
public interface PinnedHeaderAdapter {
    /**
     * 0: header gone, 1: header visible, 2: header being pushed up by the next section.
     */
    int getPinnedHeaderState(int position);

    /**
     * Fills the pinned header for the section of position; alpha runs from 0 to 255.
     */
    void configurePinnedHeader(View header, int position, int alpha);
}
