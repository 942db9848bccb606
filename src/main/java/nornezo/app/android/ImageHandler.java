/*
 * Sets productImage on the handler's thread from owner.bitmap. When bitmap is null it falls back
 * to the defaultimage drawable, read through Utils.readBitmap with argument 2. The message's
 * content is ignored.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class ImageHandler extends Handler {
	final ProductDetail owner;

	ImageHandler(ProductDetail owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.bitmap == null) {
			owner.productImage.setImageBitmap(Utils.readBitmap(owner.getApplicationContext(), R.drawable.defaultimage, 2));
		} else {
			owner.productImage.setImageBitmap(owner.bitmap);
		}
	}
}
