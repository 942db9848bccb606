/*
 * Shows the bitmap that BitmapLoadRunnable loaded in the sample image view, then clears the
 * activity's bitmap field; the view keeps its own reference to the image.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class SampleImageHandler extends Handler {

    final SampleImage activity;

    SampleImageHandler(SampleImage activity) {
        this.activity = activity;
    }

    @Override
	public void handleMessage(Message msg) {
		// BitmapLoadRunnable always sets "index"; a message without it would throw here.
		String flag=msg.getData().getString("index");
		if(flag.equals("1"))
		{
			activity.sampleImageView.setImageBitmap(this.activity.bitmap);
		}
		else
		{
			activity.sampleImageView.setImageBitmap(this.activity.bitmap);
		}
		this.activity.bitmap = null;
 	}
 }
