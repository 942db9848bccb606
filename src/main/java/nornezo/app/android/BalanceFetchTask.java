/*
 * Fetches the member's balance off the UI thread and reports the outcome to the balance activity's
 * handler as a Message. It loads the locally stored member, sends the transformed member id to the
 * web service, and maps the reply to a bundle: "sendSuccess" for "true", "isNetError" for
 * "neterror", otherwise the reply text under "Othererror".
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

class BalanceFetchTask implements Runnable {
	final InstonyBalance balanceActivity;
	BalanceFetchTask(InstonyBalance activity)
	{
		balanceActivity=activity;
	}
	@Override
	public void run() {
		try
		{
		  nornezo.android.utils.Utils userinfo=new nornezo.android.utils.Utils();
   	      nornezo.android.data.MemberInfo user=null;
   	      user=userinfo.GetLocalMemberInfo(balanceActivity.getApplicationContext());
   	   String mesage=nornezo.android.utils.Utils.JM(user.memberId);
   	   nornezo.android.data.WebServiceClient client=new nornezo.android.data.WebServiceClient(balanceActivity.getApplicationContext());
      String ret=client.GetMemberInfoByMemberID(mesage,balanceActivity);
      if(ret.equals("true"))
      {
    	  Message m=new Message();
    	  Bundle b= new Bundle();
    	  b.putBoolean("sendSuccess", true);    	  
    	  m.setData(b);
    	  //验证成功之后
    	   balanceActivity.handler.sendMessage(m);
    	 
      }
      else if(ret.equals("neterror"))
      {
    	  // For "neterror" only the loading flag is set here; the shared message below carries it
    	  // as isNetError.
    	  balanceActivity.loading=true;
      }
      else
      {
    	  // Any other reply is kept as the text to show the user.
    	  balanceActivity.balance=ret;
      }
      // Both non-"true" outcomes share this message, which reads the activity fields set just
      // above.
      if(!ret.equals("true"))
      {
    	  Message m=new Message();
    	  Bundle b= new Bundle();
    	  b.putString("Othererror", balanceActivity.balance);
    	  b.putBoolean("isNetError", balanceActivity.loading);
    	  m.setData(b);
    	  balanceActivity.handler.sendMessage(m);
      }
      
		}
   
    catch(Exception e)
		{
		    // Any exception, such as a failure in the member lookup or the web call, sends an
		    // empty bundle, which the handler turns into the generic error toast.
		    Message m=new Message(); 
		    m.setData(new Bundle());
			balanceActivity.handler.sendMessage(m);
		}

	  }

}
