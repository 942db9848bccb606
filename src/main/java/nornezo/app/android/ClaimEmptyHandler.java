/*
 * Handler bound to a ClaimProduct whose handleMessage ignores every message it receives.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class ClaimEmptyHandler extends Handler
{
	final ClaimProduct product;

	ClaimEmptyHandler(ClaimProduct product) {
		this.product = product;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
