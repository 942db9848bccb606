/*
 * Runs in the background and rebuilds the friend list from the local database for the current
 * member, then drops the friends listed in linkFriendJson. It then builds the letter index:
 * letterLabels for the side bar, letters as those labels joined, and sectionPositions as the count
 * of friends per label. It reports to syncHandler with 12 when the index is built, 15 when the
 * removals leave no friends, and 16 when the database has none.
 */
package nornezo.app.android;

import com.alibaba.fastjson.JSON;

import java.util.List;

import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.entities.LinkFriend;
import nornezo.android.utils.Utils;

class FriendLoadTask implements Runnable {
	final SelectFriendList list;
	
	FriendLoadTask(SelectFriendList list){
		this.list = list;
	}
	
	public void run() {
		  // Any exception ends the load and sends 16 to syncHandler.
		  try
		  {
		        list.friends.clear();
				// Nulling the positions first means a reader sees null during the load rather than
				// stale counts.
				list.sectionPositions = null;
				List<Friend> fields =  new FriendDB(list.getApplicationContext()).getFrieldList(new Utils().getJMMemberId(list.getApplicationContext()));
				if(fields!=null && fields.size()>0){
				
					list.friends.addAll(fields);
					
					// The exact text "[]" is treated as no linked friends, and parsing is skipped.
					if(!list.linkFriendJson.equals("[]")){
					    List<LinkFriend> linkFriends = JSON.parseObject(list.linkFriendJson, new LinkFriendTypeReference(this));
					    // drop friends that are already linked
					    if(linkFriends.size()>0){
					    	for(LinkFriend linkFriend:linkFriends){
					    		for(int j=0;j<list.friends.size();j++){
					    			if(linkFriend.getMemberId().equals(list.friends.get(j).getMemberId())){
					    			  list.friends.remove(j);
					    			}
					    		}
					    	}
					    }  
					    // After 15 is sent, the code goes on to build an empty index and also
					    // sends 12.
					    if(list.friends.size()==0){
			        	     list.syncHandler.sendEmptyMessage(15);
					    }
					}
				    // buildAlphabetIndex returns comma-separated labels; for example, "*,A,B"
				    // gives the labels [*,A,B] and letters "*AB".
				    String indices = list.buildAlphabetIndex(list.friends); 
					list.letterLabels = indices.split(",");
					list.letterBar.letters = list.letterLabels;
					list.letters = indices.replace(",", "");					
					list.sectionPositions = new int[list.letterLabels.length];
		            for (Friend v: list.friends) {
		            	String alpha = v.getAlphabet();
		            	// Each friend's letter is looked up in letters. For example, with letters
		            	// "*AB", alphabet "B" gives index 2 and increments sectionPositions[2]. A
		            	// letter missing from the index gives -1 and lands in the exception path.
		            	int i = list.letters.indexOf(alpha);
		            	
		            	list.sectionPositions[i]++;
		            }
					list.syncHandler.sendEmptyMessage(12);
				}
		        else {
		        	 list.syncHandler.sendEmptyMessage(16);
		        }
			 } catch (Exception e) {
				 list.syncHandler.sendEmptyMessage(16);
		     }	
	}
}
