/*
 * Finishes the withdrawal screen's card selection once the saved-card list is loaded, and runs on
 * whatever thread the handler is bound to. Message 12 means cards exist. It appends a new-card
 * entry to the popup records and fills the shared bank, name, address, province, city and card
 * fields, either from the first loaded card or from values saved after a past successful
 * withdrawal. Message 16 means no cards, so only the new-card entry is added and the labels show
 * the new-card prompt. Both cases attach the edit touch listener to the two labels.
 */
package nornezo.app.android;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import nornezo.android.data.BankCardInfo;

import android.content.Context;
class CardListHandler extends Handler {
	final InstonyWithDrawals withdrawals;
	CardListHandler(InstonyWithDrawals withdrawals){
		this.withdrawals=withdrawals;
	}
	public void handleMessage(Message msg) {
		   switch(msg.what){
		    case 12:
		    	// The new-card entry goes after the cards the loader already put in records. Its
		    	// label text is the same string WithdrawSubmitListener compares the bank label
		    	// with to pick the new-card path.
		    	withdrawals.records.add(new BankCardInfo("使用新卡提现","","","","","","",""));
		    	// These are the values WithdrawResultHandler writes to the same preference file
		    	// after a successful withdrawal. Each one defaults to an empty string if it was
		    	// never saved.
		    	SharedPreferences settings = withdrawals.getSharedPreferences("SHARE_CASH_TAG", Context.MODE_PRIVATE);
		    	String leaveUsername = settings.getString(withdrawals.usernameKey, "");
		    	String leaveBankAddress = settings.getString(withdrawals.bankAddressKey, "");
		    	String leaveProvince = settings.getString(withdrawals.provinceKey, "");
		    	String leaveCity = settings.getString(withdrawals.cityKey, "");
		    	String leaveCardNumber = settings.getString(withdrawals.cardNumKey, "");
		    	String leaveBank = settings.getString(withdrawals.bankKey, "");
		    	// At this point the fields still hold the last card the loader walked over. If any
		    	// of them is empty, all of them are replaced from the first loaded card; otherwise
		    	// all are replaced by the saved preference values.
		    	if(withdrawals.username.equals("")||withdrawals.bankAddress.equals("")||withdrawals.province.equals("")||withdrawals.city.equals("")||withdrawals.cardNumber.equals("")||withdrawals.bank.equals("")){
		    		int length2 = withdrawals.cashCards.get(0).getCard().length();
			    	if(length2>0){
			    		// The label shows the bank followed by the last four card digits; for
			    		// example, a card number ending in 1234 shows as bank(1234).
			    		withdrawals.bankLabel.setText(withdrawals.cashCards.get(0).getBank()+"("+withdrawals.cashCards.get(0).getCard().substring(length2-4, length2)+")");
			    	}else{
			    		withdrawals.bankLabel.setText("使用新卡提现");
			    	}
			    	withdrawals.usernameLabel.setText(withdrawals.cashCards.get(0).getUser());
			    	withdrawals.username = withdrawals.cashCards.get(0).getUser();
					withdrawals.bankAddress = withdrawals.cashCards.get(0).getBankAddress();
					withdrawals.province = withdrawals.cashCards.get(0).getProvince();
					withdrawals.city = withdrawals.cashCards.get(0).getCity();
					withdrawals.cardNumber = withdrawals.cashCards.get(0).getCard();
					withdrawals.bank = withdrawals.cashCards.get(0).getBank();
					
			    }else{
			    	withdrawals.username = leaveUsername;
					withdrawals.bankAddress = leaveBankAddress;
					withdrawals.province = leaveProvince;
					withdrawals.city = leaveCity;
					withdrawals.cardNumber = leaveCardNumber;
					withdrawals.bank = leaveBank;
					
					int length = withdrawals.cardNumber.length();
			    	if(length>0){
			    		withdrawals.bankLabel.setText(withdrawals.bank+"("+withdrawals.cardNumber.substring(length-4, length)+")");
			    	}else{
			    		withdrawals.bankLabel.setText("使用新卡提现");
			    	}
			    	withdrawals.usernameLabel.setText(withdrawals.username);
			    }
		    	// Both cases attach the listeners only after records is complete.
		    	withdrawals.bankLabel.setOnTouchListener(withdrawals.editTouchListener);
		        withdrawals.usernameLabel.setOnTouchListener(withdrawals.editTouchListener);
		    	break;
		    // No saved cards: the shared fields are left untouched, and the labels show the
		    // new-card prompt with an empty name.
		    case 16:
		    	withdrawals.records.add(new BankCardInfo("使用新卡提现","","","","","","",""));
		    	withdrawals.bankLabel.setText("使用新卡提现");
				withdrawals.usernameLabel.setText("");
		        withdrawals.bankLabel.setOnTouchListener(withdrawals.editTouchListener);
		        withdrawals.usernameLabel.setOnTouchListener(withdrawals.editTouchListener);
		    	break;
		   }
	}
}
