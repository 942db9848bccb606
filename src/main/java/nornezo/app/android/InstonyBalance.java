/*
 * Shows the account balance: onCreate drops the title bar, binds the back button and the balance
 * text view, then opens a progress dialog and starts BalanceFetchTask on a new thread. The back
 * key or the back button returns to PersonalInfo.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class InstonyBalance extends InstonyActivity {
    private Button backButton;
    private View.OnClickListener backClickListener = new BalanceReloadClickListener(
            this);
    ProgressDialog progressDialog;
    boolean loading;
    TextView balanceView;
    String balance;
    Handler handler = new BalanceHandler(this);

    private void showProgress() {
        // The dialog is indeterminate and cancelable; its content is then replaced by the progress
        // layout.
        progressDialog = ProgressDialog.show(this, "意时币余额", "查询中..请稍后....",
                true, true);
        progressDialog.setContentView(R.layout.progress);
        // The task runs off the UI thread and receives this activity.
        new Thread(new BalanceFetchTask(this)).start();
    }

    private void bindViews() {
        backButton = (Button) findViewById(R.id.btnback);
        balanceView = (TextView) findViewById(R.id.tvbalance);

    }

    private void setListeners() {
        backButton.setOnClickListener(backClickListener);
    }

    final void returnToPersonalInfo() {
        Intent intent = new Intent();
        intent.setClass(this, PersonalInfo.class);
        startActivity(intent);
        this.finish();
        overridePendingTransition(R.anim.in_from_left_normal,
                R.anim.out_to_right_normal);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    returnToPersonalInfo();
                }
                break;
        }
        // Returns false for every key; while the base lock is active this method is not reached,
        // because dispatchKeyEvent consumes the event first.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android only accepts window features before the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.instonybalance);
        bindViews();
        setListeners();
        showProgress();
    }
}
