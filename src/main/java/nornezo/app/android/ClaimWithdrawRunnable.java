package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;
import nornezo.android.utils.Utils;

/**
 * Submits the withdrawal form and reports the outcome to submitHandler through a flag in the
 * message bundle.
 */
class ClaimWithdrawRunnable implements Runnable {
	final InstonyWithDrawals owner;
	
	ClaimWithdrawRunnable(InstonyWithDrawals ownerActivity) 
	{
		this.owner = ownerActivity;
	}
	
	/* create a new thread to save the claim info */
	@Override
	public void run() {
		try {
			/* get the current logged in user info */
			String memberID = new Utils()
					.GetLocalMemberInfo(this.owner.getApplicationContext()).memberId;
			// The member ID goes through Utils.JM before it is sent.
			String encryptedID = Utils.JM(memberID);
			/* call webservice client */
			WebServiceClient client = new WebServiceClient(this.owner.getApplicationContext());			
			
			/* call save method to perform this operation */
			String resultData = client.SaveClaimWithDraw(
					encryptedID, this.owner.username, this.owner.bank, this.owner.cardNumber, this.owner.bankAddress, 
					this.owner.balance, this.owner.remark, this.owner.province, this.owner.city);

			/* network error */
			if (resultData.equals("neterror")) {
				// The bundle key tells submitHandler which case occurred: isNetError,
				// isServerError, sendcheckSuccess or Othererror.
				Message NetError = new Message();
				Bundle bundleNetErr = new Bundle();
				bundleNetErr.putBoolean("isNetError", true);
				NetError.setData(bundleNetErr);
				/* post the event to handler */
				this.owner.submitHandler.sendMessage(NetError);
			} 
			else if (resultData.equals("servererror")) 
			{
				Message ServerError = new Message();
				Bundle bundleServerErr = new Bundle();
				bundleServerErr.putBoolean("isServerError", true);
				ServerError.setData(bundleServerErr);
				/* post the event to handler */
				this.owner.submitHandler.sendMessage(ServerError);
			} 
			else 
			{
				/* convert the JSON string to JSON object */
				JSONObject reponseJson = new JSONObject(resultData);
				// Status is compared as the text "true". Any other value takes the Othererror path
				// with the server's Message.
				String status = reponseJson.getString("Status");
				/* claim info was successfully uploaded */
				if (status.equals("true")) {
					Message Success = new Message();
					Bundle bundleSuc = new Bundle();
					/* create a flag for success */
					bundleSuc.putBoolean("sendcheckSuccess", true);
					Success.setData(bundleSuc);
					this.owner.submitHandler.sendMessage(Success);
				} 
				else 
				{
					/* get the message and post it to handler */
					String messageFromServer = reponseJson.getString("Message");
					Message ServerError = new Message();
					Bundle bundleSerErr = new Bundle();
					/* put the message in the bundle */
					bundleSerErr.putString("Othererror", messageFromServer);
					ServerError.setData(bundleSerErr);
					/* post the event to handler */
					this.owner.submitHandler.sendMessage(ServerError);
				}
			}
		} 
		catch (Exception e) 
		{
			// Any exception, including a null or non-JSON result or a missing key, posts an empty
			// bundle, so the handler sees none of the flags set.
			Message ServerError = new Message();
			Bundle bundleSerErr = new Bundle();
			ServerError.setData(bundleSerErr);
			/* post the event to handler */
			this.owner.submitHandler.sendMessage(ServerError);
		}
	}
}
