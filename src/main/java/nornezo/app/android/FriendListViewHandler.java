/*
 * Updates the friend list screen according to msg.what: one code shows the list, and the other two
 * hide it and show a tappable no-data or error image. The list adapter is created once, on the
 * first non-empty update, and reused after that.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.tools.adapter.FriendAdapter;

class FriendListViewHandler extends Handler {

    final SearchByCardFriendList activity;

    FriendListViewHandler(SearchByCardFriendList activity) {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg)
	{
 		switch(msg.what)
 		{
 			// The list is shown only when friends is not empty; with an empty list nothing on
 			// screen changes, so the loading view stays up.
 			case 12:
 				if(this.activity.friends.size()>0)
 	 			{
 					// The first update builds a FriendAdapter over the activity's friends list and
 					// also registers it as the scroll listener; later updates only tell it that
 					// the data changed.
 					if (this.activity.adapter == null) 
 					{
 						this.activity.listView.setDividerHeight(0);
 					    this.activity.adapter = new FriendAdapter(this.activity.listView,this.activity.friends, this.activity.getApplicationContext(),this.activity.handler);
 					    this.activity.listView.setAdapter(this.activity.adapter); 
 					    this.activity.listView.setOnScrollListener(this.activity.adapter); 
 					}
 					else if(this.activity.adapter != null){
 						this.activity.adapter.notifyDataSetChanged();
 					}
    				this.activity.listView.setVisibility(View.VISIBLE);
    				this.activity.loadingLayout.setVisibility(View.GONE);
    				this.activity.loadingImage.setAnimation(null);
    				this.activity.noNetworkImage.setVisibility(View.GONE);
 	 			}
 				 
 	 			break;
 			// Shows the no-data image; taps on it go to itemListener.
 			case 13:
 				this.activity.loadingLayout.setVisibility(View.GONE);
 				this.activity.loadingImage.setAnimation(null);
 				this.activity.listView.setVisibility(View.GONE);
				this.activity.noNetworkImage.setVisibility(View.VISIBLE);
				this.activity.noNetworkImage.setImageResource(R.drawable.icon_nodata);
				this.activity.noNetworkImage.setOnClickListener(this.activity.itemListener);
 	 			break;
 			// Same as the previous case, but with the error image.
 			case 14:
 				this.activity.loadingLayout.setVisibility(View.GONE);
 				this.activity.loadingImage.setAnimation(null);
 				this.activity.listView.setVisibility(View.GONE);
 				this.activity.noNetworkImage.setImageResource(R.drawable.icon_error);
 				this.activity.noNetworkImage.setVisibility(View.VISIBLE);
 				this.activity.noNetworkImage.setOnClickListener(this.activity.itemListener);
 	 			break;
 		}
 	}
 }
