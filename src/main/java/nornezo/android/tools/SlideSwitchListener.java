package nornezo.android.tools;

/**
 * Implemented by owners of a SlideSwitch to hear about its state changes.
 */
public abstract interface SlideSwitchListener
{
/** 
 * @description:switch status callback when slide state changes
 * @param: slideSwitch that is called back
 * @param: status: new switch status
 * @result: No Result
 */ 
	public abstract void onSwitchChanged(SlideSwitch slideSwitch, int status);
}
