/*
 * Receives vertical scroll offsets, which MyScrollViewHandler reports on each poll.
 */
package nornezo.app.android;

public interface MyScrollViewListener {
    public abstract void onScroll(int scrollY);
}
