/*
 * Handles push broadcasts: action 10001 carries a JSON payload and action 10002 carries a client
 * id. For a payload, onReceive reads its messagetype. Types "6" and "7" open the claim or
 * message-detail screen directly. Any other type fills the bundle with a type plus a url or member
 * id and hands it to dispatchMessage. dispatchMessage first looks for a running task of this app
 * and restarts that task's top activity class. It then picks the screen: ShowNotify or Splash for
 * url pushes, MessageDetail or Splash for chat messages.
 */
package nornezo.app.android;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

public class GeTuiReceiver extends BroadcastReceiver {
	/**
	 * Set from the context at the start of every onReceive, before dispatchMessage compares
	 * running tasks against it.
	 */
	private String packageName;

	/**
	 * Dispatch Message
	 * 
	 * @param context
	 * @param bundle
	 */
	private void dispatchMessage(Context context, Bundle bundle) {
		// 判断程序是否在运行
		ActivityManager am = (ActivityManager) context.getSystemService(
				"activity");
		// Checks up to 100 running tasks. A task counts as this app only when both its top and
		// base activities are in this package. The first match starts an intent for its top
		// activity class and ends the scan.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(100);
		Iterator<ActivityManager.RunningTaskInfo> iterator = runningTaskInfos.iterator();
		boolean appRunning = false;
		while (iterator.hasNext()) {
			ActivityManager.RunningTaskInfo taskInfo = iterator.next();
			// 检测程序是否在运行
			if (taskInfo.topActivity
					.getPackageName().equals(this.packageName)
					&& taskInfo.baseActivity
							.getPackageName().equals(this.packageName)) {
				try {
					Class<?> activityClass = Class
							.forName(taskInfo.topActivity
									.getClassName());
					Intent intent = new Intent(context, activityClass);
					intent.addFlags(268435456 | 536870912);
					context.startActivity(intent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				appRunning = true;
				break;
			}
		}

		// 检测消息类型，0/1为普通推送；2为好友聊天
		int type = bundle.getInt("type");

		switch (type) {
			case 0:// 0：普通推送，但URL为空
			case 1:// 1：普通推送，URL不为空
				String url = bundle.getString("url");
				// 判断url是否为空
				if (!Utils.isEmpty(url)) {
					// 如果程序已经开启，直接显示页面，否则，启动程序
					if (appRunning) {
						Intent intent = new Intent(context, ShowNotify.class);
						bundle.putString("showtype", "2");
						bundle.putString("url", url);
						intent.putExtras(bundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, Splash.class);
						bundle.putString("showtype", "1");
						bundle.putString("url", url);
						intent.putExtras(bundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				} else
				// url为空
				{
					if (!appRunning) {
						Intent intent = new Intent(context, Splash.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}
				break;
			case 2:// 好友聊天
				// 确认登录用户是否与消息的接收账户一致
				String memberId = bundle.getString("memberid");
				// The chat opens only in two cases: isSign is false and the stored member id
				// equals Utils.JM of the message's memberid, or memberid is "0". Otherwise the
				// message is dropped.
				if ((!new Utils().isSign(context)
						&& new Utils().getJMMemberId(
								context).equals(Utils.JM(memberId)))
						|| memberId.equals("0")) {
					if (appRunning) {
						Intent intent = new Intent(context,
								MessageDetail.class);
						bundle.putString("showtype", "3");
						bundle.putString("boxtype", "1");
						String messageJson = bundle.getString("messageJson");
						bundle.putString("messageJson", messageJson);
						intent.putExtras(bundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context,
								Splash.class);
						bundle.putString("showtype", "2");
						bundle.putString("boxtype", "1");
						String messageJson = bundle.getString("messageJson");
						bundle.putString("messageJson", messageJson);
						intent.putExtras(bundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}
				break;
		}
	}

	/**
	 * Set by the payload parse in onReceive and read afterwards to decide whether to dispatch.
	 */
	private String messageType = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		this.packageName = context.getPackageName();
		// The action code selects the branch: 10001 for a message payload, 10002 for the client
		// id. Other codes are ignored.
		Bundle bundle = intent.getExtras();

		switch (bundle.getInt("action")) {
		// 消息处理
		case 10001: {
			// 接收消息
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// Decodes the bytes with the platform default charset.
				String data = new String(payload);
				try {
					JSONObject tmpJson = new JSONObject(data);

					messageType = tmpJson.getString("messagetype");

					// URL
					if (messageType.equals("-1")) {
						// Messagetype "-1" is a url push: its content becomes url and the type
						// becomes 1.
						String url = tmpJson.getString("content");

						bundle.putString("url", url);
						bundle.putInt("type", 1);
					}
					// 自动理赔消息
					else if (messageType.equals("6")) {
						Intent intent1 = new Intent(context, Compensation.class);
						intent1.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
					}
					// 系统消息
					else if (messageType.equals("7")) {
						bundle.putString("boxtype", "1");
						bundle.putString("showtype", "1");
						bundle.putString("messageJson", "");

						// Type "7" reuses the incoming intent, retargets it at MessageDetail and
						// sends an empty messageJson.
						intent.putExtras(bundle);
						intent.setClass(context, MessageDetail.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);

					} else
					// 好友聊天
					{
						// Every other messagetype is a chat message: the raw JSON and its memberid
						// go to dispatchMessage as type 2.
						bundle.putString("messageJson", data);
						bundle.putString("memberid",
								tmpJson.getString("memberid"));
						bundle.putInt("type", 2);
					}
				} catch (Exception ex) {
					// A parse failure, such as a missing messagetype or memberid key, breaks out
					// of the switch, so nothing is dispatched.
					break;
				}
			} else {
				// A null payload is dispatched as type 0 with an empty url.
				bundle.putInt("type", 0);
				bundle.putString("url", "");
			}

			// 自动理赔
			if (!messageType.equals("6") && !messageType.equals("7"))
				dispatchMessage(context, bundle);
		}
		break;
		// 获取cid
		case 10002: {
			// Starts the notification service and stores the client id. When isSign returns false,
			// it also passes the id to a GeTuiClientIdTask thread.
			Utils.startService(context,
					"nornezo.app.android.NotificationService");
			String cid = bundle.getString("clientid");
			new Utils().setGTID(context, cid);
			if (!new Utils().isSign(context)) {
				Thread t = new GeTuiClientIdTask(this, context, cid);
				t.start();
			}
		}
		break;
		default:
			break;
		}
	}

}
