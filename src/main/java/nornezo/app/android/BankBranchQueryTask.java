/*
 * Runs in the background and asks the web service for branches matching the selected city, bank
 * and address text. It reports to bankHandler with one message: a flag for a network or server
 * failure, a success flag, or the server's message text. On success it stores the rows in
 * bankArray and their count in selectedIndex before sending, so the handler can read them.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

class BankBranchQueryTask implements Runnable {
	final SelectBank bank;
	BankBranchQueryTask(SelectBank bank){
		this.bank = bank;
	}
	public void run() {
	    try {
	    	WebServiceClient Client = new WebServiceClient(bank.getApplicationContext());
			 String result = Client.GetBankBranches(bank.selectedCity, bank.selectedBank, bank.bankAddress, "");
		    // The client returns these sentinel strings instead of JSON when the call fails.
		    if(result.equals("neterror")){
					
				    Message openMessage = new Message();
					Bundle bData1 = new Bundle();
					bData1.putBoolean("isNetError", true);    				    
					openMessage.setData(bData1);
					
					bank.bankHandler.sendMessage(openMessage);
				    return;
			}
			if(result.equals("servererror")){
					
					Message servermsg = new Message();
					Bundle bData = new Bundle();
					bData.putBoolean("isServerError", true);
					servermsg.setData(bData);
					
				    bank.bankHandler.sendMessage(servermsg);
					return;
			}
				  
			// Any other reply is parsed as JSON with a "Status" and a "Message". The "Message" is
			// itself a JSON string that holds "bankBranches".
			JSONObject responseData = new JSONObject(result);
		    String status = responseData.getString("Status");
		    if(status.equals("true"))
			{
		    	String InfoValue = responseData.getString("Message");
		    	JSONObject infodata = new JSONObject(InfoValue);
		    	bank.bankArray = new JSONArray(infodata.getString("bankBranches") );
		    	bank.selectedIndex = bank.bankArray.length();
		    				    
					Message msg1 = new Message();
	                Bundle bData1 = new Bundle();
	                bData1.putBoolean("sendcheckSuccess", true);    				    
	                msg1.setData(bData1);
					bank.bankHandler.sendMessage(msg1);
			}
		    else{
		    	String responseText = responseData.getString("Message");
		    	
				Message servermsg = new Message();
				Bundle bData = new Bundle();
				bData.putString("Othererror", responseText);
				servermsg.setData(bData);
			    
				bank.bankHandler.sendMessage(servermsg);
               
		    }
							 
						
		} catch (Exception e) { 
		     	// Any thrown failure sends a message with an empty bundle, which the handler shows
		     	// as its generic error toast.
		     	Message closeMessage = new Message();
				Bundle bData = new Bundle();
			    closeMessage.setData(bData);
		
				bank.bankHandler.sendMessage(closeMessage);
				return;
				
		} 
	}
}
