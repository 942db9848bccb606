/*
 * One class serves every button on FriendDetailInfo, choosing its behaviour by the action number
 * bound in bindListeners. Actions that open a screen fill bundle and fall through to the shared
 * start code after the switch. Actions that call the server show the owner's progress dialog,
 * start a thread and return, as do back and delete.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;

import nornezo.android.data.Parameters;
import nornezo.android.entities.iMessage;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.DesCrypto;
import nornezo.android.utils.Utils;

/**
 * The page's buttons, by action: 0 back, 1 ask to be friends (SendVerification, with a note),
 * 2 send a message, 3 ask to link, 4 the friend's policies, 5 ask for a card, 6 give a card,
 * 7 remove the link, 8 delete the friend (after a confirmation).
 */
class FriendDetailActionListener implements View.OnClickListener {
	final FriendDetailInfo detail;
	private final int action;

	FriendDetailActionListener(FriendDetailInfo detail, int action) {
		this.detail = detail;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (action) {
			case 0:
				detail.goBack();
				return;
			case 1:
				bundle.putString("friendMemberId", detail.memberKey);
				intent.setClass(detail, SendVerification.class);
				break;
			case 2:
				iMessage message = new iMessage();
				message.setMemberId(detail.memberKey);
				// A null nickname or mobile is sent as an empty string, so the JSON for
				// SendMessage always has both fields.
				message.setNickname(detail.nickname == null ? "" : detail.nickname);
				message.setMobile(detail.mobile == null ? "" : detail.mobile);
				bundle.putString("messageJson", JSON.toJSONString(message));
				intent.setClass(detail, SendMessage.class);
				break;
			case 3:
				detail.showProgress("发送连一连请求");
				new Thread(new SendFriendRequestRunnable(detail)).start();
				return;
			case 4:
				bundle.putString("showtype", "11");
				bundle.putString("nickname", detail.nickname);
				// memberKey is held encoded with the local keys, so it is decoded to the plain
				// member id and then passed through Utils.JM for Tips.
				bundle.putString("friendmemberid", Utils.JM(DesCrypto.decode(detail.memberKey, Parameters.getLocalKeys())));
				intent.setClass(detail, Tips.class);
				break;
			case 5:
				detail.showProgress("索要权卡");
				// PushQueryThread gets the signed-in member's nickname and the decoded member id
				// rather than memberKey.
				new PushQueryThread(detail, new Utils().getNickName(detail.getApplicationContext()),
						DesCrypto.decode(detail.memberKey, Parameters.getLocalKeys())).start();
				return;
			case 6:
				bundle.putString("showtype", "12");
				bundle.putString("friendMemberId", detail.memberKey);
				intent.setClass(detail, Tips.class);
				break;
			case 7:
				detail.showProgress("取消连一连");
				new Thread(new DeleteConnectionRunnable(detail)).start();
				return;
			case 8:
				AlertDialogBuilder builder = new AlertDialogBuilder(detail);
				builder.setMessage("确认要删除该板友吗？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new FriendDeleteConfirmListener(detail));
				builder.setNegativeButton("取消", null);
				builder.create().show();
				return;
		}
		// Reached only by actions 1, 2, 4 and 6; the others return inside the switch.
		intent.putExtras(bundle);
		detail.startActivity(intent);
		detail.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
