/*
 * Opens the detail screen for a tapped message, but only when the bundle carries a non-empty
 * memberid. It refreshes the adapter and records the message id and position. It then serialises
 * the message at that position with fastjson and starts MessageDetail for a result with request
 * code 0 and the extras boxtype "2" and showtype "1".
 */
package nornezo.android.tools.pager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;

import nornezo.app.android.MessageDetail;

class MessageOpenHandler extends Handler{
	
	final outFragment owner;
	MessageOpenHandler(outFragment outFragment){
		this.owner=outFragment;
	}
	
	
	 @Override
	 public void handleMessage(Message msg) {
         // Any exception, such as a position outside owner.messages, is caught and ignored, and
         // nothing opens.
         try {

             String member_id = msg.getData().getString("memberid");
             
             if (member_id != null && !member_id.equals("")) {
            	 if (owner.adapter != null) {
         			owner.adapter.notifyDataSetChanged();
         			}
            	 
         		owner.lastUpdateTime = msg.getData().getLong("messageid");
         		owner.selectedIndex = msg.getData().getInt("position");
         		
         		Intent myIntent = new Intent();
         		Bundle bundle = new Bundle();
         		bundle.putString("boxtype", "2");
         		bundle.putString("showtype", "1");
         		bundle.putString("messageJson", JSON.toJSONString(owner.messages.get(owner.selectedIndex)));
         		myIntent.putExtras(bundle);
         		myIntent.setClass(owner.inflater.getContext(), MessageDetail.class);
         		owner.startActivityForResult(myIntent, 0);
            	 
                 
                
             }

         } catch (Exception ex) {

         }
     }

}
