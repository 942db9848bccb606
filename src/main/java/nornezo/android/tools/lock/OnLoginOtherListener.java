/*
 * OtherLoginClickListener calls OnLoginOther through the popup's otherLoginListener on each tap.
 */
package nornezo.android.tools.lock;

/**
 * Told when "log in with another account" is tapped on the unlock overlay.
 */
public interface OnLoginOtherListener {
    void OnLoginOther();
}
