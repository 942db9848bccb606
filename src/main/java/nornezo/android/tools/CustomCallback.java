/*
 * One-method callback that reports a Boolean outcome to its caller.
 */
package nornezo.android.tools;

public interface CustomCallback {
	
	public void customMethod(Boolean result);

}
