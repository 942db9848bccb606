/*
 * Defers to Suggest.returnToPrevious, the same call SuggestHandler makes after a successful send.
 */
package nornezo.app.android;

import android.view.View;

class SuggestBackListener implements View.OnClickListener
{
	final Suggest suggest;

	SuggestBackListener(Suggest suggest)
	{
		this.suggest = suggest;
	}

	@Override
	public void onClick(View v)
	{
		suggest.returnToPrevious();
	}
}
