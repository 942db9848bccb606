/*
 * Loads the member's saved cards from the local database like CashCardLoader, but reports the
 * outcome to loadingHandler instead of touching views itself. Cards are appended to cashCards and
 * to records, and the shared card fields end up holding the last card's values. It sends message
 * 12 after a non-empty list, 16 after an empty or null one, and 17 on any exception. The codes 12
 * and 16 are the ones CardListHandler acts on.
 */
package nornezo.app.android;

import java.util.List;

import nornezo.android.entities.CashCard;
import nornezo.android.entities.CashCardDB;
import nornezo.android.data.BankCardInfo;
import nornezo.android.utils.Utils;

class CashCardMessageLoader implements Runnable {
	final InstonyWithDrawals withdrawals;
	CashCardMessageLoader(InstonyWithDrawals essage){
		this.withdrawals=essage;
	}
	 public void run() {
         try{
         		CashCardDB cashCardDB = new CashCardDB(withdrawals.getApplicationContext());
         		List<CashCard> cardList = cashCardDB.geCashCardList(new Utils().getJMMemberId(withdrawals.getApplicationContext()));
         		
         		if(cardList!=null&&cardList.size()>0){
         			for(CashCard cCard:cardList){
         				withdrawals.cashCards.add(cCard);
         			}
         			for(CashCard c:withdrawals.cashCards){
         				withdrawals.bank = c.getBank();
         				withdrawals.username = c.getUser();
         				withdrawals.bankAddress = c.getBankAddress();
         				withdrawals.province = c.getProvince();
         				withdrawals.city = c.getCity();
         				withdrawals.extraInfo = c.getMyid();
         				withdrawals.fee = c.getMemberid();
         				withdrawals.cardNumber = c.getCard();
         				withdrawals.records.add(new BankCardInfo(withdrawals.bank,withdrawals.username,withdrawals.bankAddress,withdrawals.province,withdrawals.city,withdrawals.extraInfo,withdrawals.fee,withdrawals.cardNumber));
         			}
         			// Sent only after records is filled, so the handler's new-card entry lands at
         			// the end of the list.
         			withdrawals.loadingHandler.sendEmptyMessage(12);
         		}else{
         			withdrawals.loadingHandler.sendEmptyMessage(16);
         		}
            }catch(Exception e){
            	withdrawals.loadingHandler.sendEmptyMessage(17);
            }
		}
}
