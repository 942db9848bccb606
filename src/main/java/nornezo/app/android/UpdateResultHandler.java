/*
 * Applies the result message from UpdatePersonalInfoRunnable on the activity. It copies the three
 * result values onto UpdatePersonalInfo and closes the progress dialog. It then either locks the
 * identity fields and schedules UpdateSuccessRunnable, or shows an error toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;
import nornezo.android.utils.Utils.ToastImage;

class UpdateResultHandler extends Handler {
    final UpdatePersonalInfo info;

    UpdateResultHandler(UpdatePersonalInfo info) {
        this.info = info;
    }

    @Override
    public void handleMessage(Message msg) {
        // Missing keys read as false or null, so an empty bundle counts as a failure with no error
        // text.
        info.isNetError = msg.getData().getBoolean(
            "isNetError");
        info.sendSuccess = msg.getData().getBoolean("sendSuccess");
        info.otherError = msg.getData().getString(
            "Othererror");
        if (info.progressDialog != null) {
            info.progressDialog.dismiss();
        }
        if (info.sendSuccess) {
            // Name, document type, document number, birthday and sex lose their touch listeners
            // and arrows; phone, email and address stay editable.
            info.trueNameEdit.setOnTouchListener(null);
            info.trueNameEdit.setCompoundDrawablesWithIntrinsicBounds(0,
                0, 0, 0);
            info.documentTypeEdit
                .setOnTouchListener(null);
            info.documentTypeEdit.setCompoundDrawablesWithIntrinsicBounds(0,
                0, 0, 0);
            info.documentNumberEdit
                .setOnTouchListener(null);
            info.documentNumberEdit.setCompoundDrawablesWithIntrinsicBounds(0,
                0, 0, 0);
            info.birthdayEdit
                .setOnTouchListener(null);
            info.birthdayEdit.setCompoundDrawablesWithIntrinsicBounds(0,
                0, 0, 0);
            info.sexEdit
                .setOnTouchListener(null);
            info.sexEdit.setCompoundDrawablesWithIntrinsicBounds(0,
                0, 0, 0);
            info.toast = new Utils()
                .GetToastViewByImage(info, "个人信息更新成功!",
                    ToastImage.success);
            // After 1000 ms, UpdateSuccessRunnable cancels this toast, so info.toast must be set
            // before the post.
            new Handler().postDelayed(new UpdateSuccessRunnable(this), 1000);
        } else {
            // Precedence is network error first, then the server's message, then a generic text.
            if (info.isNetError) {
                Utils.GetToastView(
                    info,
                    "连接失败:请检查您的网络连接!");
            } else {
                if (info.otherError != null) {
                    Utils.GetToastView(
                        info, info.otherError);
                } else {
                    Utils.GetToastView(
                        info, "程序发生意外!");
                }
            }
        }
    }
}
