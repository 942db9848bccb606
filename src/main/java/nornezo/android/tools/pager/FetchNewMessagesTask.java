/*
 * Asks the web service for messages newer than fragment.firstMessageId and passes the reply to
 * fetchHandler in a Bundle. RefreshTask runs it on its own thread, and FetchResultHandler decides
 * what happens next.
 */
package nornezo.android.tools.pager;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.WebServiceClient;

class FetchNewMessagesTask implements Runnable {
	
	FetchNewMessagesTask(InMessageFragment instance) {
		this.fragment = instance;
	}

	final InMessageFragment fragment;
	
	@Override
	public void run() {
		try{
			WebServiceClient serviceClient = new WebServiceClient(fragment.inflater.getContext()); 
			// The reply is read as a two-element array: index 0 is the message JSON and index 1 is
			// the action code that SaveMessagesTask checks later.
			String[] inMessage = serviceClient.GetNewMessageList(fragment.firstMessageId);
			if(inMessage != null){
				
				Message msg = new Message();
				
				Bundle bundle = new Bundle();
				bundle.putString("inmessageJson",inMessage[0]);
				bundle.putString("action",inMessage[1]);
				bundle.putBoolean("getinmessageSuccess", true);
				msg.setData(bundle);
				fragment.fetchHandler.sendMessage(msg);
			}
			else{
				// A null reply and any exception both send an empty Bundle, so getinmessageSuccess
				// reads false and FetchResultHandler reports a failure with what 15.
				Message msg = new Message();
				
				Bundle bundle = new Bundle();
				msg.setData(bundle);
				fragment.fetchHandler.sendMessage(msg);
			}
		}
		catch(Exception e){
			Message msg = new Message();
			
			Bundle bundle = new Bundle();
			msg.setData(bundle);
			fragment.fetchHandler.sendMessage(msg);
		}
	}

}
