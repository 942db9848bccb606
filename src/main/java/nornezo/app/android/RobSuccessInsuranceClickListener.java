/*
 * Insurance button on RobSuccess, which starts from the stored MemberInfo. A complete profile with
 * ID type "身份证" leads either to a refusal toast for one fixed plan code, or to a plan-condition
 * request on RobSuccessPlanCodeQueryThread behind a progress dialog. An incomplete profile gets a
 * prompt whose buttons open the profile editor or just close it. The query thread reports back
 * through the page's messageHandler.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

/*单击投保：个人信息完善后异步获取投保规则*/
class RobSuccessInsuranceClickListener implements View.OnClickListener {

	final RobSuccess success;

	RobSuccessInsuranceClickListener(RobSuccess robSuccess) {
		this.success = robSuccess;
	}

	public void onClick(View v) {

		Utils utils = new Utils();
		MemberInfo memberInfo = utils.GetLocalMemberInfo(this.success
				.getApplicationContext());

		// Goes ahead only with a name, a document number and document type "身份证"; otherwise a
		// dialog offers to complete the profile.
		if (!memberInfo.name.equals("")
				&& !memberInfo.idNumber.equals("")
				&& memberInfo.idType.equals("身份证")) {

			// This plan is refused with a toast before any rule request is made.
			if (success.insureId.equals("INS000030")) {
				Utils.GetToastView(success, "该服务只有iphone6及iphone6 plus才能申请!");
			} else {

				Utils _utils = new Utils();
				_utils.GetInsuranceInfo(success.getApplicationContext());

				success.progressDialog = ProgressDialog.show(success, "投保规则",
						"获取投保规则中..请稍后....", true, true);
				success.progressDialog.setContentView(R.layout.progress);
				// This overrides the true passed to show, so Back cannot close the dialog while
				// the query runs.
				success.progressDialog.setCancelable(false);

				// 异步获取投保规则
				RobSuccessPlanCodeQueryThread planCodeQueryThread = new RobSuccessPlanCodeQueryThread(
						success, success.insureId);
				// PlanResultHandler dismisses this dialog when a result message arrives.
				planCodeQueryThread.start();
			}
		} else {
			AlertDialogBuilder builder = new AlertDialogBuilder(success);
			builder.setMessage("请先完善个人信息！");
			builder.setTitle("提示");
			builder.setPositiveButton("完善",
					new RobSuccessCompleteInfoDialogListener(this));
			builder.setNegativeButton("取消", new RobSuccessDismissDialogListener(this));
			builder.create().show();
		}

	}

}
