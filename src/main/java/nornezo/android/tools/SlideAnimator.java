/*
 * Animates a SlideSwitch knob by setting currentX and switchState and requesting redraws. It
 * sleeps between steps, so it blocks whichever thread runs it.
 */
package nornezo.android.tools;

class SlideAnimator implements Runnable {

	final SlideSwitch slideSwitch;

	private int startX;
	private int endX;
	private int animate;
	public SlideAnimator(SlideSwitch slideSwitch,float startX, float endX,
			int animate) {
		this.slideSwitch=slideSwitch;
		this.startX=(int) startX;
		this.endX=(int) endX;
		this.animate=animate;
	}
	@Override
	public void run() {
		int acceleratedSpeed = 5; // 每步移动的像素
		if(endX>startX){
			acceleratedSpeed=Math.abs(acceleratedSpeed);
		}else{
			acceleratedSpeed=-Math.abs(acceleratedSpeed);;
		}
		// Steps 5 px every 10 ms until within 5 px of endX; for example, going from 0 to 40 draws
		// 5 through 30 and then snaps to 40.
		if(animate!=0){
			// 动态变更x
			for(int i=startX+acceleratedSpeed;Math.abs(i-endX)>5;
			i+=acceleratedSpeed){
				slideSwitch.currentX = i;
				slideSwitch.switchState = 2;
				slideSwitch.postInvalidate();
				
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			slideSwitch.currentX = endX;
			
			// A final position past 35 px gives state 1, otherwise 0; state 2 marks the knob as
			// moving.
			slideSwitch.switchState = slideSwitch.currentX>35?1:0;
			
			slideSwitch.postInvalidate();
		}else{

			slideSwitch.switchState = 2;
			slideSwitch.postInvalidate();
		}
	}

}
