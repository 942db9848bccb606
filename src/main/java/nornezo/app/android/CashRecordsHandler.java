/*
 * Turns CashQueryTask results into UI on the handler's thread. On success it reads each record
 * into the parallel arrays the task sized, wraps it in a WithdrawalRecord appended to items,
 * reveals the list views and refreshes the adapter. On failure it toasts the most specific error
 * in the bundle and detaches the reload button's click listener.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.utils.Utils;

 class CashRecordsHandler extends Handler{
	final InstonyCash cashActivity;
	@Override
	public void handleMessage(Message msg) 
	  {
		if(cashActivity.progressDialog!=null){
         	 cashActivity.progressDialog.dismiss();
         }
		boolean flag=msg.getData().getBoolean("sendcheckSuccess");
		if(flag==true)
		{
			//验证成功之后
			if(cashActivity.selectedIndex>0)
			{
				for(int i=0;i<cashActivity.selectedIndex;i++)
				{
					
					// A record missing any of the eight keys throws JSONException and is skipped
					// while the loop goes on, so items can gain fewer entries than selectedIndex.
					try {
						JSONObject element = cashActivity.records.getJSONObject(i);
						cashActivity.valueArray[i]=element.getString("balance");
						cashActivity.labelArray[i]=element.getString("bankaddress");
						cashActivity.nameArray[i]=element.getString("bankname");
						cashActivity.dateArray[i]=element.getString("checkRemark");
						cashActivity.amountArray[i]=element.getString("createtime");
						cashActivity.statusArray[i]=element.getString("status");
						cashActivity.typeArray[i]=element.getString("username");
						cashActivity.remarkArray[i]=element.getString("bankserialno");
						// The array names do not match their keys. The WithdrawalRecord argument order
						// is balance, bankaddress, bankname, checkRemark, createtime, status,
						// username, bankserialno.
						cashActivity.items.add(new nornezo.android.data.WithdrawalRecord(cashActivity.valueArray[i], cashActivity.labelArray[i], cashActivity.nameArray[i], cashActivity.dateArray[i], cashActivity.amountArray[i], cashActivity.statusArray[i],cashActivity.typeArray[i],cashActivity.remarkArray[i]));
					} catch (JSONException e) {
						e.printStackTrace();
					}							
				}
				cashActivity.titleView.setVisibility(View.VISIBLE);
				cashActivity.line2View.setVisibility(View.VISIBLE);
				cashActivity.line3View.setVisibility(View.VISIBLE);
				cashActivity.listTitleLayout.setVisibility(View.VISIBLE);
				cashActivity.listLayout.setVisibility(View.VISIBLE);
				// Without an adapter the records still go into items but nothing is redrawn here;
				// this handler appends to items and never clears it.
				if(cashActivity.adapter!=null)
				{													
					cashActivity.adapter.setClaim(cashActivity.items);
					cashActivity.adapter.notifyDataSetChanged();
				}
				
			}
		}
		else
		{
			 // Checks run in the order network, server, Othererror text, then the generic message
			 // for an empty bundle such as the one sent from the task's catch.
			 boolean isnetError=msg.getData().getBoolean("isNetError");
			 if(isnetError)
			 {
				if(cashActivity.progressDialog!=null){
	         	 cashActivity.progressDialog.dismiss();
	            }
			 Utils.GetToastView(cashActivity, "连接失败:请检查您的网络连接!");
			 // Each error branch removes the reload button's listener, so after a failure that
			 // button does nothing until a listener is set again.
			 cashActivity.reloadButton.setOnClickListener(null);
		     }
		    else if(msg.getData().getBoolean("isServerError"))
		    {
		    	if(cashActivity.progressDialog!=null){
		         	 cashActivity.progressDialog.dismiss();
		            }
		    	 cashActivity.reloadButton.setOnClickListener(null);
		    	 Utils.GetToastView(cashActivity, "服务器访问错误!");
		    }
			else if(msg.getData().getString("Othererror")!=null)
			{
				 if(cashActivity.progressDialog!=null){
			         	 cashActivity.progressDialog.dismiss();
			            }
			      Utils.GetToastView(cashActivity, msg.getData().getString("Othererror"));
			      cashActivity.reloadButton.setOnClickListener(null);
			}
			else
			{
				 if(cashActivity.progressDialog!=null){
			         	 cashActivity.progressDialog.dismiss();
			            }
			      Utils.GetToastView(cashActivity, "程序发生意外");
			      cashActivity.reloadButton.setOnClickListener(null);
			}
		}
	  }
	CashRecordsHandler(InstonyCash activity)
	{
		cashActivity=activity;
	}
	 }
