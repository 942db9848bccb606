/*
 * msg.obj must be a Bitmap, or the cast throws. The click listener is attached only once an image
 * arrives, and the view is looked up again for each message.
 */
package nornezo.app.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Shows the sender's head image fetched by LoadContentRunnable (msg.obj, already rounded); a tap
 * on it then opens the picture.
 */
class DetailImageHandler extends Handler {
	final MessageDetail detail;

	DetailImageHandler(MessageDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		ImageView head = (ImageView) detail.findViewById(R.id.imagehead);
		head.setImageBitmap((Bitmap) msg.obj);
		head.setOnClickListener(new ClaimImageClickListener(detail));
	}
}
