/*
 * Submit button of the confirm screen: it shows a modal loading dialog, then runs ClaimConfirmTask
 * on a new thread; ClaimConfirmHandler dismisses the dialog when the result arrives.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

/**
 * 显示加载框并提交请求
 */
class ConfirmPayClickListener implements View.OnClickListener {
    final ClaimConfirm confirm;

    ConfirmPayClickListener(ClaimConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(View view) {
        confirm.loadingDialog = ProgressDialog.show(confirm, "", "", true, true);
        confirm.loadingDialog.setContentView(R.layout.progress);
        // Overrides the cancelable true passed to show, so the user cannot close the dialog while
        // the request runs.
        confirm.loadingDialog.setCancelable(false);

        //开启新的线程执行任务
        new Thread(new ClaimConfirmTask(confirm)).start();
    }
}
