/*
 * ForgotClickListener calls OnForgot through the popup's forgotListener on each tap.
 */
package nornezo.android.tools.lock;

/**
 * Told when "forgot gesture" is tapped on the unlock overlay.
 */
public interface OnForgotGestureListener {
    void OnForgot();
}
