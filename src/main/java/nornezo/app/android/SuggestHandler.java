/*
 * Ends the feedback round trip started by SuggestSendListener and run by SuggestSubmitRunnable.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * Closes the progress dialog; a sent feedback thanks the member and goes back, an error only
 * shows and leaves the text for another try.
 */
class SuggestHandler extends Handler
{
	final Suggest suggest;

	SuggestHandler(Suggest suggest)
	{
		this.suggest = suggest;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Cleared first, whatever the outcome, so the send button works again after a failure.
		suggest.submitting = false;
		if (suggest.progressDialog != null)
		{
			suggest.progressDialog.dismiss();
		}
		if (msg.getData().getBoolean("sendSuccess"))
		{
			// submitted records that the feedback was delivered before the screen is left.
			suggest.submitted = true;
			Utils.GetToastView(suggest, "感谢您的反馈！");
			suggest.returnToPrevious();
		}
		else if (msg.getData().getBoolean("isNetError"))
		{
			Utils.GetToastView(suggest, "连接失败:请检查您的网络连接!");
		}
		else
		{
			// Othererror holds either the server's message or a generic access error. An empty
			// message from the server gives an empty toast.
			Utils.GetToastView(suggest, msg.getData().getString("Othererror"));
		}
	}
}
