/*
 * Handles the start button on ClaimProduct in three ways. When Utils.isSign reports true, it opens
 * Login and finishes the product screen. Otherwise it loads the locally stored MemberInfo. If the
 * name or ID number is empty, or the ID type is not the national identity card, it shows a dialog
 * whose buttons are ClaimInfoCancelListener and ClaimInfoConfirmListener. With a complete profile
 * it opens ClaimConfirm with the policy fields that ClaimResultHandler stored on the product.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.NormalDialogBuilder;
import nornezo.android.utils.Utils;

class ClaimStartClickListener implements View.OnClickListener
{
	final ClaimProduct product;

	ClaimStartClickListener(ClaimProduct product) {
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		new Utils();
		if (Utils.isSign(product.getApplicationContext())) {
			Intent it = new Intent();
			Bundle bundle1 = new Bundle();
			bundle1.putString("backacitvicy", "productdetail");
			it.putExtras(bundle1);
			it.setClass(product, Login.class);
			this.product.startActivity(it);
			this.product.finish();
			product.overridePendingTransition(
					android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else {
			Utils utils = new Utils();
			MemberInfo memberinfo = utils
					.GetLocalMemberInfo(product.getApplicationContext());

			// personal info must be complete and the ID type must be the national ID card
			if ((memberinfo.name
					.equals(""))
					|| (memberinfo.idNumber
							.equals(""))
					|| (!memberinfo.idType.equals("身份证"))) {
				NormalDialogBuilder builder = new NormalDialogBuilder(
						product);
				builder.setMessage("温馨提示：请先完善个人信息！");
				builder.setNegativeButton("取消",
						new ClaimInfoCancelListener(
								this));
				builder.setPositiveButton("完善",
						new ClaimInfoConfirmListener(
								this));
				// The dialog is kept in product.alertDialog so the activity holds a reference to
				// the dialog it is showing.
				product.alertDialog = builder
						.create();
				product.alertDialog.show();
			} else {
				Intent autocard = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString(
						"startDate",
						product.endTime);
				bundle.putString(
						"endDate",
						product.extraInfo);
				bundle.putString("img1",
						product.shareTitle);
				bundle.putString(
						"planCode",
						product.shareText);
				bundle.putString(
						"productName",
						"赔伴乐");
				bundle.putString(
						"openurl",
						"http://app.example/mobile2/INS000042.html?type=view");
				bundle.putString(
						"policynum",
						product.remark);
				autocard.putExtras(bundle);
				autocard.setClass(
						product,
						ClaimConfirm.class);
				// Unlike the Login path, the product screen is not finished here, so it stays
				// beneath ClaimConfirm.
				product.startActivityForResult(
						autocard, 0);
				product.overridePendingTransition(
						R.anim.in_from_right_normal,
						R.anim.out_to_left_normal);

				// This is the same analytics event that ClaimResultHandler logs, so both routes
				// into ClaimConfirm count a certificate.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("PeibanleCertificate_count", "生成赔伴乐凭证数");
				Utils.onEvent(product.getApplicationContext(), "PeibanleCertificate_count", map, 1);
			}
		}
	}
}
