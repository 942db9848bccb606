/*
 * Opens the detail screen for a tapped inbox row. It records the selected id and position, turns
 * that message into a JSON string and starts MessageDetail for a result, which onActivityResult
 * handles.
 */
package nornezo.android.tools.pager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;

import nornezo.app.android.MessageDetail;

class OpenDetailHandler extends Handler {

	OpenDetailHandler(InMessageFragment instance) {
		this.fragment = instance;
	}

	final InMessageFragment fragment;
	
	@Override
	public void handleMessage(Message msg) {
		// Any exception, such as a position past the end of the list, is swallowed and nothing
		// opens.
		try {
			String memberId = msg.getData().getString("memberid");
			// A message with a null or empty member id is ignored.
			if (memberId == null || memberId.equals(""))
				return;
				
			if (fragment.adapter != null)
				fragment.adapter.notifyDataSetChanged();
			fragment.selectedMessageId = msg.getData().getLong("messageid");
			fragment.selectedPosition = msg.getData().getInt("position");
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("boxtype", "1");
			bundle.putString("showtype", "1");
			// The message is looked up in messages by position, so the list must still match what
			// the adapter showed; box type and show type "1" go along with it.
			bundle.putString("messageJson",	JSON.toJSONString(fragment.messages.get(fragment.selectedPosition)));
			intent.putExtras(bundle);
			intent.setClass(fragment.inflater.getContext(), MessageDetail.class);
			fragment.startActivityForResult(intent, 0);

		} catch (Exception ex) {
		}
	}
}
