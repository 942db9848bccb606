/*
 * Runs on a background thread and posts the fixed claim document address to the claim screen's
 * errorHandler, under the downloadurl key that DownloadUrlHandler reads.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

class DownloadRunnable implements Runnable {
    final Claim claim;

    DownloadRunnable(Claim claim) {
        this.claim = claim;
    }

    @Override
    public void run() {
        Message mgsicf = new Message();
        Bundle bundleicf = new Bundle();
        bundleicf.putString("downloadurl", "http://www.insurance-app.example/download/InsTravelQianlixing/Claims.doc");
        mgsicf.setData(bundleicf);
        claim.errorHandler.sendMessage(mgsicf);
    }
}
