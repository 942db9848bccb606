/*
 * Countdown for the SMS code button. Each tick keeps Register.getCodeAgainButton grey, unclickable
 * and showing the whole seconds left, and the finish hands control back to
 * Register.resetGetCodeButton.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.os.CountDownTimer;

/*------------发送验证码事件----*/
class SmsCodeCountDown extends CountDownTimer
{
	final Register register;

public SmsCodeCountDown(Register register, long millisInFuture, long countDownInterval)
{
	super(millisInFuture, countDownInterval);
	
	this.register = register;
}

public void onFinish()
{
  this.register.resetGetCodeButton();
}

public void onTick(long millisUntilFinished)
{
  this.register.getCodeAgainButton.setBackgroundColor(Color.parseColor("#d1d1d1"));
  this.register.getCodeAgainButton.setClickable(false);
  // Integer division drops the fraction, so 59500 ms shows "59 秒".
  this.register.getCodeAgainButton.setText(millisUntilFinished / 1000L+" 秒");
}
}
