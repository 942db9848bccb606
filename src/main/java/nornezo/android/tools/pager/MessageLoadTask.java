/*
 * Reads the owner's stored messages with box value "2" and hands the outcome to the thread behind
 * the owner's emptyHandler. When messages exist, titleText and subtitleText get the first and last
 * message ids on the calling thread, and the list is replaced under code 12. No messages gives
 * code 14, and any exception gives 15.
 */
package nornezo.android.tools.pager;

import java.util.List;

import android.os.Message;

import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;

class MessageLoadTask implements Runnable {
	
	
	
	final outFragment owner;
	MessageLoadTask (outFragment outFragment){
		this.owner=outFragment;	
	}

	@Override
	public void run() {
		 try {

             // The list is cleared on the main thread with each result, so a failure leaves it empty.
             MessageDB msgdb = new MessageDB(owner.inflater.getContext());
             List<iMessage> msgs = msgdb.getMessageList(owner.memberId, "2");

             if (msgs != null && msgs.size() > 0) {

    			owner.titleText = String.valueOf(msgs.get(0).getMessageId());

    			owner.subtitleText = String.valueOf(msgs.get(msgs.size() - 1).getMessageId());

    			postReplace(msgs, 12);

             } else {

            	 postReplace(null, 14);

             }

         } catch (Exception ex) {

        	 postReplace(null, 15);

         }

	}

	/**
	 * Posts a runnable rather than sending a message, so the list swap and the code handling
	 * happen together on the handler's thread; dispatchMessage runs handleMessage at once without
	 * queueing again.
	 */
	private void postReplace(final List<iMessage> msgs, final int what) {
		owner.emptyHandler.post(new Runnable() {
			@Override
			public void run() {
				owner.messages.clear();
				if (msgs != null) {
					owner.messages.addAll(msgs);
				}
				owner.emptyHandler.dispatchMessage(Message.obtain(owner.emptyHandler, what));
			}
		});
	}

}
