/*
 * Handles the add-friend search button. It logs a search event, then sorts the input three ways.
 * Text that passes validatePhone starts a FriendSearchRunnable on a new thread behind a progress
 * dialog. Any other non-empty text opens SearchFriendBynickName as a nickname search. Empty text
 * only shows a toast.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import nornezo.android.utils.Utils;

class AddFriendSearchClickListener implements View.OnClickListener {
    final AddFriend friend;

    AddFriendSearchClickListener(AddFriend friend) {
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("FriendCircle_AddFriend_Search_Click", "添加板友搜索按钮");
        // The event is logged on every tap, even when the input is empty.
        Utils.onEvent(friend.getApplicationContext(),
                "FriendCircle_AddFriend_Search_Click", map, 1);
        // Only the exact empty string is rejected. Input of three spaces passes this check and, if
        // it is not a phone number, is sent on as the nickname "" after trim.
        if (!friend.phoneEdit.getText().toString().equals("")) {
            if (friend.validatePhone(friend.phoneEdit.getText()
                    .toString())) {
                friend.progressDialog = ProgressDialog.show(friend,
                        "搜索", "搜索中..请稍后....", true, true);
                friend.progressDialog.setContentView(R.layout.progress);
                // The dialog cannot be dismissed with the back key while the search thread runs.
                friend.progressDialog.setCancelable(false);
                Thread addfriendRunnable = new Thread(new FriendSearchRunnable(friend));
                addfriendRunnable.start();
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("nickname", friend.phoneEdit.getText()
                        .toString().trim());
                intent.putExtras(bundle);
                intent.setClass(friend,
                        nornezo.app.android.SearchFriendBynickName.class);
                friend.startActivity(intent);
                // Unlike the other screen switches in this package, this one sets no transition
                // animation.
                friend.finish();
            }
        } else {
            Utils.GetToastView(friend, "查找条件不能为空！");
        }
    }
}
