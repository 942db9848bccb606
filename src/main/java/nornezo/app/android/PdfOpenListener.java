/*
 * Opens the activity's pdfFile in whatever installed app handles application/pdf, once the user
 * presses this dialog button.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import nornezo.android.utils.Utils;

class PdfOpenListener implements DialogInterface.OnClickListener {
    final DocumentDetails activity;

    PdfOpenListener(DocumentDetails activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface diag, int arg1) {
        diag.dismiss();
        // If the file does not exist, the dialog just closes and nothing is opened.
        if (this.activity.pdfFile.exists()) {
            Uri path = Uri.fromFile(this.activity.pdfFile);
            Intent pdfIntent = new Intent("android.intent.action.VIEW");
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                this.activity.startActivity(pdfIntent);
            } catch (Exception e) {
                Utils.GetToastView(this.activity, "没用应用程序能够打开PDF文件!");
            }
        }
    }
}
