/*
 * Routes an action sheet choice back to the fragment behind the long-press handler: id 1 calls
 * deleteSelected, id 2 calls showClearDialog, and any other id is ignored.
 */
package nornezo.android.tools.pager;

import nornezo.android.tools.actionsheet.ActionSheetItem;
import nornezo.android.tools.actionsheet.ActionSheetListener;

class MessageOptionListener implements ActionSheetListener{
	
	final MessageLongPressHandler owner;
	MessageOptionListener(MessageLongPressHandler owner){
		this.owner=owner;
	}

	 @Override
	 public void onItemSelected(ActionSheetItem item) {

         switch (item.getItemId()) {

         case 1:
                 owner.owner.deleteSelected();

             break;



         case 2:
             owner.owner.showClearDialog();
             break;

         }

     }

	
}
