/*
 * Runs in the background, fetches the cities of selectedProvince from the web service and reports
 * to loadHandler. Before the success message it writes the city rows into bankArray and their
 * count into selectedIndex. Failures use the same keys as BankBranchQueryTask: isNetError,
 * isServerError, Othererror, or an empty bundle when an exception is thrown.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

class CityQueryTask implements Runnable {
	final SelectBank bank;
	CityQueryTask(SelectBank bank){
		this.bank = bank;
	}
	public void run() {
	    try {
	    	 Utils util = new Utils();
	    	 String memberId = util.GetLocalMemberInfo(bank.getApplicationContext()).memberId;
	    	
	    	WebServiceClient Client = new WebServiceClient(bank.getApplicationContext());
			String result = Client.GetCities(bank.selectedProvince,"");
			// The client returns these sentinel strings instead of JSON when the call fails.
			if(result.equals("neterror")){
					
				    Message openMessage = new Message();
					Bundle bData1 = new Bundle();
					bData1.putBoolean("isNetError", true);    				    
					openMessage.setData(bData1);
					
					bank.loadHandler.sendMessage(openMessage);
				    return;
			}
			if(result.equals("servererror")){
					
					Message servermsg = new Message();
					Bundle bData = new Bundle();
					bData.putBoolean("isServerError", true);
					servermsg.setData(bData);
					
				    bank.loadHandler.sendMessage(servermsg);
					return;
			}
				  
			JSONObject responseData = new JSONObject(result);
		    String status = responseData.getString("Status");
		    if(status.equals("true"))
			{
		    	String InfoValue = responseData.getString("Message");
		    	JSONObject infodata = new JSONObject(InfoValue);
		    	// The city rows go into the same bankArray and selectedIndex fields as the branch
		    	// rows, so whichever query finished last decides what those fields hold.
		    	bank.bankArray = new JSONArray(infodata.getString("cities"));
		    	bank.selectedIndex = bank.bankArray.length();
		    				    
				Message msg1 = new Message();
                Bundle bData1 = new Bundle();
                bData1.putBoolean("sendcheckSuccess", true);    				    
                msg1.setData(bData1);
				bank.loadHandler.sendMessage(msg1);
			}
		    else{
		    	
					Message servermsg = new Message();
					Bundle bData = new Bundle();
					// Here Othererror carries the whole raw reply, not its "Message" field as in
					// the branch task.
					bData.putString("Othererror", result);
					servermsg.setData(bData);
					
				    bank.loadHandler.sendMessage(servermsg);
				    
				   
		    }
							 
						
		} catch (Exception e) { 
		     	// Any thrown failure, including a bad JSON reply, sends an empty bundle.
		     	Message closeMessage = new Message();
				Bundle bData = new Bundle();
			    closeMessage.setData(bData);
		
				bank.loadHandler.sendMessage(closeMessage);
				return;
				
		} 
	}

}
