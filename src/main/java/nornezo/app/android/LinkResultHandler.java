/*
 * Shows the outcome of a link request. It stores the error flags and server text in list fields
 * and closes the progress dialog. On success it shows an image toast and schedules
 * LinkResultDismissTask after 1000 ms. Otherwise the toast follows the first of these that is set:
 * network error, server error, server text, or the generic message.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class LinkResultHandler extends Handler {
	final SelectFriendList list;
	
	LinkResultHandler(SelectFriendList list){
		this.list = list;
	}
	public void handleMessage(final Message msgSave) {
	    list.isLoaded = msgSave.getData().getBoolean("isNetError");
		list.isFirstLoad = msgSave.getData().getBoolean("isServerError");
		boolean inputSuccess = msgSave.getData().getBoolean("sendSuccess");
		list.selectedName = msgSave.getData().getString("Othererror");
			
		if(list.progressDialog!=null)list.progressDialog.dismiss();
		 					
		if(inputSuccess)
		{
			list.toast = new Utils().GetToastViewByImage(list, "连一连请求发送成功!",Utils.ToastImage.success);
			new Handler().postDelayed(new LinkResultDismissTask(this), 1000);
		}
		else if(list.isLoaded){
			Utils.GetToastView(list, "连接失败:请检查您的网络连接!");
		}
		else if(list.isFirstLoad){
			Utils.GetToastView(list, "连接服务器超时!");
		}
		else if(list.selectedName!=null)
		{	
			Utils.GetToastView(list, list.selectedName);
		}
		else{
			Utils.GetToastView(list, "程序发生意外!");
		}
	}
}
