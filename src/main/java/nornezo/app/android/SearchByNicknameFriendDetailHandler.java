/*
 * Handles a tapped search result on the handler's thread. The message bundle carries memberid,
 * position and the friend's profile strings. The id and position are copied onto the owner, and
 * the id and profile strings are forwarded as FriendDetailInfo extras under showtype "3".
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Opens FriendDetailInfo for the friend described in the message and closes the search page.
 */
class SearchByNicknameFriendDetailHandler extends Handler {
    final SearchFriendBynickName owner;

    SearchByNicknameFriendDetailHandler(SearchFriendBynickName owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any exception is dropped, leaving the user on this page.
        try {
            // The owner keeps the tapped id even when the check below rejects it.
            owner.memberId = msg.getData().getString("memberid");

            // memberId is overwritten before this check; an empty or null id stops here, so
            // selectedPosition keeps its previous value.
            if (owner.memberId == null || owner.memberId.equals("")) return;

            // position is read with getInt, so a missing key gives 0.
            owner.selectedPosition = msg.getData().getInt("position");

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("showtype", "3");
            bundle.putString("friendmemberid", owner.memberId);
            // The profile strings are forwarded as they are; a key missing from the message
            // becomes a null extra.
            bundle.putString("nickname", msg.getData().getString("nickname"));
            bundle.putString("gender", msg.getData().getString("gender"));
            bundle.putString("mobile", msg.getData().getString("mobile"));
            bundle.putString("headimage", msg.getData().getString("headimage"));
            bundle.putString("pictureflag", msg.getData().getString("pictureflag"));
            intent.putExtras(bundle);
            intent.setClass(owner, FriendDetailInfo.class);
            owner.startActivityForResult(intent, 0);
            // Finishing takes the search page off the back stack, so pressing back on the detail
            // page does not return here.
            owner.finish();
            // Called after finish so the slide animation applies to this screen switch.
            owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } catch (Exception e) {
        }
    }

}
