/*
 * Moves the layout back one screen by decrementing currentScreen, then tells its listener the new
 * index; for example, 3 becomes 2.
 */
package nornezo.android.tools;

class ScreenChangeRunnable implements Runnable {

    final ScrollLayout layout;

    ScreenChangeRunnable(ScrollLayout pLayout) {
        layout = pLayout;
    }

    @Override
    public void run() {
        --layout.currentScreen;
        layout.screenChangeListener.onScreenChange(layout.currentScreen);     
    }
}
