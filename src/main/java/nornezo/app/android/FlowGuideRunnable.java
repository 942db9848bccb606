/*
 * Background task that reads the locally stored member id and passes it through Utils.JM. It then
 * logs the id and asks WebServiceClient for that member's flow-guide status. Any exception is
 * caught and dropped, so the thread ends quietly.
 */
package nornezo.app.android;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.LogUtil;
import nornezo.android.utils.Utils;

class FlowGuideRunnable implements Runnable {
	final Main main;
	FlowGuideRunnable(Main holder) {
		main = holder;
	}

	@Override
	public void run() {
		try {
			Utils utils = new Utils();
			String id = utils.GetLocalMemberInfo(main.getApplicationContext()).memberId;
			id = Utils.JM(id);
			LogUtil.error(id + "main");
			new WebServiceClient(main.getApplicationContext())
					.GetFlowGuideStatusByMemberId(id);
		} catch (Exception e) {

		}
	}

}
