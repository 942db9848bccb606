/*
 * Starts the friend picker from Link and waits for its result, carrying the current linked friends
 * serialized by fastjson.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;

/**
 * Opens SelectFriendList to pick a friend to link with (showtype "1"). The friends already linked
 * go along as linkfriendJson, so the picker leaves them out.
 */
class LinkSelectFriendClickListener implements View.OnClickListener {
	final Link link;

	LinkSelectFriendClickListener(Link link) {
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("showtype", "1");
		bundle.putString("linkfriendJson", JSON.toJSONString(link.friends));
		intent.putExtras(bundle);
		intent.setClass(link, SelectFriendList.class);
		// Request code 0; Link is not finished here, so the picker's result comes back to Link.
		link.startActivityForResult(intent, 0);
		link.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
