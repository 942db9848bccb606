/*
 * Enables the five stage buttons on PregnancySelect according to pregnantDays, which
 * PregnancySelectResultHandler sets before sending the empty message that triggers this handler.
 * Every branch assigns all five click listeners, so a button given null cannot be tapped. Locked
 * buttons also get the normal pressed background. Button one keeps its listener in every range
 * branch, and the final branch disables all five.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class PregnancyStageButtonHandler extends Handler{
	
	final PregnancySelect activity;

	PregnancyStageButtonHandler(PregnancySelect pregnanyselect) {
		this.activity = pregnanyselect;
	}

	// 按孕期天数启用对应阶段的按钮
	@Override
	public void handleMessage(Message msg) {
		
		// Under 182 days only the first stage is open; for example, 100 days leaves buttons two to
		// five without listeners. Negative counts also land here.
		if(this.activity.pregnantDays<182){
			activity.button1.setOnClickListener(activity.firstStageListener);
			activity.button2.setOnClickListener(null);
			activity.button3.setOnClickListener(null);
			activity.button4.setOnClickListener(null);
			activity.button5.setOnClickListener(null);
			activity.button2.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
			activity.button3.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
			activity.button4.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
			activity.button5.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
		}else if (activity.pregnantDays>=182&&activity.pregnantDays<=210) {
			activity.button1.setOnClickListener(activity.firstStageListener);
			activity.button2.setOnClickListener(activity.secondStageListener);
			activity.button3.setOnClickListener(null);
			activity.button4.setOnClickListener(null);
			activity.button5.setOnClickListener(null);
			activity.button3.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
			activity.button4.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
			activity.button5.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
		}else if(activity.pregnantDays>210&&activity.pregnantDays<224){
			activity.button1.setOnClickListener(activity.firstStageListener);
			activity.button2.setOnClickListener(null);
			activity.button3.setOnClickListener(activity.thirdStageListener);
			activity.button4.setOnClickListener(null);
			activity.button5.setOnClickListener(null);
			activity.button2.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
			activity.button4.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
			activity.button5.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
		}else if (activity.pregnantDays>238&&activity.pregnantDays<=252) {
			activity.button1.setOnClickListener(activity.firstStageListener);
			activity.button2.setOnClickListener(null);
			activity.button3.setOnClickListener(null);
			activity.button4.setOnClickListener(activity.fourthStageListener);
			activity.button5.setOnClickListener(null);
			activity.button2.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
			activity.button3.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
			activity.button5.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
		}else if (activity.pregnantDays>252&&activity.pregnantDays<=308) {
			activity.button1.setOnClickListener(activity.firstStageListener);
			activity.button2.setOnClickListener(null);
			activity.button3.setOnClickListener(null);
			activity.button4.setOnClickListener(null);
			activity.button5.setOnClickListener(activity.fifthStageListener);
			activity.button2.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
			activity.button3.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
			activity.button4.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
		}else if(activity.pregnantDays>224&&activity.pregnantDays<238){
			activity.button1.setOnClickListener(activity.firstStageListener);
			activity.button2.setOnClickListener(null);
			activity.button3.setOnClickListener(activity.thirdStageListener);
			activity.button4.setOnClickListener(activity.fourthStageListener);
			activity.button5.setOnClickListener(null);
			activity.button2.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
			activity.button5.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
		}else {
			activity.button1.setOnClickListener(null);
			activity.button2.setOnClickListener(null);
			activity.button3.setOnClickListener(null);
			activity.button4.setOnClickListener(null);
			activity.button5.setOnClickListener(null);
			activity.button1.setBackgroundResource(R.drawable.pregnancy_top_pressed);
			activity.button2.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
			activity.button3.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
			activity.button4.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
			activity.button5.setBackgroundResource(R.drawable.pregnancy_normal_pressed);
			
		}
	}
}
