/*
 * Fetches one policy's detail by number for the current member and reports to owner.detailHandler.
 * It extends Thread and PolicyItemClickListener runs it with start(). Outcomes mirror the list
 * loaders: isNetError, isServerError, Othererror with the server text, or sendSuccess together
 * with the whole raw response under paramsJson.
 */
package nornezo.android.tools.pager;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class PolicyDetailFetcher extends Thread implements Runnable{
    final HistoryClaimListFragment owner;
    private String policyNum;
    public PolicyDetailFetcher(HistoryClaimListFragment owner,String policyNum){
        this.owner = owner;
        this.policyNum=policyNum;
    }
    @Override
    public void run() {
        try
        {
            // The member id is read through owner.getActivity(), while the web client uses the
            // inflater's context.
            String memberId=Utils.JM(new Utils().GetLocalMemberInfo(owner.getActivity()).memberId);
            WebServiceClient webClient = new WebServiceClient(owner.inflater.getContext());
            String s = webClient.GetPolicyDetailByNum(memberId, policyNum);
            if(s.equals("neterror"))
            {
                Message msg=new Message();
                Bundle bundle=new Bundle();
                bundle.putBoolean("isNetError", true);
                msg.setData(bundle);
                owner.detailHandler.sendMessage(msg);
            }
            else if(s.equals("servererror"))
            {
                Message msg=new Message();
                Bundle bundle=new Bundle();
                bundle.putBoolean("isServerError", true);
                msg.setData(bundle);
                owner.detailHandler.sendMessage(msg);
            }
            else
            {
                JSONObject json=new JSONObject(s);
                if(json.getString("Status").equals("true"))
                {
                    Message msg=new Message();
                    Bundle bundle=new Bundle();
                    // The full response string is forwarded, not just the Message field.
                    bundle.putString("paramsJson",s);
                    bundle.putBoolean("sendSuccess", true);
                    msg.setData(bundle);
                    owner.detailHandler.sendMessage(msg);
                }
                else
                {
                    Message msg=new Message();
                    Bundle bundle=new Bundle();
                    bundle.putString("Othererror",json.getString("Message"));
                    msg.setData(bundle);
                    owner.detailHandler.sendMessage(msg);
                }
            }
        }
        catch(Exception ex)
        {
            // Every exception, whether from the call, the JSON parse or a missing Status, ends in
            // one Message with an empty Bundle, so none of the flags is set.
            Message msg=new Message();
            Bundle bundle=new Bundle();
            msg.setData(bundle);
            owner.detailHandler.sendMessage(msg);
        }
    }
}
