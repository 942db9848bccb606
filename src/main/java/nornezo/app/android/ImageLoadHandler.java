package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * The message body is ignored. product.bmp must be set before the message is sent.
 */
class ImageLoadHandler extends Handler {
	
	final PregnancyProduct product;
	
	ImageLoadHandler(PregnancyProduct product) {
		this.product = product;
	}

	@Override
	public void handleMessage(Message msg) {
		if (product.bmp == null) {
			//产品图片
			product.imageview1.setImageBitmap(Utils.readBitmap(product.getApplicationContext(), R.drawable.defaultimage, 2));
		} else {
			// A null bitmap falls back to the bundled default image.
			product.imageview1.setImageBitmap(product.bmp);
		}
	}
}
