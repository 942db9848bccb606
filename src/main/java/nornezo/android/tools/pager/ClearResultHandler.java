/*
 * Receives the result of the server-side clear-all request from DeleteMessageThread and applies it
 * to the fragment on the handler's thread, where what 0 means success and 1 means failure.
 */
package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;

import nornezo.android.entities.MessageDB;
import nornezo.android.utils.Utils;
import nornezo.android.utils.Utils.ToastImage;

class ClearResultHandler extends Handler {
	
	ClearResultHandler(InMessageFragment instance) {
		this.fragment = instance;
	}

	final InMessageFragment fragment;
	
	@Override
	public void handleMessage(Message msg) {
		// The progress dialog opened by ConfirmClearListener is closed first, whatever the result.
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
			fragment.progressDialog.dismiss();
		switch (msg.what){
		case 0:
			MessageDB messDB = new MessageDB(fragment.inflater.getContext());
			// Local rows go only after the server call succeeded; if this local delete fails, the
			// list and view stay as they were.
			if (messDB.deleteAllMessage(fragment.memberId, 1))
			{
				fragment.messages.clear();
				// Message 14 makes MessageUiHandler stop loading and show the no-data image.
				fragment.messageHandler.sendEmptyMessage(14);
				if (fragment.adapter!=null)
					fragment.adapter.notifyDataSetChanged();
			}
			break;
		case 1:
			new Utils().GetToastViewByImage(
					fragment.getActivity(),
					"清空收件箱发生错误!", ToastImage.waring);
			break;
		default:
			break;
		}
	}
}
