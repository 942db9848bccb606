/*
 * Turns a tap on a search result row into a Message for the SearchByNicknameFriendAdapter's
 * handler. The captured position and Friend go into a Bundle under the same keys
 * ContactClickListener uses. Any exception while building or sending is swallowed, so a failed tap
 * sends nothing.
 */
package nornezo.android.tools.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import nornezo.android.entities.Friend;

class FriendClickListener implements View.OnClickListener{
	final SearchByNicknameFriendAdapter adapter;
	private final int position;
	private final Friend friend;
	
	FriendClickListener(SearchByNicknameFriendAdapter adapter,int position,Friend friend) {
		this.adapter = adapter;
		this.position = position;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		try{
			Message m= new Message();
			Bundle data = new Bundle();
			data.putInt("position", position);
			data.putString("memberid", friend.getMemberId());
			data.putString("nickname", friend.getNickname());
			data.putString("gender", friend.getGender());
			data.putString("mobile", friend.getMobile());
			data.putString("pictureflag", friend.getPictureFlag());
			data.putString("headimage", friend.getAlphabet());
			m.setData(data);
			adapter.handler.sendMessage(m);
		}catch(Exception e){}
	}
}
