/*
 * Fills the withdrawal form from the saved card picked in the list; the records and the form
 * fields live on withdrawals, reached through the CardPopupTouchListener that showed the list. The
 * new-card entry blanks the form and signals alertHandler, while a saved card fills it and signals
 * cardHandler, each with an empty message 0.
 */
package nornezo.app.android;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a tap in the saved-card list: copies the chosen record into the withdrawal screen's
 * fields, then closes the list dialog.
 */
class CardPopupItemClickListener implements AdapterView.OnItemClickListener {
	final CardPopupTouchListener owner;

	CardPopupItemClickListener(CardPopupTouchListener cardPopupTouchListener) {
		this.owner = cardPopupTouchListener;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long e) {
		// Bank is read first only to test for the new-card entry; the else branch sets it again.
		this.owner.withdrawals.bank = this.owner.withdrawals.records.get(position).getBank();				
		// The new-card entry clears every field, bank included, so the form starts empty.
		if (owner.withdrawals.bank.equals("使用新卡提现")) {
			this.owner.withdrawals.username = "";
			this.owner.withdrawals.bankAddress = "";
			this.owner.withdrawals.province = "";
			this.owner.withdrawals.city = "";
			this.owner.withdrawals.cardNumber = "";
			this.owner.withdrawals.bank = "";
			this.owner.withdrawals.alertHandler.sendEmptyMessage(0);
		} else {
			// Every field comes from the record at position, so the form shows one saved card's
			// details together.
			this.owner.withdrawals.username = this.owner.withdrawals.records.get(position).getUser();
			this.owner.withdrawals.bankAddress = this.owner.withdrawals.records.get(position).getBankAddress();
			this.owner.withdrawals.province = this.owner.withdrawals.records.get(position).getProvince();
			this.owner.withdrawals.city = this.owner.withdrawals.records.get(position).getCity();
			this.owner.withdrawals.cardNumber = this.owner.withdrawals.records.get(position).getCard();
			this.owner.withdrawals.bank = this.owner.withdrawals.records.get(position).getBank();
			final String accountString = this.owner.withdrawals.bank;
			final String cardString = this.owner.withdrawals.cardNumber;
			// The message goes out only after all fields are set, so whatever handles it reads the
			// complete card.
			this.owner.withdrawals.cardHandler.sendEmptyMessage(0);
		}
		// Runs on both paths, so the list dialog always closes after a pick.
		this.owner.withdrawals.alertDialog.dismiss();			
	}
}
