/*
 * Opens CashDetail for a tapped withdrawal record, copying its fields into the intent extras and
 * sliding the new screen in from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CashItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final InstonyCash cashActivity;
	CashItemClickListener(InstonyCash activity)
	{
		cashActivity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String label = "";
		String remark="";
		String nametext = "";
		String balance="";
		String createtime="";
		// position indexes cashActivity.items directly, so the list must be in the order the
		// adapter shows, or the wrong record is opened or get throws.
		label=cashActivity.items.get(position).getBankaddress();
		remark=cashActivity.items.get(position).getBankserialno();
		nametext=cashActivity.items.get(position).getUsername();
		balance=cashActivity.items.get(position).getBalance();
		createtime=cashActivity.items.get(position).getCreatetime();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The extra keys do not follow the getter names: "card" holds the bank address,
		// "bankAddress" the bank serial number and "remark" the balance, so any reader of these
		// extras must use this mapping.
		bundle.putString("card", label);
		bundle.putString("bankAddress", remark);
		bundle.putString("userName", nametext);
		bundle.putString("remark", balance);
		bundle.putString("createTime", createtime);
		intent.putExtras(bundle);
		intent.setClass(cashActivity, CashDetail.class);
		cashActivity.startActivity(intent);
		cashActivity.overridePendingTransition(R.anim.in_from_right_normal,R.anim.out_to_left_normal);
	}
}
