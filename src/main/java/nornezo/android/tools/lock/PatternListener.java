/*
 * Joins the grid view to the popup. The popup's storage decides a match, with checkPattern
 * returning 1 for success, and the popup's errorCount carries misses from one gesture to the next.
 * A miss clears the grid at once, then either shows how many attempts are left or, once the count
 * reaches five, calls the exit listener.
 */
package nornezo.android.tools.lock;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Checks the drawn gesture against the stored one. A match hides the overlay and unlocks; each
 * miss is counted on the popup and shown in the mobile line, and the fifth miss forces a new login.
 */
class PatternListener implements OnPatternListener {
    final UnlockPopup popup;
    private final TextView messageView;

    PatternListener(UnlockPopup popup, TextView messageView) {
        this.popup = popup;
        this.messageView = messageView;
    }

    @Override
    public void onPatternDetected(List<PatternCell> pattern) {
        if (popup.storage.checkPattern(pattern) == 1) {
            // A match resets the count, so only consecutive wrong gestures add up toward the
            // limit.
            popup.errorCount = 0;
            popup.contentView.setVisibility(View.GONE);
            popup.unlockListener.onUnlock();
        } else {
            popup.errorCount++;
            popup.patternView.clearPattern();
            if (popup.errorCount >= 5) {
                popup.exitListener.OnForcedQuit();
            } else {
                messageView.setTextColor(Color.RED);
                // Attempts left are 5 minus the misses so far; after the second miss it shows 3.
                // The fifth miss skips this message.
                messageView.setText("密码错误，还可以再输入" + (5 - popup.errorCount) + "次");
            }
        }
    }
}
