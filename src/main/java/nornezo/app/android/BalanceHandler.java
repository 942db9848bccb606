/*
 * Turns a BalanceFetchTask result into UI on the handler's thread: it dismisses the progress
 * dialog, then shows the locally stored balance on success or a toast otherwise.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

 class BalanceHandler extends Handler{
	final InstonyBalance balanceActivity;
	@Override
	public void handleMessage(Message msg) 
	  {
		// Every message overwrites loading and balance from its bundle, so an absent key resets
		// them to false and null.
		balanceActivity.loading=msg.getData().getBoolean("isNetError");
		boolean flag=msg.getData().getBoolean("sendSuccess");
		balanceActivity.balance=msg.getData().getString("Othererror");
		if(balanceActivity.progressDialog!=null){
       	 balanceActivity.progressDialog.dismiss();
       }
	  // On success the balance text comes from the local member record, not from the message.
	  if(flag==true)
	  {
		  nornezo.android.utils.Utils userinfo=new nornezo.android.utils.Utils();
	   	   nornezo.android.data.MemberInfo user=null;
	   	   user=userinfo.GetLocalMemberInfo(balanceActivity.getApplicationContext());
		balanceActivity.balanceView.setText(user.balance);
	  }
	  else
	  {
		  
	  // Error precedence is network failure, then the server's text in balance, then the generic
	  // message for an empty bundle.
	  if(balanceActivity.loading)
	   {
	    	
	    	 nornezo.android.utils.Utils.GetToastView(balanceActivity, "连接失败:请检查您的网络连接!");
	    }
	    else
	    {
	    	if(balanceActivity.balance!=null)
			{
			 nornezo.android.utils.Utils.GetToastView(balanceActivity, balanceActivity.balance);
			}
			else
			{
			 nornezo.android.utils.Utils.GetToastView(balanceActivity, "程序发生意外!");
			}
          
	    }
	  }
		
	  }
	BalanceHandler(InstonyBalance activity)
	{
		balanceActivity=activity;
	}
	 }
