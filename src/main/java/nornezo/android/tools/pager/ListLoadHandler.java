/*
 * Applies one page of claim list results. It copies status flags from the message into the owning
 * ClaimListFragment, dismisses the delete dialog, and ends the list's loading state. On success it
 * reads pendingOffset entries from the fragment's responseArray, writes each value into the
 * parallel string arrays at the same index, appends one ClaimItem per entry to claimList, and
 * refreshes the adapter. On failure it shows one of several empty or error states on the list and
 * the retry image. responseArray, pendingOffset and the arrays must already be set, with every
 * array at least pendingOffset long.
 */
package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.app.android.R;

class ListLoadHandler extends Handler {
	final ClaimListFragment owner;

	ListLoadHandler(ClaimListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.isLoading = msg.getData().getBoolean("isNetError");
		owner.hasMore = msg.getData().getBoolean("isServerError");
		owner.isRefreshing = msg.getData().getBoolean("noMoreData");// 是否还有更多
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		owner.pendingKeyword = msg.getData().getString("Othererror");
		boolean noData = msg.getData().getBoolean("noData");
		if (owner.deleteDialog != null)
			owner.deleteDialog.dismiss();
		owner.finishLoading();
		if (sendSuccess) {
			// The entries come from the fragment, not from the message. A malformed entry is
			// logged and skipped, so claimList can grow by fewer than pendingOffset items.
			for (int i = 0; i < owner.pendingOffset; ++i) {
				try {
					JSONObject jsonobject = owner.responseArray.getJSONObject(i);
					// Keys do not land in arrays of matching names; for example, "a_smallimg" goes
					// into memberIds. The ClaimItem constructor order below is what gives each
					// value its meaning.
					owner.memberIds[i] = jsonobject.getString("a_smallimg");
					owner.messageIds[i] = jsonobject.getString("a_productname");
					owner.positions[i] = jsonobject.getString("startdate");
					owner.statuses[i] = jsonobject.getString("enddate");
					owner.prices[i] = jsonobject.getString("p_premium");
					owner.messageTypes[i] = jsonobject.getString("flowstatus");
					owner.plancodes[i] = jsonobject.getString("a_plancode");
					owner.endDates[i] = jsonobject.getString("couponcode");
					owner.contents[i] = jsonobject.getString("a_claimpictures");
					owner.createTimes[i] = jsonobject.getString("policynum");
					owner.mobiles[i] = jsonobject.getString("a_claimtype");
					owner.nicknames[i] = jsonobject.getString("img1");
					owner.pictureFlags[i] = jsonobject.getString("img2");
					owner.viewCounts[i] = jsonobject.getString("openurl");
					owner.photos[i] = jsonobject.getString("prooftype");
					owner.openUrls[i] = jsonobject.getString("manyudays");
					owner.proofTypes[i] = jsonobject.getString("couponcode");
					owner.productNames[i] = jsonobject.getString("p_travelcode");
					// Items are appended, so rows from earlier pages stay in claimList.
					owner.claimList.add(new ClaimItem(owner.messageIds[i], owner.memberIds[i],owner.positions[i], owner.statuses[i],
							owner.prices[i], owner.messageTypes[i], owner.plancodes[i], owner.endDates[i], owner.contents[i],
							owner.createTimes[i], owner.mobiles[i], owner.nicknames[i], owner.pictureFlags[i], owner.viewCounts[i],
							owner.photos[i], owner.openUrls[i], owner.proofTypes[i], owner.productNames[i]));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (owner.adapter != null) {
				owner.adapter.setClaim(owner.claimList);
				owner.adapter.notifyDataSetChanged();
				// A page with fewer than 10 entries is treated as the last one. For example, 7
				// entries turn pull-to-load off, while 10 leave it on.
				if (owner.pendingOffset < 10) {
					owner.listView.setPullLoadEnable(false);
				} else {
					owner.listView.setPullLoadEnable(true);
				}
				owner.listView.setPullRefreshEnable(false);
			}
		} else {
			// Failure states are chosen in this order: no data, then "isNetError", then
			// "isServerError", then "noMoreData", then a missing error text.
			if (noData) {
				owner.noNetworkImage.setVisibility(View.VISIBLE);
				owner.noNetworkImage.setImageResource(R.drawable.icon_nodata);
			} else {
				if (owner.isLoading) {
					owner.finishLoading();
					owner.noNetworkImage.setVisibility(View.VISIBLE);
					owner.noNetworkImage.setImageResource(R.drawable.icon_error);
					// Tapping the error image runs the fragment's retry listener.
					owner.noNetworkImage.setOnClickListener(owner.retryListener);
					owner.listView.setPullRefreshEnable(false);
					owner.listView.setPullLoadEnable(false);
				} else {
					if (owner.hasMore) {
						owner.listView.setPullLoadEnable(false);
						owner.finishLoading();
						owner.loadingImage.setAnimation(null);
						owner.noNetworkImage.setVisibility(View.VISIBLE);
						owner.noNetworkImage.setImageResource(R.drawable.icon_error);
						owner.noNetworkImage.setOnClickListener(owner.retryListener);
					} else {
						if (owner.isRefreshing) {
							owner.finishLoading();
							owner.listView.setPullRefreshEnable(false);
							owner.listView.setPullLoadEnable(false);
						} else {
							// Both pulls are switched off only when no error text came back; with
							// error text the list is left as it is.
							if (owner.pendingKeyword == null) {
								owner.listView.setPullLoadEnable(false);
								owner.listView.setPullRefreshEnable(false);
							}
						}
					}
				}
			}
		}
	}
}
