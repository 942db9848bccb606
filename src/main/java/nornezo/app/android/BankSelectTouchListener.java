/*
 * On a touch-down, opens the SelectBank screen for a result with request code 0, passing
 * RegisterBank's remark under the key Remark.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/*--------触摸选择银行---*/
class BankSelectTouchListener implements View.OnTouchListener
{
	final RegisterBank bank;

	BankSelectTouchListener(RegisterBank registerBank)
	{
		this.bank = registerBank;
	}


	public boolean onTouch(View view, MotionEvent event)
	{
	   if (event.getAction() == MotionEvent.ACTION_DOWN)
	   {
	     Intent intent = new Intent();
	     
	     Bundle b = new Bundle();
	     b.putString("Remark", bank.remark);
	     
	     intent.putExtras(b);
	     intent.setClass(bank, SelectBank.class);
	     bank.startActivityForResult(intent, 0);
	     bank.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	   }
	   // Returning false leaves the event unconsumed, so the view's own touch handling still runs
	   // after this listener.
	   return false;
	}
}
