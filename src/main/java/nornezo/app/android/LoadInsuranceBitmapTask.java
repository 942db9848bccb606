/*
 * Loads the product image named by img1 into the details screen's productBitmap, then sends empty
 * message 0 to mainHandler.
 */
package nornezo.app.android;

import nornezo.android.utils.Utils;

/**
 * 下载保险产品图片
 */
class LoadInsuranceBitmapTask implements Runnable {
    final DocumentDetails details;

    LoadInsuranceBitmapTask(DocumentDetails details) {
        this.details = details;
    }

    @Override
    public void run() {
        this.details.productBitmap = Utils.getBitmap(this.details.getApplicationContext(),
                this.details.img1, true);
        // When loading returns null, a bundled default drawable is read instead before mainHandler
        // is signalled.
        if (this.details.productBitmap == null) {
            this.details.productBitmap = Utils.readBitmap(this.details
                    .getApplicationContext(), R.drawable.defaultimage, 2);
        }
        this.details.mainHandler.sendEmptyMessage(0);
    }
}
