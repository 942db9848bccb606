/*
 * Handles a long press that the list adapter forwards. It records the pressed position and message
 * id on the fragment, then shows an action sheet with delete (id 1) and clear inbox (id 2);
 * OptionSelectListener carries out the choice.
 */
package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;

import nornezo.android.tools.actionsheet.ActionSheet;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

class ItemLongClickHandler extends Handler {
	ItemLongClickHandler(InMessageFragment instance) {
		this.fragment = instance;
	}

	final InMessageFragment fragment;
	
	@Override
	public void handleMessage(Message msg) {
		
		// These are stored before the sheet opens because deleteSelectedMessage and
		// DeleteMessageThread read them later.
		fragment.selectedPosition = msg.getData().getInt("position");
		fragment.selectedMessageId = msg.getData().getLong("messageid");

		ActionSheet actionsheet = new ActionSheet(
				fragment.inflater.getContext());
		actionsheet.setHeaderTitle("选择操作");
		actionsheet.setOnItemSelectedListener(new OptionSelectListener(this));
		actionsheet.add(1, R.string.DEL);
		actionsheet.add(2, R.string.emptyinmessage);
		actionsheet.show();
		Utils.vibrator(fragment.getActivity());
	}
}
