/*
 * Starts deleting the displayed person: a non-cancelable progress dialog goes up on the UI thread,
 * then a new thread runs the shared save task against the delete path.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

/**
 * 删除 in the detail mode: the person (personId) is deleted on the server off the UI thread; the
 * answer reaches deleteHandler.
 */
class AddInsuredPeopleDeleteListener implements View.OnClickListener {
	final AddInsuredPeople owner;

	AddInsuredPeopleDeleteListener(AddInsuredPeople owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.progressDialog = ProgressDialog.show(owner, "", "删除中..请稍后....", true, false);
		owner.progressDialog.setContentView(R.layout.progress);
		// The field list is one name-value pair, stapinsurantid with the person's id;
		// AddInsuredPeopleDeleteHandler dismisses the dialog when the task reports.
		new Thread(new AddInsuredPeopleSaveTask(owner, "/data/member/deleteInsurant", owner.deleteHandler,
				"stapinsurantid", owner.personId)).start();
	}
}
