/*
 * Shows the outcome of a gift card send. It copies the message flags into list fields and closes
 * the progress dialog. On success it logs an event carrying the plan name, shows an image toast,
 * and hands off to GiftResultDismissTask after 800 ms. On failure it picks a toast by network
 * error, server error, server text, then a generic message.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class GiftResultHandler extends Handler{
	final SelectFriendList list;
	GiftResultHandler(SelectFriendList list){
		this.list = list;
	}

	public void handleMessage(final Message msgSave) {
	    // isLoaded and isFirstLoad are reused here to hold the network and server error flags, and
	    // selectedName holds the server text.
	    list.isLoaded = msgSave.getData().getBoolean("isNetError");
		list.isFirstLoad = msgSave.getData().getBoolean("isServerError");
		boolean inputSuccess = msgSave.getData().getBoolean("sendSuccess");
		list.selectedName = msgSave.getData().getString("Othererror");
			
		if(list.progressDialog!=null)list.progressDialog.dismiss();
		 					
		if(inputSuccess)
		{
			HashMap<String,String> map2 =new  HashMap<String,String>();
	        map2.put("GiveQuanCardtoFriend", list.getIntent().getExtras().getString("planname"));
	        Utils.onEvent(list.getApplicationContext(), "GiveQuanCardtoFriend", map2, 1L);
	        
			list.toast = new Utils().GetToastViewByImage(list, "权卡赠送成功!",Utils.ToastImage.success);
			new Handler().postDelayed(new GiftResultDismissTask(this), 800);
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
