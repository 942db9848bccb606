/*
 * Starts fetching a policy PDF when clicked. It first stores the transformed member id and its
 * MD5-based flag on DocumentDetails. Plan codes containing YG-GR000001 then post the token, that
 * id and the policy number to the policy-PDF endpoint, with PolicyPdfCallback handling the reply.
 * Every other plan runs PolicyPdfDownloader on a new thread.
 */
package nornezo.app.android;

import android.view.View;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;

import nornezo.android.data.Parameters;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.utils.Utils;

class PolicyPdfClickListener implements View.OnClickListener {
    final DocumentDetails documentDetails;

    PolicyPdfClickListener(DocumentDetails documentDetails) {
        this.documentDetails = documentDetails;
    }

    @Override
    public void onClick(View view) {
        // baseQuery and sourceFlag are recomputed on every click, before the branch, so both paths
        // start with values for the current member.
        this.documentDetails.baseQuery = Utils.JM(new Utils().GetLocalMemberInfo(this.documentDetails.getApplicationContext()).memberId);
        this.documentDetails.sourceFlag = Utils.getMD5Str(this.documentDetails.baseQuery + Parameters.getInsureSplitString());
        // contains matches substrings, so longer plan codes that include YG-GR000001 also take the
        // request path.
        if (this.documentDetails.planCode.contains("YG-GR000001")) {
            String localToken = Utils.getLocalToken(this.documentDetails.getApplicationContext());
            OkHttpManager.getOkHttpManager(this.documentDetails.getApplicationContext());
            FormEncodingBuilder formBuilder = new FormEncodingBuilder();
            formBuilder.add("token", localToken);
            formBuilder.add("os", "android");
            // memberId carries the transformed baseQuery, not the raw id from local member info.
            formBuilder.add("memberId", this.documentDetails.baseQuery);
            formBuilder.add("policyCode", this.documentDetails.policyNum);
            Request request = new Request.Builder().url(Parameters.getHttpClientUrl() + "/data/store/getPolicyPdfByPolicyCode").post(formBuilder.build()).build();
            OkHttpManager.getOkHttpManager(this.documentDetails.getApplicationContext()).OkHttpNewCall(request).enqueue(new PolicyPdfCallback(this));
            return;
        }
        new Thread(new PolicyPdfDownloader(this.documentDetails)).start();
    }
}
