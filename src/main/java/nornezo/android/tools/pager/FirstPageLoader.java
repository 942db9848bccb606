/*
 * Fetches the first page of the member's policy list on a worker thread and reports the outcome to
 * owner.listHandler. The request uses the owner's current pageNo and pageSize. On success, the
 * JSON array in Message becomes owner.claimArray, and every per-field array on the owner is
 * reallocated to its length with null slots. Each outcome is one Message whose Bundle carries a
 * single key: isNetError, isServerError, sendSuccess, noData, or Othererror with the server text.
 */
package nornezo.android.tools.pager;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class FirstPageLoader implements Runnable{
    final HistoryClaimListFragment owner;
    FirstPageLoader(HistoryClaimListFragment owner){
        this.owner = owner;
    }

    @Override
    public void run() {

        // The member id is passed through Utils.JM, the same transformed id PatternStorage uses as
        // its preference key.
        String memberid= Utils.JM(new Utils().GetLocalMemberInfo(owner.inflater.getContext()).memberId);
        WebServiceClient webClient=new WebServiceClient(owner.inflater.getContext());
        String result=webClient.QueryCouponPolicyList(memberid,"0",String.valueOf(owner.pageNo),String.valueOf(owner.pageSize),"0","0","0");
        // The sentinel strings neterror and servererror each map to their own flag.
        if(result.equals("neterror"))
        {
            Message msg=new Message();
            Bundle bundle=new Bundle();
            bundle.putBoolean("isNetError", true);
            msg.setData(bundle);
            owner.listHandler.sendMessage(msg);
        }
        else if(result.equals("servererror"))
        {
            Message msg=new Message();
            Bundle bundle=new Bundle();
            bundle.putBoolean("isServerError", true);
            msg.setData(bundle);
            owner.listHandler.sendMessage(msg);
        }
        // Repeats both sentinel tests so only a real response reaches the JSON parser.
        if(!result.equals("neterror")&&!result.equals("servererror"))
        {
            try
            {
                JSONObject json=new JSONObject(result);
                // Status is compared as text, so only the exact value true counts as success.
                if(json.getString("Status").equals("true"))
                {
                    try {
                        owner.claimArray=new JSONArray(json.getString("Message"));
                        // claimCount is written back to the owner, so later code sees this page's
                        // size; a Message of three items gives arrays of length 3 and a
                        // sendSuccess flag.
                        owner.claimCount=owner.claimArray.length();
                        owner.smallImages=new String[owner.claimCount];
                        owner.productNames=new String[owner.claimCount];
                        owner.flowStatuses=new String[owner.claimCount];
                        owner.startDates=new String[owner.claimCount];
                        owner.premiumList=new String[owner.claimCount];
                        owner.endDateList=new String[owner.claimCount];
                        owner.planCodeList=new String[owner.claimCount];
                        owner.couponCodeList=new String[owner.claimCount];
                        owner.claimPictureList=new String[owner.claimCount];
                        owner.policyNumList=new String[owner.claimCount];
                        owner.claimTypeList=new String[owner.claimCount];
                        owner.img1List=new String[owner.claimCount];
                        owner.img2List=new String[owner.claimCount];
                        owner.openUrlList=new String[owner.claimCount];
                        owner.proofTypeList=new String[owner.claimCount];
                        owner.manyuDayList=new String[owner.claimCount];
                        owner.couponCodes =new String[owner.claimCount];
                        owner.travelCodeList=new String[owner.claimCount];
                        owner.planNameList=new String[owner.claimCount];
                        if(owner.claimCount>0)
                        {
                            Message msg=new Message();
                            Bundle bundle=new Bundle();
                            bundle.putBoolean("sendSuccess", true);
                            msg.setData(bundle);
                            owner.listHandler.sendMessage(msg);
                        }
                        else
                        {
                            Message msg=new Message();
                            Bundle bundle=new Bundle();
                            bundle.putBoolean("noData", true);
                            msg.setData(bundle);
                            owner.listHandler.sendMessage(msg);
                        }

                    } catch (JSONException e) {
                        // A malformed Message array is only printed here; no message reaches
                        // listHandler in that case.
                        e.printStackTrace();
                    }
                }
                else
                {
                    Message msg=new Message();
                    Bundle bundle=new Bundle();
                    bundle.putString("Othererror", json.getString("Message"));
                    msg.setData(bundle);
                    owner.listHandler.sendMessage(msg);
                }
            }
            catch(Exception ex)
            {
                // Any other failure, such as a body that is not JSON or a missing Status, sends a
                // Message with an empty Bundle, so the handler finds none of the flags.
                Message msg=new Message();
                Bundle bundle=new Bundle();
                msg.setData(bundle);
                owner.listHandler.sendMessage(msg);
            }
        }

    }

}
