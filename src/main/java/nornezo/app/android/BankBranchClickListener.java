/*
 * Handles a tap on a branch in the search popup. It copies the province, bank and city fields and
 * the tapped branch name into the SelectBank activity, closes the popup, and returns these values
 * as the activity result with a slide-out animation.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class BankBranchClickListener implements AdapterView.OnItemClickListener {
	final BankBranchHandler handler;
	BankBranchClickListener(BankBranchHandler handler){
		this.handler = handler;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		  // The value stored in bankCode comes from the province field, and it is returned under
		  // the "province" key.
		  handler.bank.bankCode = handler.bank.provinceInput.getText().toString().trim();
  		 			
		  handler.bank.selectedBank = handler.bank.bankInput.getText().toString().trim();
		  handler.bank.selectedCity = handler.bank.cityInput.getText().toString().trim();
		  // position indexes searchResults, so this read must come before the list is cleared
		  // below.
		  handler.bank.bankAddress = handler.bank.searchResults.get(position).getProductName();
		
		  handler.bank.alertDialog.dismiss();
		  handler.bank.searchResults.clear();
	       
	       Intent intent = new Intent();
	
		   Bundle bundle = new Bundle();
		   bundle.putString("bank", handler.bank.selectedBank);
		   bundle.putString("bankAddress", handler.bank.bankAddress);
		   bundle.putString("province", handler.bank.bankCode);
		   bundle.putString("city", handler.bank.selectedCity);
		   bundle.putString("Remark", handler.bank.remark);
		   intent.putExtras(bundle);
			
		   // Result code 1 is returned together with the five extras.
		   handler.bank.setResult(1, intent);
		   handler.bank.finish();  
		   handler.bank.overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
				
		 }
}
