/*
 * Turns the message from BankBranchQueryTask into UI on the handler's thread. On success it builds
 * one entry per row of bankArray and shows them in a popup list, whose taps go to
 * BankBranchClickListener. Otherwise it shows a toast chosen by which error key the message
 * carries. It reads bankArray and selectedIndex, which the task fills before it sends the message.
 */
package nornezo.app.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import org.json.JSONException;

import nornezo.android.data.VaccineProduct;
import nornezo.android.tools.alert.VaccineDialogBuilder;
import nornezo.android.tools.pager.VaccineListAdapter;
import nornezo.android.utils.Utils;

class BankBranchHandler extends Handler {
	final SelectBank bank;
	BankBranchHandler(SelectBank bank){
		this.bank = bank;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The progress dialog is closed first, whatever the outcome.
		if(bank.progressDialog!=null)bank.progressDialog.dismiss();
		boolean success1 = msg.getData().getBoolean("sendcheckSuccess");
		if(success1)
		{
			// selectedIndex holds the row count of bankArray, so zero rows shows nothing.
			if(bank.selectedIndex>0){
					for(int i=0;i<bank.selectedIndex;i++)
					{
						try {
							// Each row is itself an array, and element 1 is used as the display
							// name; for example, row ["x","Branch A"] gives "Branch A". A row that
							// fails to parse is skipped.
							String b2 = bank.bankArray.getJSONArray(i).get(1).toString();
							VaccineProduct product = new VaccineProduct("",b2);
							bank.searchResults.add(product);
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// The popup is built only when pager already exists, and it then gets a new
					// adapter bound to searchResults.
					if(bank.pager != null) {
						  LayoutInflater linear =(LayoutInflater)bank.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						  View popView = linear.inflate(R.layout.vaccine_popupmenu, null);
						  ListView listView = (ListView)popView.findViewById(R.id.items);
						  
						  bank.pager = new VaccineListAdapter(bank.getApplicationContext());
						  listView.setAdapter(bank.pager);
						  bank.pager.setVaccine(bank.searchResults);
						  bank.pager.notifyDataSetChanged();
						 
				    	  VaccineDialogBuilder adialog = new VaccineDialogBuilder(bank);
						  adialog.setContentView(popView);
						  bank.alertDialog = adialog.create();
						  bank.alertDialog.show();
						  // The activity's keyListener receives key events on the popup view.
						  popView.setOnKeyListener(bank.keyListener);
					      listView.setOnItemClickListener(new BankBranchClickListener(this));
						  bank.pager.setVaccine(bank.searchResults);
						  bank.pager.notifyDataSetChanged();
					}
			 }
		   
		}
		else
		{
			// The keys are checked in this order: network error, server error, server text, and
			// then a generic toast. An empty bundle, which the task sends on exceptions, ends in
			// the generic toast.
			if(msg.getData().getBoolean("isNetError")){
				if(bank.progressDialog!=null)bank.progressDialog.dismiss();
				Utils.GetToastView(bank, "连接失败:请检查您的网络连接!");
				return;
			}
			if(msg.getData().getBoolean("isServerError")){
				if(bank.progressDialog!=null)bank.progressDialog.dismiss();
				Utils.GetToastView(bank, "服务器访问错误!");
				return;
			}
			if(msg.getData().getString("Othererror")!=null){
				if(bank.progressDialog!=null)bank.progressDialog.dismiss();
				Utils.GetToastView(bank, msg.getData().getString("Othererror"));
				return;
			}
			else{
				if(bank.progressDialog!=null)bank.progressDialog.dismiss();
				Utils.GetToastView(bank, "程序发生意外");
				return;
			}
		}
		
	}
	
	

}
