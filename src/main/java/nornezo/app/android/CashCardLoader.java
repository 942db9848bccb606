/*
 * Loads the member's saved withdrawal cards from the local card database. Each card is appended to
 * cashCards and turned into a BankCardInfo record. The activity's shared card fields are
 * overwritten card by card, so after the loop they hold the last card's values. When at least one
 * card exists, a new-card entry is appended and the edit touch listener is attached to both
 * labels; with none, nothing changes.
 */
package nornezo.app.android;

import java.util.List;

import nornezo.android.data.BankCardInfo;
import nornezo.android.entities.CashCard;
import nornezo.android.entities.CashCardDB;
import nornezo.android.utils.Utils;

class CashCardLoader implements Runnable {
	final InstonyWithDrawals withdrawals;
	CashCardLoader(InstonyWithDrawals while1){
		this.withdrawals=while1;
	}
	 public void run() {
         try{
        		CashCardDB cashCardDB = new CashCardDB(withdrawals.getApplicationContext());
         		// The database is queried with the member id as returned by Utils.getJMMemberId.
         		List<CashCard> cardList = cashCardDB.geCashCardList(new Utils().getJMMemberId(withdrawals.getApplicationContext()));
         		
         		if(cardList!=null&&cardList.size()>0){
         			for(CashCard cCard:cardList){
         				withdrawals.cashCards.add(cCard);
         			}
         			// This walks all of cashCards, not just cardList, so entries already in it
         			// before this run also produce records.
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
         			withdrawals.records.add(new BankCardInfo("使用新卡提现","","","","","","",""));
         			// The label listeners are wired here directly, rather than through
         			// loadingHandler as CashCardMessageLoader does.
         			withdrawals.bankLabel.setOnTouchListener(withdrawals.editTouchListener);
     		        withdrawals.usernameLabel.setOnTouchListener(withdrawals.editTouchListener);
         		}
            }catch(Exception e){
            }
		}
}
