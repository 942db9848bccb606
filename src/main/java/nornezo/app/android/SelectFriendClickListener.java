/*
 * On click, opens the friend picker from the message screen with showtype set to 2 and an empty
 * JSON array as linkfriendJson. The activity is started normally, not for a result.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SelectFriendClickListener implements View.OnClickListener {
   final InstonyMessage message;
   SelectFriendClickListener(InstonyMessage message) {
	   this.message=message;
   }
   public void onClick(View v) {
		Intent myintent = new Intent();
		Bundle mybundle = new Bundle();
		mybundle.putString("showtype", "2");
		mybundle.putString("linkfriendJson", "[]");
		myintent.putExtras(mybundle);
		myintent.setClass(message, SelectFriendList.class);
		message.startActivity(myintent);
		message.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);	
	}
}
