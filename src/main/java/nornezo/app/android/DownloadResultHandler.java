/*
 * Reports a finished download request on the main thread. It records the network-error flag and
 * error text on DocumentDetails and closes the progress dialog. It then either opens the returned
 * URL in a viewer or shows a toast.
 */
package nornezo.app.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class DownloadResultHandler extends Handler {
    final DocumentDetails documentDetails;

    DownloadResultHandler(DocumentDetails documentDetails) {
        this.documentDetails = documentDetails;
    }

    @Override
    public void handleMessage(Message message) {
        this.documentDetails.isLoaded = message.getData().getBoolean("isNetError");
        this.documentDetails.otherError = message.getData().getString("Othererror");
        if (this.documentDetails.progressDialog != null) {
            this.documentDetails.progressDialog.dismiss();
        }
        if (message.getData().getBoolean("downSuccess")) {
            String string = message.getData().getString("downloadurl");
            this.documentDetails.downloadFileName = string.substring(string.lastIndexOf(47) + 1);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(string));
            this.documentDetails.startActivity(intent);
            return;
        }
        // Without success, a network error wins over the server's text. The not-found message
        // appears only when neither is set.
        if (this.documentDetails.isLoaded) {
            Utils.GetToastView(this.documentDetails, "连接失败:请检查您的网络连接!");
        } else if (this.documentDetails.otherError != null) {
            Utils.GetToastView(this.documentDetails, this.documentDetails.otherError);
        } else {
            Utils.GetToastView(this.documentDetails, "凭证/保单号未找到或已经撤销!");
        }
    }
}
