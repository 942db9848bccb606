/*
 * Queries the member's withdrawal records off the UI thread and hands the results to the cash
 * activity through two handlers. The reply is first checked for the "neterror" and "servererror"
 * markers, otherwise parsed as JSON: "Remark" goes to accountNumber, "Message" is parsed as the
 * record array, and "Status" decides success. On success the per-record arrays are sized for
 * refreshHandler to fill; every other outcome becomes a flagged or empty bundle.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

class CashQueryTask implements Runnable {
	final InstonyCash cashActivity;
	CashQueryTask(InstonyCash activity)
	{
		cashActivity=activity;
	}
	@Override
	public void run() {
		try {
			nornezo.android.utils.Utils userinfo=new nornezo.android.utils.Utils();
	   	      nornezo.android.data.MemberInfo user=null;
	   	      user=userinfo.GetLocalMemberInfo(cashActivity.getApplicationContext());
	   	   String mesage=nornezo.android.utils.Utils.JM(user.memberId);
	   	   nornezo.android.data.WebServiceClient client=new nornezo.android.data.WebServiceClient(cashActivity.getApplicationContext());
			// The query window starts at a fixed date and ends today.
			String ret = client.QueryClaimWithDraw(mesage,"2013-06-01",new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()),"");
    	   
    	   if(ret.equals("neterror"))
			{
				 Message m=new Message(); 
				 Bundle b= new Bundle();
				 b.putBoolean("isNetError", true);
				 m.setData(b);
				 cashActivity.refreshHandler.sendMessage(m);
						
			}
    	   else if(ret.equals("servererror"))
			{
				 Message m=new Message(); 
				 Bundle b= new Bundle();
				 b.putBoolean("isServerError", true);
				 m.setData(b);
				 cashActivity.refreshHandler.sendMessage(m);
						
			}
    	   else
			{ 
		 // A reply that is not a JSON object throws here and lands in the catch below as an empty
		 // bundle.
		 JSONObject obj = new JSONObject(ret);
		 cashActivity.accountNumber=obj.getString("Remark");
		 cashActivity.accountStatus=obj.getString("Message");
		 // The array is parsed before Status is checked, so a failed status whose Message is plain
		 // text throws into the catch instead of reaching the Othererror branch.
		 cashActivity.records = new JSONArray(cashActivity.accountStatus);
		 String status=obj.getString("Status");
		 if(status.equals("true"))
		 {
				//验证成功之后
				cashActivity.selectedIndex=cashActivity.records.length();
				cashActivity.valueArray=new String[cashActivity.selectedIndex];
				cashActivity.labelArray=new String[cashActivity.selectedIndex];
				cashActivity.nameArray=new String[cashActivity.selectedIndex];
				cashActivity.dateArray=new String[cashActivity.selectedIndex];
				cashActivity.amountArray=new String[cashActivity.selectedIndex];
				cashActivity.statusArray=new String[cashActivity.selectedIndex];
				cashActivity.typeArray=new String[cashActivity.selectedIndex];
				cashActivity.remarkArray=new String[cashActivity.selectedIndex];
				Message m=new Message(); 
				Bundle b= new Bundle();
				b.putBoolean("sendcheckSuccess", true);
				m.setData(b);
				// loadHandler gets its empty message first, then refreshHandler gets the success
				// message.
				cashActivity.loadHandler.sendEmptyMessage(0);
				cashActivity.refreshHandler.sendMessage(m);
		 }
		 else
		 {
			 Message m=new Message(); 
			 Bundle b= new Bundle();
			 // On a false Status the whole raw reply string is passed on as the toast text.
			 b.putString("Othererror", ret);
			 m.setData(b);
				cashActivity.refreshHandler.sendMessage(m);
				
		 }
    	   }
		} catch (Exception e) {
			Message m=new Message(); 
			m.setData(new Bundle());
			cashActivity.refreshHandler.sendMessage(m);
		}

	}
}
