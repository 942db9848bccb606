/*
 * Reads the form and validates it on the UI thread, then converts the display values to the
 * server's codes and sends the save from a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

/**
 * 保存: a form that passes validateForm goes to the server off the UI thread, with sex as M/F,
 * the type as I/P/O and the birthday as yyyy-MM-dd; the answer reaches saveHandler.
 */
class AddInsuredPeopleSaveListener implements View.OnClickListener {
	final AddInsuredPeople owner;

	AddInsuredPeopleSaveListener(AddInsuredPeople owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String name = owner.nameEdit.getText().toString();
		String documentNumber = owner.documentEdit.getText().toString();
		String birthday = owner.birthdayEdit.getText().toString();
		// When validation fails, nothing is sent and no progress dialog appears.
		if (!owner.validateForm(name, documentNumber, birthday)) {
			return;
		}
		// Anything but 男, empty text included, is sent as F.
		String gender = owner.sexEdit.getText().toString().trim().equals("男") ? "M" : "F";
		String type = owner.documentTypeEdit.getText().toString().trim();
		// Any type other than 身份证 or 护照 becomes O; for example, 其他 and an empty field both give O.
		String idType = type.equals("身份证") ? "I" : type.equals("护照") ? "P" : "O";
		owner.progressDialog = ProgressDialog.show(owner, "", "保存中..请稍后....", true, false);
		owner.progressDialog.setContentView(R.layout.progress);
		// The name and number are trimmed before sending, but validateForm saw the untrimmed
		// values.
		new Thread(new AddInsuredPeopleSaveTask(owner, "/data/member/saveInsurant", owner.saveHandler,
				"username", name.trim(), "gender", gender, "birthday", Utils.FormatDate(birthday, "yyyy-MM-dd"),
				"idtp", idType, "idnum", documentNumber.trim())).start();
	}
}
