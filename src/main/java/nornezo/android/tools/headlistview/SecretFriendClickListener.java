/*
 * Builds a Message whose data Bundle carries the keys "position" and "memberid" and sends it to
 * adapter.loadHandler. The handler side must read those exact keys. sendMessage queues the
 * message, so it is handled on the handler's thread after the click returns.
 */
package nornezo.android.tools.headlistview;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import nornezo.android.entities.Friend;

/**
 * A tap on a row's shared-policy mark sends the row's position and member id to the adapter's
 * loadHandler, as a row click does to its click handler.
 */
class SecretFriendClickListener implements View.OnClickListener {
    final IndexedFriendAdapter adapter;
    private final int position;
    private final Friend friend;

    SecretFriendClickListener(IndexedFriendAdapter adapter, int position, Friend friend) {
        this.adapter = adapter;
        this.position = position;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        Message m = new Message();
        Bundle b = new Bundle();
        b.putInt("position", position);
        // The member id is read at click time, so the friend object's current value is the one
        // sent.
        b.putString("memberid", friend.getMemberId());
        m.setData(b);
        adapter.loadHandler.sendMessage(m);
    }
}
