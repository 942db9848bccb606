/*
 * Opens InstonyWithDrawals with accountNumber passed as "Remark" and finishes the cash screen.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class WithDrawalsClickListener implements android.view.View.OnClickListener {
	final InstonyCash cashActivity;
	WithDrawalsClickListener(InstonyCash activity)
	{
		cashActivity=activity;
	}
	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// accountNumber holds the reply's Remark only after CashQueryTask has parsed a reply.
		bundle.putString("Remark", cashActivity.accountNumber);
		intent.putExtras(bundle);
		intent.setClass(cashActivity, InstonyWithDrawals.class);
		cashActivity.startActivity(intent);
		cashActivity.finish();
		cashActivity.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
	}

}
