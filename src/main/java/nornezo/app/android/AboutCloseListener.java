/*
 * Click listener for the About screen's close button; it calls returnToMore on the About instance
 * it holds.
 */
package nornezo.app.android;

import android.view.View;

/** 关于界面-关闭按钮 **/
class AboutCloseListener implements View.OnClickListener {
    final About about;

    AboutCloseListener(About about) {
        this.about = about;
    }
    public void onClick(View v) {
        about.returnToMore();
    }
}
