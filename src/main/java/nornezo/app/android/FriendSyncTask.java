/*
 * Parses the JSON friend array held in selectedLetter and builds a Friend for each entry, owned by
 * the current memberId. Each friend is stored through FriendDB. It sends 10 to syncHandler after
 * all entries are stored, and 17 if any parse or store step throws; entries stored before the
 * failure stay saved.
 */
package nornezo.app.android;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.utils.DesCrypto;

class FriendSyncTask implements Runnable{
	final SelectFriendList list;
	FriendSyncTask(SelectFriendList list){
		this.list = list;
	}
	
	public void run() {
		 try{
		     JSONArray array = new JSONArray(list.selectedLetter);
		     int length = array.length();
     	     for (int i = 0; i < length; i++) {
     	         JSONObject jsonObject = array.getJSONObject(i);
      	  		 Friend friend = new Friend();
       	  		 friend.setMyId(list.memberId);
       	  		 // The "issharepolicy" value is kept as remark1 and decides the alphabet below.
       	  		 friend.setRemark1(jsonObject.getString("issharepolicy"));
       	  		 // friends sharing policies are grouped under "*"
       	  		 if(friend.getRemark1().equals("Y")){
			    		 friend.setAlphabet("*");
		    	 }
		    	 else 
		    		 friend.setAlphabet(jsonObject.getString("alphabet"));
       	  		 friend.setGender(jsonObject.getString("gender"));
       	  		 // The member id is stored encoded with DesCrypto under the local keys, not as
       	  		 // received.
       	  		 friend.setMemberId(DesCrypto.encode(jsonObject.getString("memberid"),Parameters.getLocalKeys()));
       	  		 friend.setPictureFlag(jsonObject.getString("pictureflag"));
       	  		 friend.setMobile(jsonObject.getString("mobile"));
       	  		 friend.setNickname(jsonObject.getString("nickname"));
       	  		 new FriendDB(list.getApplicationContext()).AddFriend(friend);   	         
     	    }
		    list.syncHandler.sendEmptyMessage(10);
		 } catch (Exception e) {
			  list.syncHandler.sendEmptyMessage(17);
		 }	
	}
}
