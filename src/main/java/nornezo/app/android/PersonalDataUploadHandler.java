/*
 * Handler for the avatar upload result. It copies the success flag and error text onto
 * PersonalData and closes the upload dialog. It then either stores and shows the new avatar or
 * toasts one error. Errors are picked in a fixed order: network, then server, then the server's
 * text, then a generic message.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.tools.ImageCache;
import nornezo.android.utils.Utils;
import nornezo.android.utils.Utils.ToastImage;

/**
 * Applies AvatarUploadRunnable's outcome. On success the avatar is saved as the local head file,
 * which PersonalInfo and the lock screen read back, and shown round; the avatar tap is restored.
 */
class PersonalDataUploadHandler extends Handler {
    final PersonalData data;

    PersonalDataUploadHandler(PersonalData data) {
        this.data = data;
    }

    @Override
    public void handleMessage(Message msg) {
        data.uploadComplete = msg.getData().getBoolean("isUpdateSuccess");
        data.uploadMessage = msg.getData().getString("Othererror");
        if (data.uploadDialog != null) {
            data.uploadDialog.dismiss();
        }
        if (data.uploadComplete) {
            // Saved at quality 100 under headFileName; the returned path becomes headFilePath,
            // which the avatar tap listener checks before opening anything.
            data.headFilePath = new ImageCache(data.getApplicationContext())
                    .saveHeadBitmap(data.avatarBitmap, data.headFileName, 100);
            // The file gets avatarBitmap itself, while the view gets a rounded version of it.
            data.headImage.setImageBitmap(Utils.toRoundBitmap(data.avatarBitmap));
            data.headImage.setOnClickListener(data.headClickListener);
            data.toast = new Utils().GetToastViewByImage(data, "头像上传成功", ToastImage.success);
        } else if (msg.getData().getBoolean("isNetError")) {
            Utils.GetToastView(data, "连接失败:请检查您的网络连接!");
        } else if (msg.getData().getBoolean("isServerError")) {
            Utils.GetToastView(data, "服务器访问错误!");
        } else if (data.uploadMessage != null) {
            Utils.GetToastView(data, data.uploadMessage);
        } else {
            Utils.GetToastView(data, "程序发生意外!");
        }
        // The crop and camera files are no longer needed either way.
        data.deleteTempFiles();
    }
}
