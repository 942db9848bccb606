/*
 * Loads the sample screen's image into the activity's shared bitmap field, then tells the
 * activity's loadHandler through a message whose "index" string records which source was used.
 * SampleImageHandler reads that field when the message arrives, so the field is written before the
 * message is sent.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.utils.Utils;

 class BitmapLoadRunnable implements Runnable {
	 
	 final SampleImage activity;

     BitmapLoadRunnable(SampleImage activity) {
         this.activity = activity;
     }

		@Override  
		     public void run() { 
			// An imageIndex of 1 decodes from the resource id in imagePathResId; any other value
			// loads from the imagePath string.
			if(activity.imageIndex==1)
			{
				//图片加载
				this.activity.bitmap=Utils.readBitmap(this.activity.getApplicationContext(), this.activity.imagePathResId,2);
				Message msg=new Message();
				Bundle bundle=new Bundle();
				bundle.putString("index", "1");
				msg.setData(bundle);
				this.activity.loadHandler.sendMessage(msg);	 
			}
			else
			{
				this.activity.bitmap=Utils.getBitmap(this.activity.getApplicationContext(), this.activity.imagePath,false);
				Message msg=new Message();
				Bundle bundle=new Bundle();
				bundle.putString("index", "2");
				msg.setData(bundle);
				this.activity.loadHandler.sendMessage(msg);	
			}
		}
	 }
