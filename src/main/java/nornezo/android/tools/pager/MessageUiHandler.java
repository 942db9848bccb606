/*
 * Central UI dispatcher for the inbox fragment, keyed by message what. A successful fetch runs as
 * a chain: 13 saves the JSON, the save sends 10, which reloads from the database, and the load
 * sends 12 to bind the list. 14 shows the no-data view and 15 handles fetch or save failures.
 */
package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.tools.adapter.MessageAdapter;
import nornezo.app.android.R;

class MessageUiHandler extends Handler {
	MessageUiHandler(InMessageFragment instance) {
		this.fragment = instance;
	}

	final InMessageFragment fragment;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 14:// 无消息数据
			fragment.stopLoading();
			fragment.noNetworkView.setVisibility(View.VISIBLE);
			fragment.noNetworkView
					.setImageResource(R.drawable.icon_nodata);
			fragment.noNetworkView.setOnClickListener(fragment.retryListener);
			break;
		case 15:// 获取消息失败
			// The error image only appears when there is no local data (firstMessageId "0"); with
			// cached messages the list stays visible and the failure only ends loading.
			if (fragment.firstMessageId.equals("0")) {
				fragment.noNetworkView.setVisibility(View.VISIBLE);
				fragment.noNetworkView
						.setImageResource(R.drawable.icon_error);
				fragment.noNetworkView.setOnClickListener(fragment.retryListener);
			}
			else
				fragment.noNetworkView.setVisibility(View.GONE);
			
			fragment.stopLoading();
			break;
		case 13:// 获取消息详情并保存本地
			fragment.saveMessages();
			break;
		case 12: // 初始化消息数据
			fragment.noNetworkView.setVisibility(View.GONE);
			// The adapter is created once, on the first non-empty load, and set as both the click
			// and the long-click listener; later loads only notify it, because messages is changed
			// in place.
			if (fragment.messages.size() > 0) {
				if (fragment.adapter == null) {
					fragment.listView.setDividerHeight(0);
					fragment.adapter = new MessageAdapter(fragment.listView, fragment.messages,
							fragment.inflater.getContext(), fragment.openDetailHandler,
							fragment.longClickHandler, "1");
					fragment.listView.setAdapter(fragment.adapter);
					fragment.listView.setOnItemClickListener(fragment.adapter);
					fragment.listView.setOnItemLongClickListener(fragment.adapter);
				} else if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}
			}
			// Loading ends here whether or not the list has rows.
			fragment.stopLoading();
			break;
		case 10:// 加载save完成
			fragment.loadLocalMessages();
			break;
		default:
			break;
		}
	}
}
