/*
 * Loads the stored cash cards of the current member into RegisterBank.cashCards. For each card
 * number it adds a BankCardInfo to bankList, which is the list BankCardSubmitListener checks for
 * duplicates.
 */
package nornezo.app.android;

import java.util.List;

import nornezo.android.data.BankCardInfo;
import nornezo.android.entities.CashCard;
import nornezo.android.entities.CashCardDB;
import nornezo.android.utils.Utils;

/*-----获取本地银行卡---*/
class CashCardLoadRunnable implements Runnable
{
	final RegisterBank bank;

CashCardLoadRunnable(RegisterBank registerBank){
	this.bank = registerBank;
}

public void run()
{
	 // Any exception ends the load quietly, leaving whatever was already added in both lists.
	 try 
	 {
		 CashCardDB cashCardDB = new CashCardDB(bank.getApplicationContext());
	     List<CashCard> oCashCardList = cashCardDB.geCashCardList(new Utils().getJMMemberId(bank.getApplicationContext()));    
	     if(oCashCardList != null && oCashCardList.size() > 0)
	     {
	      	   for(CashCard card : oCashCardList)
	      	   {
	      		   bank.cashCards.add(card);
	      	   }
	      	   // This loop walks all of cashCards, including any entries that were there before
	      	   // this run.
	      	   for (CashCard mycash : bank.cashCards)
				{
	      		   String mycard = mycash.getCard();
		      	   bank.bankList.add(new BankCardInfo("","","","","","","", mycard));
				}
				
	      	 }
		     
	 } catch (Exception e) {}
    }
}
