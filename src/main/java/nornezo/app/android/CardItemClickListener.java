/*
 * Opens SearchByCardFriendList for a tapped card, passing the card's plan name, plan code, tips
 * and url as string extras and sliding the new screen in from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class CardItemClickListener implements View.OnClickListener {

   final SearchFriendByCard activity;

   CardItemClickListener(SearchFriendByCard activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		// Relies on the clicked view's tag being a CardNameItem; the card's cardType is not
		// forwarded.
		CardNameItem item = (CardNameItem) v.getTag();
		Intent intent1 = new Intent();
		Bundle bundle1 = new Bundle();
		bundle1.putString("planname", item.planName);
		bundle1.putString("plancode", item.planCode);
		bundle1.putString("tips", item.tips);
		bundle1.putString("url", item.url);
		intent1.putExtras(bundle1);
		intent1.setClass(this.activity, SearchByCardFriendList.class);  
		this.activity.startActivity(intent1);
		this.activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
