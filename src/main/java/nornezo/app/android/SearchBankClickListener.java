/*
 * Validates the bank search inputs and starts the branch query. It copies the four trimmed fields
 * into the owner and stops at the first empty one with a prompt toast. Otherwise it clears old
 * results, shows a progress dialog and runs BankBranchQueryTask on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.utils.Utils;

class SearchBankClickListener implements View.OnClickListener {
	final SelectBank owner;
	SearchBankClickListener(SelectBank owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.bankCode = owner.provinceInput.getText().toString().trim();
		owner.selectedBank = owner.bankInput.getText().toString().trim();
		owner.selectedCity = owner.cityInput.getText().toString().trim();

		owner.bankAddress = owner.bankNameInput.getText().toString().trim();

		// The checks run in the order province, bank, city, keyword, so only the first missing
		// field is reported.
		if (owner.bankCode.equals("")) {
			Utils.GetToastView(owner, "\u8bf7\u9009\u62e9\u7701\u4efd!");
			return;
		}

		if (owner.selectedBank.equals("")) {
			Utils.GetToastView(owner, "\u8bf7\u9009\u62e9\u94f6\u884c!");
			return;
		}

		if (owner.selectedCity.equals("")) {
			Utils.GetToastView(owner, "\u8bf7\u9009\u62e9\u57ce\u5e02!");
			return;
		}

		if (owner.bankAddress.equals("")) {
			Utils.GetToastView(owner, "\u8bf7\u8f93\u5165\u652f\u884c\u5173\u952e\u5b57!");
			return;
		}

		if (owner.searchResults != null)
			owner.searchResults.clear();

		owner.progressDialog = ProgressDialog.show(owner, "", "", true, true);
		owner.progressDialog.setContentView(R.layout.progress);
		// Making it non-cancelable keeps the dialog on screen until code dismisses it.
		owner.progressDialog.setCancelable(false);
		new Thread(new BankBranchQueryTask(owner)).start();
	}
}
