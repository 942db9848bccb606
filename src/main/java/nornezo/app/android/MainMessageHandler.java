/*
 * Handler that reads a "Message" text and a "url" from each message's data bundle. It shows Main's
 * update dialog with them, but only while main.firstLaunch is true. Any exception is caught and
 * ignored.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class MainMessageHandler extends Handler {
	final Main main;
	MainMessageHandler(Main holder) {
		main = holder;
	}

	@Override
	public void handleMessage(Message msg) {
		String Message = "";
		String link = "";
		try {
			super.handleMessage(msg);
			Message = msg.getData().getString("Message");
			link = msg.getData().getString("url");
			if (main.firstLaunch) {
				main.showUpdateDialog(Message, link);
			}
		} catch (Exception e) {
			
		}
	}

}
