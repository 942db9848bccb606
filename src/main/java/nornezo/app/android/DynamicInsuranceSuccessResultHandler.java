/*
 * Fills the DynamicInsuranceSuccess screen from one message. The status code in its data picks the
 * title and the two info texts, and the main button is then wired to the activity's exit listener.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

/**
 * Handler to show the policy result.
 */
class DynamicInsuranceSuccessResultHandler extends Handler {
	final DynamicInsuranceSuccess owner;

	DynamicInsuranceSuccessResultHandler(DynamicInsuranceSuccess owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// A missing status defaults to "", which matches no branch and leaves the texts as they
		// were.
		String status = msg.getData().getString("status", "");
		String policyNum = msg.getData().getString("policyNum");
		if (status.equals("A") || status.equals("I")) {
			owner.titleView.setText("支付成功");
			owner.infoView1.setText("支付成功");
			owner.infoView2.setText("请稍等片刻正在为您投保中");
		} else if (status.equals("E")) {
			owner.titleView.setText("投保成功");
			owner.infoView1.setText("支付成功");
			// A missing policyNum is appended as the text null.
			owner.infoView2.setText("请于五个工作日后到示例公司官网（http://www.company.example/）凭您的身份证信息查询保单\n" + "可在“凭证/保单”里查看详细信息\n" + "保单号 " + policyNum);
		} else if (status.equals("C")) {
			owner.titleView.setText("退保成功");
			owner.infoView1.setText("退保成功");
			owner.infoView2.setText("已经帮您退保成功");
		}
		// The main button exits in every case, including unknown status codes.
		owner.mainButton.setOnClickListener(owner.exitClickListener);
	}
}
