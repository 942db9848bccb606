/*
 * Confirms clearing all of the owner member's stored messages, calling deleteAllMessage with the
 * value 2. Only when that reports success is the in-memory list emptied, message 14 sent to
 * emptyHandler, and the adapter, if present, refreshed. On failure nothing changes.
 */
package nornezo.android.tools.pager;

import android.content.DialogInterface;

import nornezo.android.entities.MessageDB;

class ClearAllConfirmListener implements android.content.DialogInterface.OnClickListener{
	final outFragment owner;
	ClearAllConfirmListener(outFragment outFragment){
		this.owner=outFragment;
		
		}
	 @Override
	 public void onClick(DialogInterface dialog, int which) {

         MessageDB msgdb = new MessageDB(owner.inflater.getContext());
         boolean result = msgdb.deleteAllMessage(owner.memberId,2);

         if (result) {

             owner.messages.clear();

             owner.emptyHandler.sendEmptyMessage(14);

             if (owner.adapter != null) {
            	 owner.adapter.notifyDataSetChanged();
             }
         }

     }

	
}
