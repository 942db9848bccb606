/*
 * Chooses what the claim button on DocumentDetails does, based on the document's product name,
 * status and plan code. It first stores an encoded member query and its signature on the activity.
 * It then takes the first matching branch: a background status check, the pregnancy selection
 * screen, a Claim web page, or DocumentDetails.openClaimPage.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

class DocumentClaimClickListener implements View.OnClickListener {
    final DocumentDetails activity;

    DocumentClaimClickListener(DocumentDetails activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        // baseQuery is the logged-in member id passed through Utils.JM, and sourceFlag is the MD5
        // of baseQuery followed by Parameters.getInsureSplitString(). Both are written before
        // branching, so they are set whichever branch runs.
        this.activity.baseQuery = Utils.JM(new Utils().GetLocalMemberInfo(this.activity.getApplicationContext()).memberId);
        this.activity.sourceFlag = Utils.getMD5Str(new StringBuilder(String.valueOf(this.activity.baseQuery)).append(Parameters.getInsureSplitString()).toString());
        // Branch order matters: the product-specific and plan-specific 待理赔 cases are tested before
        // the plain 待理赔 case, which would otherwise catch them.
        if (this.activity.productName.equals("赔伴乐") && this.activity.status.equals("待理赔")) {
            // A non-cancelable progress dialog is stored on the activity before
            // FlowGuideStatusTask starts on its own thread.
            this.activity.progressDialog = ProgressDialog.show(this.activity, "", "", true, true);
            this.activity.progressDialog.setContentView(R.layout.progress);
            this.activity.progressDialog.setCancelable(false);
            new Thread(new FlowGuideStatusTask(this.activity)).start();
        } else if (this.activity.productName.equals("孕期乐") && this.activity.status.equals("待理赔")) {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putString("policyNum", this.activity.policyNum);
            // The pre-registration date travels under the key travelcode.
            b.putString("travelcode", this.activity.preRegDate);
            b.putString("begintime", this.activity.beginTime);
            b.putString("endtime", this.activity.endTime);
            intent.putExtras(b);
            intent.setClass(this.activity, PregnancySelect.class);
            this.activity.startActivityForResult(intent, 0);
            this.activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else if (this.activity.status.equals("理赔中") || this.activity.status.equals("已过期") || this.activity.status.equals("理赔成功") || this.activity.status.equals("理赔失败")) {
            // The claim-history URL appends baseQuery directly to the base address, then
            // policyNum, the signature as f and the current time in milliseconds, so each request
            // URL differs.
            String url = String.valueOf(Parameters.getMyClaimUrl()) + this.activity.baseQuery + "&policyNum=" + this.activity.policyNum + "&f=" + this.activity.sourceFlag + "&time=" + System.currentTimeMillis();
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putString("plancode", this.activity.planCode);
            b.putString("showtype", "2");
            b.putString("fromtype", "");
            b.putString("url", url);
            intent.putExtras(b);
            intent.setClass(this.activity, Claim.class);
            this.activity.startActivityForResult(intent, 0);
            this.activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else if (this.activity.status.equals("待理赔") && this.activity.planCode.contains("YG-GR000001")) {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putString("plancode", this.activity.planCode);
            b.putString("fromtype", "");
            b.putString("showtype", "1");
            b.putString("url", "http://plan.insurer.example/static/content/YG-GR000001/claim.html");
            intent.putExtras(b);
            intent.setClass(this.activity, Claim.class);
            this.activity.startActivityForResult(intent, 0);
            this.activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
        } else if (this.activity.status.equals("待理赔")) {
            this.activity.openClaimPage();
        } else if (this.activity.status.equals("申请补偿")) {
            // 申请补偿 starts the same task as the first branch but shows no progress dialog.
            new Thread(new FlowGuideStatusTask(this.activity)).start();
        } else {
            // Any other status, including an empty one, opens the claim page just as plain 待理赔
            // does.
            this.activity.openClaimPage();
        }
    }
}
