/*
 * Carries out the choice made in the long-press sheet, but only when Utils.checkNetwork passes;
 * otherwise it shows a network toast and does nothing else.
 */
package nornezo.android.tools.pager;

import nornezo.android.tools.actionsheet.ActionSheetItem;
import nornezo.android.tools.actionsheet.ActionSheetListener;
import nornezo.android.utils.Utils;

class OptionSelectListener implements ActionSheetListener {
	final ItemLongClickHandler handler;

	OptionSelectListener(ItemLongClickHandler instance) {
		this.handler = instance;
	}

	@Override
	public void onItemSelected(ActionSheetItem item) {
		switch (item.getItemId()) {
		// Item 1 deletes the selected row, and item 2 asks for confirmation before clearing the
		// whole inbox; both update the server as well.
		case 1:
			if((Utils.checkNetwork(handler.fragment.getActivity())))
				handler.fragment.deleteSelectedMessage();
			else
			{
				Utils.GetToastView(handler.fragment.getActivity(), "网络不给力!");
			}

			break;
		case 2:
			if((Utils.checkNetwork(handler.fragment.getActivity())))
				handler.fragment.showClearDialog();
			else
			{
				Utils.GetToastView(handler.fragment.getActivity(), "网络不给力!");
			}
			break;
		default:
			break;
		}
	}
}
