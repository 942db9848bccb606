/*
 * Receives a broadcast and, whatever the intent holds, asks the Link screen it was built with to
 * reload its data.
 */
package nornezo.app.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Link$reloadBroadcast extends BroadcastReceiver
{
	final Link link;
	
	public Link$reloadBroadcast(Link link)
	{
		super();
		
		this.link=link;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		link.reloadData();
	}
	
}
