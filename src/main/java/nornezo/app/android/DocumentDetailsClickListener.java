/*
 * Click handler that hands every click straight to DocumentDetails.handleBack, so the back
 * behaviour for the view lives in that one method.
 */
package nornezo.app.android;

import android.view.View;

class DocumentDetailsClickListener implements View.OnClickListener {
    final DocumentDetails documentDetails;

    DocumentDetailsClickListener(DocumentDetails documentDetails) {
        this.documentDetails = documentDetails;
    }

    @Override
    public void onClick(View view) {
        this.documentDetails.handleBack();
    }
}
