/*
 * Reads the current member's inbox rows from MessageDB off the main thread and updates the id
 * cursors. It then replaces the list contents on the messageHandler thread and triggers the UI
 * update.
 */
package nornezo.android.tools.pager;

import java.util.List;

import android.os.Message;

import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;

class LoadLocalMessagesTask implements Runnable {
	
	LoadLocalMessagesTask(InMessageFragment instance) {
		this.fragment = instance;
	}

	final InMessageFragment fragment;
	
	@Override
	public void run() {
		try {
			MessageDB msgDB = new MessageDB(fragment.inflater.getContext());
			final List<iMessage> list = msgDB.getMessageList(fragment.memberId,"1");//获得收件箱消息数据
			if (list!=null && list.size() > 0)
			{
				fragment.firstMessageId = String.valueOf(list.get(0).getMessageId());
				fragment.lastMessageId = String.valueOf(list.get(list.size() - 1)
						.getMessageId());
			}
			// The list is replaced inside a posted Runnable so the adapter's backing list only
			// changes on the handler's thread; dispatchMessage then runs case 12 at once instead
			// of queueing it.
			fragment.messageHandler.post(new Runnable() {
				@Override
				public void run() {
					fragment.messages.clear();
					if (list!=null && list.size() > 0)
						fragment.messages.addAll(list);
					fragment.messageHandler.dispatchMessage(Message.obtain(fragment.messageHandler, 12));
				}
			});
		} catch (Exception ex) {
		}
	}
}
