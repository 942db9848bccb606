/*
 * Opens the downloaded file in another app with the PDF type when the file still exists; if it is
 * missing, the click does nothing.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import nornezo.android.utils.Utils;

/**
 * 打开已下载的文件
 */
class OpenPdfClickListener implements DialogInterface.OnClickListener {
    final Claim claim;

    OpenPdfClickListener(Claim claim) {
        this.claim = claim;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (claim.downloadFile.exists()) {
            Uri uri = Uri.fromFile(claim.downloadFile);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(uri,"application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // When no installed app handles application/pdf, startActivity throws and a toast says
            // that no app can open PDF files.
            try {
                claim.startActivity(intent);
            }
            catch(Exception ex) {
                Utils.GetToastView(claim, "没用应用程序能够打开PDF文件!");
            }
        }
    }
}
