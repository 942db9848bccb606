/*
 * Acts on a tapped friend according to the list's actionType. Type "1" asks the user to confirm a
 * link request, "2" opens SendMessage for that friend, and "3" shows the gift card details from
 * the launching intent and asks the user to confirm the gift. Each branch does nothing when the
 * message's "memberid" is null or empty. Every exception is swallowed silently.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;

import nornezo.android.tools.alert.AlertDialogBuilder;

class FriendActionHandler extends Handler {
	final SelectFriendList list;
	FriendActionHandler(SelectFriendList list){
		this.list = list;
	}
	
	
	public void handleMessage(Message msg) {
		 try{
         list.userName = msg.getData().getString("memberid");
         if(list.actionType.equals("1")){
        	 if(list.userName!=null && !list.userName.equals("")){
       		    AlertDialogBuilder builder = new AlertDialogBuilder(list);
			    builder.setMessage("确认请求与该板友连一连吗？");
				builder.setTitle("提示");
				// Confirm starts the link request upload; cancel only closes the dialog.
				builder.setPositiveButton("确认", new SendLinkConfirmListener(this));
				builder.setNegativeButton("取消", new SendLinkCancelListener(this));
			    builder.create().show(); 
       	     }

         }else if(list.actionType.equals("2")){
        	 if(list.userName!=null && !list.userName.equals("")){
		    	      // position indexes friends and is kept in pendingCount. The chosen friend is
		    	      // serialized with fastjson and passed as "messageJson", with request code 0.
		    	      list.pendingCount = msg.getData().getInt("position");
						  Intent intent = new Intent();
						  Bundle bundle = new Bundle();
						  bundle.putString("messageJson", JSON.toJSONString(list.friends.get(list.pendingCount)));
						  intent.putExtras(bundle);
						  intent.setClass(list, SendMessage.class);    		 
						  list.startActivityForResult(intent,0);
						  list.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
        	     }
         }
         else if(list.actionType.equals("3")){
      		 if(list.userName!=null && !list.userName.equals("")){
      			// The intent's "coupon_use" extra is copied into currentLetter, and its "planname"
      			// and "enddate" extras fill the dialog text.
      			list.currentLetter = list.getIntent().getExtras().getString("coupon_use");
      		    AlertDialogBuilder builder = new AlertDialogBuilder(list);
			    builder.setMessage("权卡名称:"+list.getIntent().getExtras().getString("planname")+"\n有效期至:"+list.getIntent().getExtras().getString("enddate"));
				builder.setTitle("提示");
				// Confirm starts the gift send task; cancel only closes the dialog.
				builder.setPositiveButton("确认赠送", new GiftConfirmListener(this));
				builder.setNegativeButton("取消", new GiftCancelListener(this));
				builder.create().show();
			}
         }	
	}
	catch (Exception e) {
    }
	}
}
