/*
 * Fetches a later page of the member's policy list on a worker thread and reports to
 * owner.listHandler with the same Bundle keys as FirstPageLoader, except that an empty page sends
 * noMoreData. The page number comes from owner.pageNo as advanced by LoadMoreRunnable, so pageNo 1
 * becomes 2 and page 2 is requested. On success, owner.claimArray is replaced by this page's items
 * alone, and the per-field arrays are reallocated to its length.
 */
package nornezo.android.tools.pager;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class NextPageLoader implements Runnable {
    final HistoryClaimListFragment owner;
    NextPageLoader(HistoryClaimListFragment owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        String memberid= Utils.JM(new Utils().GetLocalMemberInfo(owner.inflater.getContext()).memberId);
        WebServiceClient webClient=new WebServiceClient(owner.inflater.getContext());
        String pageNo=String.valueOf(owner.pageNo);
        String.valueOf(owner.pageSize);
        // each further page is requested with a fixed size of 10
        String result=webClient.QueryCouponPolicyList(memberid,"0",pageNo,"10","0","0","0");
        // Network and server sentinel strings each produce their own flag and skip parsing.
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
        if(!result.equals("neterror")&&!result.equals("servererror"))
        {
            try
            {
                JSONObject json=new JSONObject(result);
                // Status is compared as text, so only the exact value true leads to parsing the
                // item array.
                if(json.getString("Status").equals("true"))
                {
                    try {
                        owner.claimArray=new JSONArray(json.getString("Message"));
                        // The count stays local: owner.claimCount keeps its earlier value while
                        // the arrays take this page's length, so a first page of 10 followed by a
                        // page of 4 leaves claimCount at 10 and arrays of length 4.
                        int claimCount=owner.claimArray.length();
                        owner.smallImages=new String[claimCount];
                        owner.productNames=new String[claimCount];
                        owner.flowStatuses=new String[claimCount];
                        owner.startDates=new String[claimCount];
                        owner.premiumList=new String[claimCount];
                        owner.endDateList=new String[claimCount];
                        owner.planCodeList=new String[claimCount];
                        owner.couponCodeList=new String[claimCount];
                        owner.claimPictureList=new String[claimCount];
                        owner.policyNumList=new String[claimCount];
                        owner.claimTypeList=new String[claimCount];
                        owner.img1List=new String[claimCount];
                        owner.img2List=new String[claimCount];
                        owner.openUrlList=new String[claimCount];
                        owner.proofTypeList=new String[claimCount];
                        owner.manyuDayList=new String[claimCount];
                        owner.couponCodes =new String[claimCount];
                        owner.travelCodeList=new String[claimCount];
                        owner.planNameList=new String[claimCount];
                        // An empty page sends noMoreData, a different key from the noData that
                        // FirstPageLoader sends for an empty first page.
                        if(claimCount>0)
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
                            bundle.putBoolean("noMoreData", true);
                            msg.setData(bundle);
                            owner.listHandler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        // Unlike FirstPageLoader, a malformed Message array here still sends a
                        // Message, with an empty Bundle.
                        Message msg=new Message();
                        Bundle bundle=new Bundle();
                        msg.setData(bundle);
                        owner.listHandler.sendMessage(msg);
                    }
                }
                else
                {
                    // When Status is not true, the server's Message text goes out under
                    // Othererror.
                    Message msg=new Message();
                    Bundle bundle=new Bundle();
                    bundle.putString("Othererror", json.getString("Message"));
                    msg.setData(bundle);
                    owner.listHandler.sendMessage(msg);
                }
            }
            catch(Exception ex)
            {
                // Any other failure, including a non-JSON body, also sends an empty Bundle.
                Message msg=new Message();
                Bundle bundle=new Bundle();
                msg.setData(bundle);
                owner.listHandler.sendMessage(msg);
            }
        }

    }
}
