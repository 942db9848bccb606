/*
 * Click handler whose only job is to call RegisterBank.exitPage each time the view is clicked.
 */
package nornezo.app.android;

import android.view.View;

/*退出页面*/
class BankActionClickListener implements View.OnClickListener
{
	final RegisterBank bank;

BankActionClickListener(RegisterBank registerBank)
{
	this.bank = registerBank;
}

public void onClick(View view)
{
  this.bank.exitPage();
}
}
