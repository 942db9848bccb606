/*
 * Opens HtmlActivity over FriendList with the extra back set to QA and the slide-from-right
 * transition. FriendList is not finished, unlike the other menu handlers here, so Back returns to
 * it.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenQAClick implements View.OnClickListener {
    final FriendList friendList;

    OpenQAClick(FriendList friendList) {
        this.friendList = friendList;
    }

    @Override
    public void onClick(View view) {
        Intent searchIntent1 = new Intent();
        Bundle b1 = new Bundle();
        b1.putString("back", "QA");
        searchIntent1.setClass(friendList, HtmlActivity.class);
        searchIntent1.putExtras(b1);
        friendList.startActivity(searchIntent1);
        friendList.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
    }
}
