/*
 * Interprets the fetch results from both fetch tasks: it stores the JSON and action on the
 * fragment and routes the next step to MessageUiHandler, using what 15 for any failure.
 */
package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;

class FetchResultHandler extends Handler {
	FetchResultHandler(InMessageFragment instance) {
		this.fragment = instance;
	}

	final InMessageFragment fragment;
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.getData().getBoolean("getinmessageSuccess")) {
			try {
				fragment.messageJson = msg.getData().getString("inmessageJson");
				fragment.action = msg.getData().getString("action");
				// An empty string or "[]" means nothing was returned. For a refresh (loadType 1)
				// with firstMessageId "0", which is the empty-cache case set in initMessages, the
				// no-data view (14) is shown; otherwise loading just stops. Non-empty JSON goes to
				// 13 to be saved.
				if (fragment.messageJson.equals("") || fragment.messageJson.equals("[]")) {
					if (fragment.loadType == 1) {
						if (fragment.firstMessageId.equals("0"))
							fragment.messageHandler.sendEmptyMessage(14);
						else
							fragment.stopLoading(); 
					}
					else {
						// An empty page during load-more also turns off further pull-to-load.
						fragment.stopLoading();
						fragment.listView.setPullLoadEnable(false);
					}
				}
				else //---------------------------------------------解析刷新
					fragment.messageHandler.sendEmptyMessage(13);
			} catch (Exception ex) {
				fragment.messageHandler.sendEmptyMessage(15);
			}
		} else {
			fragment.messageHandler.sendEmptyMessage(15);
		}
	}
}
