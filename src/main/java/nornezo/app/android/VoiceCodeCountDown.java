/*
 * Countdown after a voice code request. Each tick keeps Register.speechCodeText unclickable with
 * the whole seconds left in its text, and the finish calls Register.resetSpeechCodeText.
 */
package nornezo.app.android;

import android.os.CountDownTimer;

/*-------倒计时事件--------*/
class VoiceCodeCountDown extends CountDownTimer
{
	final Register register;

public VoiceCodeCountDown(Register register, long millisInFuture, long countDownInterval)
{
	super(millisInFuture, countDownInterval);
	this.register = register;
}

public void onFinish()
{
	this.register.resetSpeechCodeText();
}

public void onTick(long millisUntilFinished)
{
  this.register.speechCodeText.setClickable(false);
  this.register.speechCodeText.setText("已请求语音验证码，" + millisUntilFinished / 1000L + " 秒后可重新请求");
}
}
