/*
 * Fetches a further page of coupon policies and reports to owner.loadMoreHandler the same way
 * CouponListLoader does, storing owner.responseArray, owner.pendingOffset and fresh per-row arrays
 * on success. It differs in three outcomes. The page size sent is the literal 10. An empty page
 * reports noMoreData instead of noData. A Message that is not a JSON array still sends an empty
 * bundle.
 */
package nornezo.android.tools.pager;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class MoreCouponListLoader implements Runnable{
	final ClaimListFragment owner;

	MoreCouponListLoader(ClaimListFragment fragment){
		super();
		owner = fragment;
	}

	@Override
	public void run() {
		String memberid = Utils.JM(new Utils().GetLocalMemberInfo(
				owner.inflater.getContext()).memberId);
		WebServiceClient ws = new WebServiceClient(
				owner.inflater.getContext());
		String pageNumberStr=String.valueOf(owner.pageNumber);
		String pageSizeStr=String.valueOf(owner.pageSize);
		
		// Nothing here changes owner.pageNumber, so the page requested is whatever the owner set
		// before starting the job.
		String tempresult=ws.QueryCouponPolicyList(memberid,"0",pageNumberStr,"10", "0", "0","1");
		if (tempresult.equals("neterror")) {
			Message msg=new Message();
			Bundle data=new Bundle();
			data.putBoolean("isNetError", true);
			msg.setData(data);
			owner.loadMoreHandler.sendMessage(msg);
		}
		else if (tempresult.equals("servererror")) {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putBoolean("isServerError", true);
			msg.setData(data);
			owner.loadMoreHandler.sendMessage(msg);
		}
		if (!tempresult.equals("neterror")&&!tempresult.equals("servererror")) {
			try {
				JSONObject jsonobject=new JSONObject(tempresult);
				String status=jsonobject.getString("Status");
				if (status.equals("true")) {
					try {
						owner.responseArray = new JSONArray(jsonobject.getString("Message"));
						// The arrays below are sized by this count: a page of 10 rows gives
						// ten-slot arrays, and an empty page gives zero-length ones.
						owner.pendingOffset = owner.responseArray.length();
						
						owner.memberIds=new String[owner.pendingOffset];
						owner.messageIds=new String[owner.pendingOffset];
						owner.messageTypes=new String[owner.pendingOffset];
						owner.positions=new String[owner.pendingOffset];
						owner.mobiles=new String[owner.pendingOffset];
						owner.nicknames=new String[owner.pendingOffset];
						owner.contents=new String[owner.pendingOffset];
						owner.createTimes=new String[owner.pendingOffset];
						owner.pictureFlags=new String[owner.pendingOffset];
						owner.viewCounts=new String[owner.pendingOffset];
						
						owner.plancodes=new String[owner.pendingOffset];
						owner.productNames=new String[owner.pendingOffset];
						owner.prices=new String[owner.pendingOffset];
						owner.endDates=new String[owner.pendingOffset];
						owner.statuses=new String[owner.pendingOffset];
						owner.photos=new String[owner.pendingOffset];
						owner.openUrls=new String[owner.pendingOffset];
						owner.proofTypes = new String[owner.pendingOffset];
						owner.travelCodes = new String[owner.pendingOffset];
						
						if (owner.pendingOffset > 0) {
							Message msg = new Message();
							Bundle data = new Bundle();
							data.putBoolean("sendSuccess", true);
							msg.setData(data);
							owner.loadMoreHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							Bundle data = new Bundle();
							data.putBoolean("noMoreData", true);
							msg.setData(data);
							owner.loadMoreHandler.sendMessage(msg);
						}
					} catch (JSONException e) {
						// In ClaimListHandler an empty bundle reaches the branch for no flags and
						// no otherError, which stops loading and turns off both pulls.
						Message msg = new Message();
						Bundle data = new Bundle();
						msg.setData(data);
						owner.loadMoreHandler.sendMessage(msg);
					}
				} else {
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putString("Othererror",jsonobject.getString("Message"));
					msg.setData(data);
					owner.loadMoreHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				Message msg = new Message();
				Bundle data = new Bundle();
				msg.setData(data);
				owner.loadMoreHandler.sendMessage(msg);
			}
		}						
	}
}
