/*
 * Supplies the two pages of the message screen to a fragment state pager, inbox first and outbox
 * second. Page fragments are created on first request and cached in the InstonyMessage activity's
 * messageAdapter and outbox fields. The pager and the activity therefore share the same instances,
 * and repeated getItem calls reuse them.
 */
package nornezo.app.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import nornezo.android.tools.pager.InMessageFragment;
import nornezo.android.tools.pager.outFragment;

public class MessagePagerAdapter extends FragmentStatePagerAdapter {
    private final String[] titles = { "收件箱", "发件箱"};
    final InstonyMessage message;
    
    public MessagePagerAdapter(InstonyMessage message,FragmentManager fm) {
        super(fm);
        this.message=message;
    }

    @Override
    public CharSequence getPageTitle(int position) {   	
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {  
    	// Any position other than 0 or 1 returns null; getCount limits the pager to those two.
    	Fragment result=null;
    	switch(position){
    	   case 0:
    		 if(message.messageAdapter==null)message.messageAdapter=new InMessageFragment();
    		 result=message.messageAdapter;
    	     break;
    	   case 1:
      		 if(message.outbox==null)message.outbox=new outFragment();
      		 result=message.outbox;
        	 break;
    	}
    	return result;    	
    }
}
