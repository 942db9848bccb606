/*
 * Handles the friend query result: it first stops the loading spinner and shows the card head
 * image if one was downloaded, then either passes the friend JSON to loadFriends or shows a
 * tappable error image.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FriendListResultHandler extends Handler {

    final SearchByCardFriendList activity;

    FriendListResultHandler(SearchByCardFriendList activity) {
        this.activity = activity;
    }
	@Override
	public void handleMessage(Message msg) 
	{
		activity.loadingLayout.setVisibility(View.GONE);
		activity.loadingImage.setAnimation(null);
		if(activity.headBitmap!=null)
		{
			activity.headImage.setImageBitmap(activity.headBitmap);
		}
 		//判断获取的结果
 		boolean result=msg.getData().getBoolean("sendSuccess");
 		// A message without "sendSuccess", or with it set to false, reaches the error branch.
 		if(result)
 		{
 			String paramsJson=msg.getData().getString("friendlistJson");
 			//使用好友加载器填充
 			activity.loadFriends(paramsJson);
 		}
 		else
 		{
			activity.noNetworkImage.setImageResource(R.drawable.icon_error);
			activity.noNetworkImage.setVisibility(View.VISIBLE);
			activity.noNetworkImage.setOnClickListener(activity.itemListener);
 		}
 	}
 }
