/*
 * Negative-button handler for PolicyRuleClickListener's prompt. It only dismisses the dialog, and
 * owner is never read.
 */
package nornezo.app.android;

class PolicyRuleDismissListener implements android.content.DialogInterface.OnClickListener {
	final PolicyRuleClickListener owner;

	PolicyRuleDismissListener(PolicyRuleClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}
}
