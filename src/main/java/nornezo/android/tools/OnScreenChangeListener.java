/*
 * Callback that receives the new current screen index after a screen change.
 */
package nornezo.android.tools;

public interface OnScreenChangeListener {
     void onScreenChange(int currentIndex);    
}
