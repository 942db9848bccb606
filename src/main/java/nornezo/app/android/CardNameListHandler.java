/*
 * Receives the card-name list result and either fills the card list or shows a tappable error
 * image; both paths stop the loading spinner.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

 class CardNameListHandler extends Handler {

    final SearchFriendByCard activity;

    CardNameListHandler(SearchFriendByCard activity) {
        this.activity = activity;
    }
	@Override
	public void handleMessage(Message msg) 
	{
 		// A missing "sendSuccess" key reads as false, so a message without it takes the error
 		// branch.
 		boolean result=msg.getData().getBoolean("sendSuccess");
 		if(result)
 		{
 			String paramsJson=msg.getData().getString("cardnamelistJson");
 			//解析卡片名称
 			this.activity.parseCards(paramsJson);
 			// The input is enabled only when at least one card was parsed; with zero cards nothing
 			// is loaded, but the spinner still stops.
 			if(this.activity.cards.size()>0)
 			{
 				//加载卡片名称
 				this.activity.loadCards(this.activity.cards);
 				this.activity.cardNameInput.setEnabled(true);
 			}
			this.activity.loadingLayout.setVisibility(View.GONE);
			this.activity.loadingImage.setAnimation(null);
 		}
 		else
 		{
			this.activity.loadingLayout.setVisibility(View.GONE);
			this.activity.loadingImage.setAnimation(null);
			this.activity.noNetworkImage.setImageResource(R.drawable.icon_error);
			this.activity.noNetworkImage.setVisibility(View.VISIBLE);
			// Taps on the error image go to the activity's clickListener.
			this.activity.noNetworkImage.setOnClickListener(this.activity.clickListener);
 		}
 	}
 }
