/*
 * Handles the OK button of an InputInterFace screen and picks one of three paths from resultCode
 * and the label resource. For a nickname, it validates the text and either returns it or starts a
 * NickNameUpdater thread behind a progress dialog. For a mailing address, it always starts a
 * MailingAddressUpdater thread. Otherwise it returns the text as the activity result, upper-cased
 * or number-checked depending on planCode.
 */
package nornezo.android.tools;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Locale;

import nornezo.android.utils.Utils;
import nornezo.app.android.R;

class SubmitClickListener implements View.OnClickListener {
	
	final InputInterFace outer;
	
	SubmitClickListener(InputInterFace outer) {
		this.outer = outer;
	}
	
	public void onClick(View v) {							
		if (outer.resultCode < 10 && outer.getResources().getString(outer.inputNameRes).equals(outer.getResources().getText(R.string.nickname))
				&& outer.inputEdit.getText().toString().trim().length() > 0) {
			
			// Compares the untrimmed text with the original value and, when unchanged, returns it
			// at once without the checks below.
			if (outer.inputValue.equals(outer.inputEdit.getText().toString())) {
				Intent resultIntent = new Intent();
				Bundle b = new Bundle();  
		    	b.putString("inputvalue", outer.inputEdit.getText().toString());  
		    	resultIntent.putExtras(b); 
		    	outer.setResult(outer.resultCode, resultIntent); 
		    	outer.finish();
		    	outer.overridePendingTransition(R.anim.in_from_left_normal,
						R.anim.out_to_right_normal);
			
			} else if (outer.inputEdit.getText().toString().trim().length() < 2) {
					// Length rules use the trimmed text: "  ab " counts 2 and passes this check,
					// and more than 10 characters fails the next one.
					Utils.GetToastView(outer, "昵称过短!");
			} else if (outer.inputEdit.getText().toString().trim().length() > 10) {
					Utils.GetToastView(outer, "昵称过长!");
			} else if (outer.isValidInput(outer.inputEdit.getText().toString()) == false) {
				Utils.GetToastView(outer, "昵称只能为中文、英文字母、数字和下划线!");
			} else {
				outer.progressDialog = ProgressDialog.show(outer, "更新昵称信息", "更新中..请稍后....", true, true);
				outer.progressDialog.setContentView(R.layout.progress);
				// Overrides the cancelable flag passed to show, so the back key cannot dismiss the
				// dialog while the update runs.
				outer.progressDialog.setCancelable(false);
				new Thread(new NickNameUpdater(outer)).start();
			}
		} else
			if (outer.resultCode < 10 && outer.getResources().getString(outer.inputNameRes).equals(outer.getResources().getText(R.string.MailingAddress)) ) {
				outer.progressDialog = ProgressDialog.show(outer, "更新保单寄送地址", "更新中..请稍后....", true, true);
				outer.progressDialog.setContentView(R.layout.progress);
				outer.progressDialog.setCancelable(false);
				// The address text is sent with no length or character checks.
				new Thread(new MailingAddressUpdater(outer)).start();
			} else {
				Intent resultIntent = new Intent();
				Bundle b = new Bundle();  
				// resultCode values of 10 and above follow the planCode rules below.
				if (outer.resultCode < 10) {					
			    	b.putString("inputvalue", outer.inputEdit.getText().toString());	        
		    	} else {
		    		// Any plan other than INS000101 gets the text upper-cased with Locale.CHINA,
		    		// so ab12 becomes AB12. A null planCode puts nothing in the bundle, so the
		    		// result carries empty extras.
		    		if (outer.planCode != null && !outer.planCode.equals("INS000101") ) {
		    			b.putString("inputvalue", outer.inputEdit.getText().toString().toUpperCase(Locale.CHINA));
		    		} else {
			    		if ("INS000101".equals(outer.planCode)) {
							// For plan INS000101, the text must pass isNumeric. Otherwise a toast
							// asks for a correct weight, and the screen stays open.
							if (InputInterFace.isNumeric(outer.inputEdit.getText().toString())) {
								
								b.putString("inputvalue", outer.inputEdit.getText().toString().toUpperCase(Locale.CHINA));
				    	    	resultIntent.putExtras(b); 
				    	    	outer.setResult(outer.resultCode, resultIntent); 
				    	    	outer.finish();
				    	    	outer.overridePendingTransition(R.anim.in_from_left_normal,
										R.anim.out_to_right_normal);
								        	    	
							} else {
								
								Utils.GetToastView(outer, "请填写正确的体重!");
								return;
							}
						}
		    		}
		    	}
				resultIntent.putExtras(b); 
		    	outer.setResult(outer.resultCode, resultIntent); 
		    	outer.finish();
		    	outer.overridePendingTransition(R.anim.in_from_left_normal,
						R.anim.out_to_right_normal);
			}           
	} 

}
