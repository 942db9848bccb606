package nornezo.android.tools.lock;

import java.util.List;

/**
 * Hears a LockPatternView. The drawn pattern stays on the grid until the listener calls
 * clearPattern or the next touch starts a new one.
 */
public interface OnPatternListener {
    /**
     * Called when the finger is lifted, with at least one cell in the pattern.
     */
    void onPatternDetected(List<PatternCell> pattern);
}
