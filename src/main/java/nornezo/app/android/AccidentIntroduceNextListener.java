/*
 * Next-button handler of AccidentIntroduce. It sets the result before calling finish, which
 * delivers that result to the caller.
 */
package nornezo.app.android;

import android.view.View;

/**
 * The user has read the introduction: RESULT_OK goes back to ClaimConfirm.
 */
class AccidentIntroduceNextListener implements View.OnClickListener {
	final AccidentIntroduce introduce;

	AccidentIntroduceNextListener(AccidentIntroduce introduce) {
		this.introduce = introduce;
	}

	@Override
	public void onClick(View v) {
		introduce.setResult(AccidentIntroduce.RESULT_OK);
		introduce.finish();
		introduce.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
}
