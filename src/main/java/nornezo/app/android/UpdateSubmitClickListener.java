package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

class UpdateSubmitClickListener implements View.OnClickListener {
    final UpdatePersonalInfo info;

    UpdateSubmitClickListener(UpdatePersonalInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent unless validation passes. The address is not among the validated values.
        if (info.validateInput(
            info.trueNameEdit.getText().toString(),
            info.emailEdit.getText().toString(),
            info.phoneEdit.getText().toString(),
            info.documentNumberEdit.getText().toString(),
            info.birthdayEdit.getText().toString())) {
            info.progressDialog = ProgressDialog
                .show(info, "更新个人信息",
                    "更新中..请稍后....", true, true);
            info.progressDialog.setContentView(R.layout.progress);
            // The dialog cannot be cancelled, so it stays open until UpdateResultHandler dismisses
            // it.
            info.progressDialog.setCancelable(false);
            // 开启一个新的子线程
            new Thread(new UpdatePersonalInfoRunnable(info)).start();
        }

    }
}
