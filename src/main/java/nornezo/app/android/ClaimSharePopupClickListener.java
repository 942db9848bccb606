/*
 * Builds and shows Claim's share chooser on each tap: it inflates popupwindow_share, wraps it in a
 * full-screen focusable PopupWindow, looks up the backdrop and four buttons, and hooks them to
 * listener fields that Claim owns. Claim must create those listeners before the first tap, because
 * setOnClickListener with a null field leaves that button with no handler.
 */
package nornezo.app.android;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

class ClaimSharePopupClickListener implements View.OnClickListener {
    final Claim claim;

    ClaimSharePopupClickListener(Claim claim) {
        this.claim = claim;
    }

    /**
     * Inflates a fresh share popup on every click and stores its views on the activity, replacing
     * any earlier ones.
     */
    @Override
    public void onClick(View v) {
        LayoutInflater layoutInflater = (LayoutInflater) this.claim.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with no parent means the root's own layout params are not applied, so the
        // PopupWindow size passed below decides the popup's size.
        this.claim.popupView = layoutInflater.inflate(R.layout.popupwindow_share, null);
        // -1 is MATCH_PARENT for both width and height. Passing true makes the popup focusable so
        // it receives key events.
        this.claim.popupWindow = new PopupWindow(this.claim.popupView, -1, -1, true);
        this.claim.popupLayout = (RelativeLayout) this.claim.popupView.findViewById(R.id.rl1);
        this.claim.popupButton2 = (Button) this.claim.popupView.findViewById(R.id.btnweixinfriend);
        this.claim.popupButton3 = (Button) this.claim.popupView.findViewById(R.id.btnweixin);
        // btnweixin is paired with refreshClickListener, and btnweixinfriend gets webClickListener
        // below. Keep these pairings if the ids change.
        this.claim.popupButton3.setOnClickListener(this.claim.refreshClickListener);
        this.claim.popupButton4 = (Button) this.claim.popupView.findViewById(R.id.btnshortmessage);
        // The short-message option is hidden in this popup.
        this.claim.popupButton4.setVisibility(View.GONE);
        this.claim.popupButton1 = (Button) this.claim.popupView.findViewById(R.id.btncancel);
        //设置button监听
        this.claim.popupButton2.setOnClickListener(this.claim.webClickListener);
        this.claim.popupButton1.setOnClickListener(this.claim.loadingClickListener);
        // The backdrop layout takes both clicks and key events, wired to closeClickListener and
        // keyDownListener.
        this.claim.popupLayout.setOnClickListener(this.claim.closeClickListener);
        this.claim.popupLayout.setOnKeyListener(this.claim.keyDownListener);
        // The animation style takes effect on the next showing, so it is set before
        // showAtLocation.
        this.claim.popupWindow.setAnimationStyle(R.style.popupAnimation);
        // Centred with no offset, and because it is MATCH_PARENT in both directions it covers the
        // whole screen.
        this.claim.popupWindow.showAtLocation(this.claim.popupView, Gravity.CENTER, 0, 0);
    }
}
