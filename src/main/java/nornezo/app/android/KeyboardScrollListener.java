/*
 * Keeps an anchor view visible above the soft keyboard by scrolling a view on every global layout
 * pass of AccidentActivity's view tree.
 */
package nornezo.app.android;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View scrollView;
    private final View anchorView;
    final AccidentActivity activity;
    KeyboardScrollListener(AccidentActivity activity, View scrollView, View anchorView) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.anchorView = anchorView;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        scrollView.getWindowVisibleDisplayFrame(rect);

        int screenHeight = scrollView.getRootView().getHeight();
        // The keyboard height is taken as the part of the root view below the visible frame; a gap
        // over 100 pixels counts as the keyboard being shown.
        int keypadHeight = screenHeight - rect.bottom;

        // keyboard shown: scroll so the anchor view stays above it
        if (keypadHeight > 100) {
            int[] anchorPos = new int[2];
            anchorView.getLocationInWindow(anchorPos);
            int top = anchorPos[1];
            int bottom = top + anchorView.getHeight();
            // newTop is how far the anchor's bottom edge sits below the visible bottom; for
            // example, bottom 1500 and rect.bottom 1100 scroll to 400.
            int newTop = bottom - rect.bottom;
            scrollView.scrollTo(0, newTop);
        } else {
        	// With the keyboard hidden, the scroll position is reset to the top.
        	scrollView.scrollTo(0, 0);
        }
    }
}
