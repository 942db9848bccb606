package nornezo.android.tools.pager;

import java.util.List;

import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;

/**
 * Rebuilds owner.messages from MessageDB, then posts 12 when there are rows, 14 when there are
 * none and 15 on failure.
 */
class MessageLoadTask implements Runnable {
	
	
	
	final outFragment owner;
	MessageLoadTask (outFragment outFragment){
		this.owner=outFragment;	
	}

	@Override
	public void run() {
		 try {

             // The list is cleared before reading, so a failure leaves it empty.
             owner.messages.clear();
             MessageDB msgdb = new MessageDB(owner.inflater.getContext());
             List<iMessage> msgs = msgdb.getMessageList(owner.memberId, "2");

             if (msgs != null && msgs.size() > 0) {

    			// titleText and subtitleText hold, as text, the message ids of the first and last
    			// rows.
    			owner.titleText = String.valueOf(msgs.get(0).getMessageId());

    			owner.subtitleText = String.valueOf(msgs.get(msgs.size() - 1).getMessageId());

    			owner.messages.addAll(msgs);


	                owner.emptyHandler.sendEmptyMessage(12);

             } else {

            	 owner.emptyHandler.sendEmptyMessage(14);

             }

         } catch (Exception ex) {

        	 owner.emptyHandler.sendEmptyMessage(15);

         }

	}

}
