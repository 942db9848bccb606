package nornezo.app.android;

import android.view.View;

/**
 * Every click reloads the friend list through initData.
 */
class RefreshClickListener3 implements View.OnClickListener {
	final SelectFriendList list;
	RefreshClickListener3(SelectFriendList list){
		this.list = list;
	}
	public void onClick(View v) {
		list.initData();
	}

}
