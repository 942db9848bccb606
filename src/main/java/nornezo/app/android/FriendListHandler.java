/*
 * Applies a friend-list load result on the UI thread. It hides the loading view, shows the head
 * bitmap if one is already loaded, then either passes friendlistJson to loadFriends when
 * sendSuccess is set, or shows an error icon whose clicks go to itemListener.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FriendListHandler extends Handler {
    final SearchFriendBynickName owner;

    FriendListHandler(SearchFriendBynickName owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.loadingLayout.setVisibility(View.GONE);
        owner.loadingImage.setAnimation(null);

        // 加载头像
        if (owner.headBitmap != null) {
            owner.headImage.setImageBitmap(owner.headBitmap);
        }
        if (msg.getData().getBoolean("sendSuccess")) {
            owner.loadFriends(msg.getData().getString("friendlistJson"));
        } else {
            owner.noNetworkImage.setImageResource(R.drawable.icon_error);
            owner.noNetworkImage.setVisibility(View.VISIBLE);
            owner.noNetworkImage.setOnClickListener(owner.itemListener);
        }
    }

}
