/*
 * Handles a tap on the product page by checking conditions in order. When Utils.isSign returns
 * true, the user is sent to Login with productdetail as backacitvicy and the page finishes.
 * Otherwise the locally stored member info must be complete, or a prompt to complete it appears.
 * Only then does a blocking progress dialog show while PlanConditionFetcher runs for the page's
 * plan code.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.NormalDialogBuilder;
import nornezo.android.utils.Utils;

class SignCheckClickListener implements View.OnClickListener {
	
	final PregnancyProduct product;
	
	SignCheckClickListener(PregnancyProduct product) {
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		Utils utils = new Utils();
		if (utils.isSign(product.getApplicationContext())) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("backacitvicy", "productdetail");
			intent.putExtras(bundle);
			intent.setClass(product, Login.class);
			product.startActivity(intent);
			product.finish();
			product.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		else {
			MemberInfo memberInfo = new Utils().GetLocalMemberInfo(product.getApplicationContext());
			// An empty name or ID number, or an ID type other than 身份证, brings up the prompt; the
			// built dialog is kept in product.alertHolder.
			if (memberInfo.name.equals("") || memberInfo.idNumber.equals("") || !memberInfo.idType.equals("身份证")) {
				NormalDialogBuilder dialogBuilder = new NormalDialogBuilder(product);
				dialogBuilder.setMessage("温馨提示：请先完善个人信息！").setNegativeButton("取消", new CompleteInfoCancelListener(this)).setPositiveButton("完善", new CompleteInfoDialogListener(this));
						
				product.alertHolder = dialogBuilder.create();
				product.alertHolder.show();
			}
			else {
				// The dialog is shown with an empty title and message because setContentView swaps
				// in R.layout.progress, and it is then made non-cancelable so the back key cannot
				// close it while the fetch runs.
				product.progressDialog = ProgressDialog.show(product, "", "", true, true);
				product.progressDialog.setContentView(R.layout.progress);
				product.progressDialog.setCancelable(false);
				
				//可以投保
				new PlanConditionFetcher(product, product.planCode).start();
			}
		}
	}	
}
