/*
 * Background thread that makes the inbox delete web-service call, either for the single selected
 * message or for every message.
 */
package nornezo.android.tools.pager;

import nornezo.android.data.WebServiceClient;

class DeleteMessageThread extends Thread implements Runnable {
	private int deleteType;
	public DeleteMessageThread(InMessageFragment instance,int deletetype)
	 {
		super();
		this.fragment = instance;
		this.deleteType=deletetype;
	}
	final InMessageFragment fragment;
	@Override
	public void run() {
		// Type 1 deletes fragment.selectedMessageId on the server and reports nothing back;
		// deleteSelectedMessage has already removed the local row.
		if(deleteType==1)
			new WebServiceClient(fragment.inflater.getContext()).DeleteInboxMessageInfo(String.valueOf(fragment.selectedMessageId));
		else
		{
			WebServiceClient serviceClient = new WebServiceClient(fragment.inflater.getContext()); 
			// Any other type sends "all" and reports to clearHandler: 0 when the reply is exactly
			// "true", otherwise 1.
			if(serviceClient.DeleteInboxMessageInfo("all").equals("true"))
			{
				fragment.clearHandler.sendEmptyMessage(0);
			}
			else
			{
				fragment.clearHandler.sendEmptyMessage(1);
			}
		}
	}
}
