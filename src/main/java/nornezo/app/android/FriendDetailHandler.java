/*
 * Opens FriendDetailInfo for a friend chosen in the list, copying the friend's fields from the
 * message into extras and starting the screen for a result. The member id and the tapped row
 * position are stored on the activity before the screen starts.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

 class FriendDetailHandler extends Handler {

    final SearchByCardFriendList activity;

    FriendDetailHandler(SearchByCardFriendList activity) {
        this.activity = activity;
    }
	@Override
	public void handleMessage(Message msg) 
	{
		// Any exception is caught and dropped, so a bad message opens nothing.
		try
		{
			// memberId is overwritten by every message, even when the value is null or empty and
			// no screen opens.
			this.activity.memberId = msg.getData().getString("memberid");
			if (this.activity.memberId != null && !this.activity.memberId.equals(""))
			{
				this.activity.selectedPosition = msg.getData().getInt("position");
				Intent intent1 = new Intent();
				Bundle bundle1 = new Bundle();
				bundle1.putString("showtype","3");
				bundle1.putString("friendmemberid", this.activity.memberId);
				bundle1.putString("nickname", msg.getData().getString("nickname"));
				bundle1.putString("gender", msg.getData().getString("gender"));
				bundle1.putString("mobile", msg.getData().getString("mobile"));
				bundle1.putString("headimage", msg.getData().getString("headimage"));
				bundle1.putString("pictureflag", msg.getData().getString("pictureflag"));
				intent1.putExtras(bundle1);
				intent1.setClass(this.activity, FriendDetailInfo.class);  
				// Request code 0 identifies this result when it comes back to the activity's
				// onActivityResult.
				this.activity.startActivityForResult(intent1, 0);
				this.activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
			}
		}
		catch(Exception ex)
		{
			
		}
	}
 }
