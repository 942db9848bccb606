/*
 * Reads the remembered credentials from the private SHARE_LOGIN_TAG preferences. It passes them,
 * with the Splash as the last argument, to WebServiceClient.UserLogin.
 */
package nornezo.app.android;

import android.content.Context;
import android.content.SharedPreferences;

import nornezo.android.data.WebServiceClient;

/**
 * Runs off the UI thread while the splash shows, only when a member is signed in (Utils.isSign
 * answers false). The member is signed in again with the user name and password that Login or
 * Register remembered, so the server's session is fresh; with nothing remembered it does nothing.
 */
class SplashSignTask implements Runnable {
	final Splash activity;

	SplashSignTask(Splash main) {
		this.activity = main;
	}

	@Override
	public void run() {
		// 读取记住的登录信息
		SharedPreferences sp = activity.getSharedPreferences("SHARE_LOGIN_TAG", Context.MODE_PRIVATE);
		String username = sp.getString("LOGIN_USERNAME", "");
		String password = sp.getString("LOGIN_PASSWORD", "");
		// Both values must be non-empty. A missing key reads as "" through the default, so nothing
		// is sent before a login has been remembered.
		if (!"".equals(username) && !"".equals(password)) {
			// 自动登录
			new WebServiceClient(activity.getApplicationContext()).UserLogin(username, password, activity);
		}
	}
}
