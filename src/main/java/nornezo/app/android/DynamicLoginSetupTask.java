/*
 * Background step after login that syncs the friend list first, then moves on to the next screen.
 */
package nornezo.app.android;

class DynamicLoginSetupTask implements Runnable {
	DynamicLoginSetupTask(DynamicLogin argDynamicLogin) {
		this.login = argDynamicLogin;
	}

	final DynamicLogin login;

	@Override
	public void run() {
		login.syncFriendList();
		login.navigateAfterLogin();
	}
}
