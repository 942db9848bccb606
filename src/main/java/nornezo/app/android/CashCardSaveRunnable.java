/*
 * Builds a CashCard from the fields of the RegisterBank form and the local member ids, then stores
 * it with CashCardDB.AddCashCard. Any exception drops the save without notice.
 */
package nornezo.app.android;

import nornezo.android.entities.CashCard;
import nornezo.android.entities.CashCardDB;
import nornezo.android.utils.Utils;

class CashCardSaveRunnable implements Runnable
{
	final RegisterBank bank;

CashCardSaveRunnable(RegisterBank registerBank){
	this.bank = registerBank;
}

public void run()
{
	 try 
	 {	
		 CashCard cashCard = new CashCard();
		 cashCard.setMyid(new Utils().getJMMemberId(bank.getApplicationContext()));
	     // The holder name typed in the form is held in bankBranchCode, and the card number is
	     // held in bankCode.
	     cashCard.setUser(bank.bankBranchCode);
	     cashCard.setCard(bank.bankCode);
	     cashCard.setMemberid(new Utils().GetLocalMemberInfo(bank.getApplicationContext()).memberId);
	     cashCard.setBank(bank.bankName);
	     cashCard.setProvince(bank.province);
	     cashCard.setCity(bank.city);
	     cashCard.setBankAddress(bank.bankAddress);
	
	     CashCardDB cashCardDB = new CashCardDB(bank.getApplicationContext());
	     cashCardDB.AddCashCard(cashCard);
	     
	 } catch (Exception e) {}
    }
}
