/*
 * Copies the input into draftText, the field SuggestSubmitRunnable posts, so the text sent is the
 * text present at the moment of the tap.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

/**
 * Sends the typed feedback once it passes validateFeedback; a second tap while it is on its way
 * does nothing.
 */
class SuggestSendListener implements View.OnClickListener
{
	final Suggest suggest;

	SuggestSendListener(Suggest suggest)
	{
		this.suggest = suggest;
	}

	@Override
	public void onClick(View v)
	{
		// submitting stays true until SuggestHandler clears it when the result arrives.
		if (suggest.submitting)
		{
			return;
		}
		suggest.draftText = suggest.feedbackInput.getText().toString();
		if (!suggest.validateFeedback(suggest.draftText))
		{
			return;
		}
		suggest.submitting = true;
		// The last argument false makes the dialog non-cancelable, so it stays open until the
		// result comes back.
		suggest.progressDialog = ProgressDialog.show(suggest, "意见反馈", "正在提交..请稍后....", true, false);
		new Thread(new SuggestSubmitRunnable(suggest)).start();
	}
}
