/*
 * Closes out the page's network requests on the UI thread, with one class serving all four; the
 * kind given at construction tells them apart. The progress dialog is dismissed first, whatever
 * the outcome. A success then either toasts or updates storage and leaves the page, and a failure
 * shows exactly one toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.entities.FriendDB;
import nornezo.android.utils.Utils;

/**
 * The outcome of one of the page's requests, by kind: 1 the link request, 2 the card request,
 * 3 deleting the friend, 4 removing the link. A removed friend or link is dropped from the stored
 * lists and the page closes with result 1 (3 for a link removed from the friend list's page).
 */
class FriendDetailResultHandler extends Handler {
	final FriendDetailInfo detail;
	private final int kind;

	FriendDetailResultHandler(FriendDetailInfo detail, int kind) {
		this.detail = detail;
		this.kind = kind;
	}

	@Override
	public void handleMessage(Message msg) {
		if (detail.progressDialog != null)
			detail.progressDialog.dismiss();
		// Either flag counts as success, so the same check covers both sending and deleting.
		boolean success = msg.getData().getBoolean("sendSuccess") || msg.getData().getBoolean("deleteSuccess");
		if (success) {
			if (kind == 1) {
				new Utils().GetToastViewByImage(detail, "请求已发送!", Utils.ToastImage.success);
			} else if (kind == 2) {
				new Utils().GetToastViewByImage(detail, "索要请求已发送!", Utils.ToastImage.success);
			} else {
				// For example, kind 4 on a page whose showType is "6" closes with result 1, kind 4
				// from any other showType closes with 3, and kind 3 always closes with 1.
				if (kind == 3) {
					detail.removeStoredFriend();
				} else {
					new nornezo.android.entities.LinkFriendDB(detail.getApplicationContext())
							.deleteByLinkFriendMemberID(detail.myId, detail.memberKey);
					// The friend's index letter while linked was "*"; the list is fetched again.
					new FriendDB(detail.getApplicationContext()).deleteByMyID(detail.myId);
				}
				// Link reloads on 1; the friend list takes 1 as a deleted friend and 3 as fetch again.
				detail.setResult(kind == 4 && !"6".equals(detail.showType) ? 3 : 1);
				detail.goBack();
			}
		} else if (msg.getData().getBoolean("isNetError")) {
			Utils.GetToastView(detail, "连接失败:请检查您的网络连接!");
		} else if (msg.getData().getBoolean("isServerError")) {
			Utils.GetToastView(detail, "连接服务器超时!");
		} else if (msg.getData().getString("Othererror") != null) {
			Utils.GetToastView(detail, msg.getData().getString("Othererror"));
		} else {
			Utils.GetToastView(detail, "程序发生意外!");
		}
	}
}
