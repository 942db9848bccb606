/*
 * Copies accountNumber, the "Remark" value stored by CashQueryTask, into moneyView whenever any
 * message arrives; the message content is ignored.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

 class CashTextHandler extends Handler{
	final InstonyCash cashActivity;
	@Override
	public void handleMessage(Message msg) 
	  {
		cashActivity.moneyView.setText(cashActivity.accountNumber);
	  }
	CashTextHandler(InstonyCash activity)
	{
		cashActivity=activity;
	}
	 }
