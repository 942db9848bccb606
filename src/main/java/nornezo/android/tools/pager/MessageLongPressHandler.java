/*
 * Handles a long press on a message. It copies the message id and row position from the message
 * bundle into the owner, with missing keys read as 0. It then shows an action sheet with item 1
 * (delete) and item 2 (clear), handled by MessageOptionListener, and vibrates the device.
 */
package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;

import nornezo.android.tools.actionsheet.ActionSheet;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

class MessageLongPressHandler extends Handler{

	
	final outFragment owner;
	
	MessageLongPressHandler(outFragment owner){
		this.owner=owner;
		
	}
	
	 @Override
	 public void handleMessage(Message msg) {
			
			owner.lastUpdateTime = msg.getData().getLong("messageid");
			owner.selectedIndex = msg.getData().getInt("position");
			
			ActionSheet actionsheet = new ActionSheet(owner.inflater.getContext());

			actionsheet.setHeaderTitle("选择操作");
			actionsheet.setOnItemSelectedListener(new MessageOptionListener(this));

				actionsheet.add(1, R.string.DEL);
			actionsheet.add(2, R.string.emptyoutmessage);
			
			actionsheet.show();

			Utils.vibrator(owner.getActivity());

	 }
	
}
