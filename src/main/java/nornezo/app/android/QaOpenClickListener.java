/*
 * Click handler that opens HtmlActivity with back set to "QA" and slides it in from the right.
 * RobSuccess is not finished, so Back returns to it.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/* -------问答点击--------- */
class QaOpenClickListener implements View.OnClickListener
{
	final RobSuccess success;

	QaOpenClickListener(RobSuccess robSuccess)
	{
		this.success = robSuccess;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent();

		Bundle b = new Bundle();
		b.putString("back", "QA");

		intent.setClass(success, HtmlActivity.class);
		intent.putExtras(b);
		success.startActivity(intent);
		success.overridePendingTransition(R.anim.in_from_right_normal,
				R.anim.out_to_left_normal);
	}
}
