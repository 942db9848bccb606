/*
 * Applies the outcome of a claim-list request to the fragment on the handler's thread. On success
 * it converts the first claimCount entries of fragment.claimArray into parallel string arrays and
 * ClaimItem objects, appends them to claimList and rebinds the adapter. Otherwise it picks one
 * empty or error state for the list. Flags arrive in the message bundle, but the rows are read
 * from fragment fields that must be filled before the message is sent.
 */
package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.app.android.R;

class ClaimListHandler extends Handler{
	final HistoryClaimListFragment fragment;
	
	ClaimListHandler(HistoryClaimListFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		fragment.netError = msg.getData().getBoolean("isNetError");
		fragment.serverError = msg.getData().getBoolean("isServerError");
		fragment.noMoreData = msg.getData().getBoolean("noMoreData");
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		fragment.otherError = msg.getData().getString("Othererror");
		boolean noData = msg.getData().getBoolean("noData");
		if (fragment.refreshDialog != null) {
			fragment.refreshDialog.dismiss();
		}
		if (sendSuccess) {
			// claimCount must not exceed the length of claimArray or of any array written below;
			// an index past the end throws outside the JSONException catch.
			for (int i = 0; i < fragment.claimCount; i++) {
				try {
					JSONObject jsonobject = fragment.claimArray
							.getJSONObject(i);
					fragment.smallImages[i] = jsonobject
							.getString("a_smallimg");
					fragment.productNames[i] = jsonobject
							.getString("a_productname");
					fragment.startDates[i] = jsonobject.getString("startdate");
					fragment.endDateList[i] = jsonobject.getString("enddate");
					fragment.premiumList[i] = jsonobject.getString("p_premium");
					fragment. flowStatuses[i] = jsonobject.getString("flowstatus");
					fragment.planCodeList[i] = jsonobject.getString("a_plancode");
					fragment.couponCodeList[i] = jsonobject.getString("couponcode");
					fragment.claimPictureList[i] = jsonobject.getString("a_claimpictures");
					fragment.policyNumList[i] = jsonobject.getString("policynum");
					fragment.claimTypeList[i] = jsonobject.getString("a_claimtype");
					fragment.img1List[i] = jsonobject.getString("img1");
					fragment.img2List[i] = jsonobject.getString("img2");
					fragment.openUrlList[i] = jsonobject.getString("openurl");
					fragment.proofTypeList[i] = jsonobject.getString("prooftype");
					fragment.manyuDayList[i] = jsonobject.getString("manyudays");
					// couponcode is read twice, into couponCodeList and couponCodes, so both
					// arrays hold the same value.
					fragment.couponCodes[i] = jsonobject.getString("couponcode");
					fragment.travelCodeList[i] = jsonobject.getString("p_travelcode");
					// claimList is appended to and never cleared here, so rows from earlier
					// messages stay ahead of the new ones.
					fragment.claimList.add(new ClaimItem(fragment.productNames[i], fragment.smallImages[i], fragment.startDates[i], fragment.endDateList[i], fragment.premiumList[i], fragment.flowStatuses[i],fragment.planCodeList[i], fragment.couponCodeList[i], fragment.claimPictureList[i], fragment.policyNumList[i], fragment.claimTypeList[i], fragment.img1List[i], fragment.img2List[i], fragment.openUrlList[i], fragment.proofTypeList[i], fragment.manyuDayList[i],fragment.couponCodes[i],fragment.travelCodeList[i]));
				} catch (JSONException e) {
					// A malformed entry is logged and skipped while later entries are still added,
					// so claimList can grow by fewer than claimCount.
					e.printStackTrace();
				}
			}	
			fragment.stopLoading();
			fragment.claimAdapter.setClaim(fragment.claimList);
			fragment.claimAdapter.notifyDataSetChanged();	
            // A page with fewer than 10 rows is taken as the last: 7 rows disables pull-to-load,
            // while 10 keeps it on.
            if(fragment.claimCount<10){
           	 fragment.listView.setPullLoadEnable(false);
            }
            else{
           	 fragment.listView.setPullLoadEnable(true);
            }
           fragment.listView.setPullRefreshEnable(false);
		}
		else {
			// The checks run in order, so noData wins over netError and serverError when several
			// flags are set.
			if (noData) {
				fragment.stopLoading();
				fragment.noNetworkImage.setVisibility(View.VISIBLE);
				fragment.noNetworkImage
						.setImageResource(R.drawable.icon_nodata);
				fragment.listView.setPullLoadEnable(false);

			}
			else if (fragment.netError) {
				fragment.stopLoading();
				fragment.noNetworkImage.setVisibility(View.VISIBLE);
				fragment.noNetworkImage.setImageResource(R.drawable.icon_error);
				fragment.noNetworkImage.setOnClickListener(fragment.retryClickListener);
				fragment.listView.setPullRefreshEnable(false);
				fragment.listView.setPullLoadEnable(false);

			} else if (fragment.serverError) {
				// Unlike the network case, the pull settings are left as they were.
				fragment.stopLoading();
				fragment.noNetworkImage.setVisibility(View.VISIBLE);
				fragment.noNetworkImage.setImageResource(R.drawable.icon_error);
				fragment.noNetworkImage.setOnClickListener(fragment.retryClickListener);

			} else if (fragment.otherError == null) {
				// An empty bundle also lands here, such as the one the loaders send after an
				// exception.
				if (fragment.noMoreData) {
					fragment.listView.setPullLoadEnable(false);
					fragment.stopLoading();
				} else {
					fragment.stopLoading();
					fragment.listView.setPullRefreshEnable(false);
					fragment.listView.setPullLoadEnable(false);
				}
			} else {
				// A server message in otherError only ends loading; it is not shown here.
				fragment.stopLoading();
			}
		}
	}
}
