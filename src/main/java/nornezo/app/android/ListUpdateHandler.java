/*
 * Updates the friend search list on the UI thread according to the message code. Code 12 shows the
 * list, and codes 13 and 14 both hide the list and show the no-data icon with itemListener
 * attached. For code 12 the adapter is created on first use and only notified afterwards, so
 * owner.friends is the data shared between this handler and the adapter. Other codes are ignored.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import nornezo.android.tools.adapter.SearchByNicknameFriendAdapter;

class ListUpdateHandler extends Handler {
    final SearchFriendBynickName owner;

    ListUpdateHandler(SearchFriendBynickName owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12:

                // If friends is empty, code 12 changes nothing, not even the loading indicator.
                if (owner.friends.size() > 0) {
                    if (owner.adapter == null) {
                        owner.listView.setDividerHeight(0);

                        owner.adapter = new SearchByNicknameFriendAdapter(owner.listView,
                                owner.friends, owner.getApplicationContext(), owner.handler);
                        owner.listView.setAdapter(owner.adapter);
                        owner.listView.setOnScrollListener(owner.adapter);

                        // The footer is added only when the new adapter has at least 20 rows; with
                        // 19 friends there is no footer. It can only be added once, because later
                        // code-12 messages take the notify branch.
                        if (owner.adapter.getCount() >= 20) {
                            // Footer row that leads to the add-friend page
                            owner.inflater = LayoutInflater.from(owner.context);
                            View footerView = owner.inflater.inflate(R.layout.flistview, null);
                            owner.listView.addFooterView(footerView);
                            footerView.setOnClickListener(new AddFriendClickListener(this));
                        }
                        // The adapter is set again after addFooterView so that the ListView wraps
                        // it together with the footer.
                        owner.listView.setAdapter(owner.adapter);
                        owner.listView.setOnScrollListener(owner.adapter);
                    } else if (owner.adapter != null) {
                        owner.adapter.notifyDataSetChanged();
                    }
                    owner.listView.setVisibility(View.VISIBLE);
                    owner.loadingLayout.setVisibility(View.GONE);
                    owner.loadingImage.setAnimation(null);
                    owner.noNetworkImage.setVisibility(View.GONE);
                }
                break;
            case 13:

                owner.loadingLayout.setVisibility(View.GONE);
                owner.loadingImage.setAnimation(null);

                owner.listView.setVisibility(View.GONE);
                owner.noNetworkImage.setVisibility(View.VISIBLE);
                owner.noNetworkImage.setImageResource(R.drawable.icon_nodata);
                owner.noNetworkImage.setOnClickListener(owner.itemListener);
                break;
            // Code 14 has the same visible effect as code 13.
            case 14:
                owner.loadingLayout.setVisibility(View.GONE);
                owner.loadingImage.setAnimation(null);

                owner.listView.setVisibility(View.GONE);
                owner.noNetworkImage.setImageResource(R.drawable.icon_nodata);
                owner.noNetworkImage.setVisibility(View.VISIBLE);
                owner.noNetworkImage.setOnClickListener(owner.itemListener);
                break;
        }
    }

}
