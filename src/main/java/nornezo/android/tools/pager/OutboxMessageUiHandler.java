/*
 * Every case touches the owner's views, so messages must be handled on the thread that owns those
 * views. Built with the plain Handler constructor, this handler runs on the looper of the thread
 * that creates it. Codes other than 10 and 12 to 15 are ignored.
 */
package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.tools.adapter.MessageAdapter;
import nornezo.app.android.R;

 /**
  * Applies load results on this handler's thread, keyed by msg.what: 10 reloads, 12 shows the
  * list, 13 clears, 14 shows no data and 15 handles a failure.
  */
 class OutboxMessageUiHandler extends Handler{
	 
	 final outFragment owner;
	 
	 OutboxMessageUiHandler(outFragment outFragment){
		 this.owner=outFragment;
		 
	 }
	 
		 @Override
		 public void handleMessage(Message msg)
	        {

	            switch (msg.what)
	            {
	                case 10:

	                	owner.loadMessagesInBackground();

	                break;

	                case 12:

	                    if (owner.messages.size()>0) {

							// The adapter is built only once, on the first non-empty result. Later
							// results just refresh it.
							if (owner.adapter==null) {

								// A divider height of 0 hides the rows' dividers.
								owner.listView.setDividerHeight(0);

								// The same adapter serves as the list's adapter and as its click
								// and long-click listener, and it is given the owner's
								// refreshHandler and loadHandler.
								owner. adapter = new MessageAdapter(owner.listView,owner.messages, owner.inflater.getContext(), owner.refreshHandler, owner.loadHandler,
										"2");

								owner.listView.setAdapter(owner.adapter);
								owner. listView.setOnItemClickListener(owner.adapter);

								owner.listView.setOnItemLongClickListener(owner.adapter);

							}
							else {
								if (owner.adapter != null) {
									// Later non-empty results only refresh the existing adapter;
									// an empty result leaves its rows as they were.
									owner.adapter.notifyDataSetChanged();
								}
							}
						}
				// The placeholder image is hidden for 12 even when the list is empty.
				owner.noNetworkImage.setVisibility(View.GONE);

			break;


	                case 13:

	                	owner.clearAllMessages();

	                	break;

	                case 14:

	                	owner.noNetworkImage.setVisibility(View.VISIBLE);
	                	owner.noNetworkImage.setImageResource(R.drawable.icon_nodata);
						// The retry listener is attached here and in case 15, so a tap on the
						// no-data or error image retries.
						owner.noNetworkImage.setOnClickListener(owner.retryListener);

                break;

	                case 15:

	                	// When titleText is "0", the error image with retry is shown; otherwise
	                	// the image is hidden. onEmpty runs in both cases.
	                	if (owner.titleText.equals("0")) {
	                		owner.noNetworkImage.setVisibility(View.VISIBLE);
	                		owner.noNetworkImage.setImageResource(R.drawable.icon_error);
							owner.noNetworkImage.setOnClickListener(owner.retryListener);
	                	}
	                	else {
	                		owner.noNetworkImage.setVisibility(View.GONE);
	                	}

                	// finishLoading runs whichever way the image was set.
                	owner.finishLoading();


                break;

			}

		}

	}
