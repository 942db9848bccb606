/*
 * Fetches one page of coupon policies on a background job and posts the outcome to
 * owner.loadMoreHandler. It asks WebServiceClient for page owner.pageNumber with owner.pageSize
 * rows and maps the sentinel strings neterror and servererror to flags. Any other response is
 * parsed as JSON. A Status of true stores the Message array in owner.responseArray and its length
 * in owner.pendingOffset. It then reallocates the owner's per-row string arrays at that length,
 * left empty for the handler to fill.
 */
package nornezo.android.tools.pager;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class CouponListLoader implements Runnable{
	final ClaimListFragment owner;

	CouponListLoader(ClaimListFragment fragment)
	{
		super();
		owner = fragment;
	}

	@Override
	public void run() {
			String jmmemberid=Utils.JM(new Utils().GetLocalMemberInfo(owner.inflater.getContext()).memberId);
			WebServiceClient ws=new WebServiceClient(owner.inflater.getContext());
			String tempresult=ws.QueryCouponPolicyList(jmmemberid,"0",String.valueOf(owner.pageNumber),String.valueOf(owner.pageSize), "0", "0","1");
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
			// The sentinels are checked again instead of using else, so each one sends a single
			// message and skips parsing.
			if (!tempresult.equals("neterror")&&!tempresult.equals("servererror")) {
				try {
					JSONObject jsonobject=new JSONObject(tempresult);
					String status=jsonobject.getString("Status");
					if (status.equals("true")) {
						try {
							owner.responseArray = new JSONArray(jsonobject.getString("Message"));
							// These fields are written before sendMessage, and the handler reads
							// them only after the message arrives.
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
							// An empty array reports noData rather than success; ClaimListHandler
							// shows that as the no-data image.
							if (owner.pendingOffset > 0) {
								Message msg = new Message();
								Bundle data = new Bundle();
								data.putBoolean("sendSuccess", true);
								msg.setData(data);
								owner.loadMoreHandler.sendMessage(msg);
							} else {
								Message msg = new Message();
								Bundle data = new Bundle();
								data.putBoolean("noData", true);
								msg.setData(data);
								owner.loadMoreHandler.sendMessage(msg);
							}
						} catch (JSONException e) {
							// If Message is not a JSON array, only the stack trace is logged and
							// no message is sent.
							e.printStackTrace();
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
