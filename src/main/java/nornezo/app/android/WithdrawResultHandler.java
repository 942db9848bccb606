/*
 * Receives the outcome of a withdrawal request as Bundle flags and updates the withdrawal screen.
 * It first dismisses the progress dialog stored in progressDialog. On success it saves the chosen
 * card's details to the SHARE_CASH_TAG preferences, opens CashSuccess with those details and the
 * amount, and finishes. Otherwise it shows a toast chosen by the first matching flag: network
 * error, server error, a supplied message, or a generic one.
 */
package nornezo.app.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

import android.content.Context;
class WithdrawResultHandler extends Handler {
	final InstonyWithDrawals withdrawals;
	WithdrawResultHandler(InstonyWithDrawals withdrawals){
		this.withdrawals=withdrawals;
	}
	public void handleMessage(Message msg) {
		 if(withdrawals.progressDialog!=null)withdrawals.progressDialog.dismiss();
		   // The flags are checked in order. A missing boolean reads as false, so a message that
		   // carries none of them falls through to the generic toast.
		   if(msg.getData().getBoolean("sendcheckSuccess")){	
			   SharedPreferences settings = withdrawals.getSharedPreferences("SHARE_CASH_TAG", Context.MODE_PRIVATE);
			   // These are stored under the activity's own keys, the same keys CardListHandler
			   // reads when it restores the default card.
			   settings.edit().putString(withdrawals.usernameKey, withdrawals.username).commit();
			   settings.edit().putString(withdrawals.bankKey, withdrawals.bank).commit();
			   settings.edit().putString(withdrawals.cardNumKey, withdrawals.cardNumber).commit();
			   settings.edit().putString(withdrawals.bankAddressKey, withdrawals.bankAddress).commit();
			   settings.edit().putString(withdrawals.provinceKey, withdrawals.province).commit();
			   settings.edit().putString(withdrawals.cityKey, withdrawals.city).commit();
			   
			   Intent myintent = new Intent();
			   Bundle mybundle = new Bundle();
			   mybundle.putString("userName", withdrawals.username);
			   mybundle.putString("bank", withdrawals.bank);
			   mybundle.putString("cardNum", withdrawals.cardNumber);
			   mybundle.putString("bankAddress", withdrawals.bankAddress);
			   // remark holds the amount text the user typed, as set by WithdrawSubmitListener.
			   mybundle.putString("remark", withdrawals.remark);
			   mybundle.putString("province", withdrawals.province);
			   mybundle.putString("city", withdrawals.city);
			   myintent.putExtras(mybundle);
			   myintent.setClass(withdrawals, CashSuccess.class);
			   withdrawals.startActivity(myintent);
			   withdrawals.finish();
			   withdrawals.overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
		   }else if(msg.getData().getBoolean("isNetError")){
			   if(withdrawals.progressDialog!=null)withdrawals.progressDialog.dismiss();
			   Utils.GetToastView(withdrawals,"连接失败:请检查您的网络连接!");
		   }else if(msg.getData().getBoolean("isServerError")){
			   if(withdrawals.progressDialog!=null)withdrawals.progressDialog.dismiss();
			   Utils.GetToastView(withdrawals, "服务器访问错误!");
		   }else if(msg.getData().getString("Othererror")!=null){
			   if(withdrawals.progressDialog!=null)withdrawals.progressDialog.dismiss();
			   Utils.GetToastView(withdrawals, msg.getData().getString("Othererror"));
		   }else{
			   if(withdrawals.progressDialog!=null)withdrawals.progressDialog.dismiss();
			   Utils.GetToastView(withdrawals,"程序发生意外");
		   }
	   }
}
