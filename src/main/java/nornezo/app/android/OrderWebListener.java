/*
 * Opens the WiFi order web page in WebInsurance when its view is clicked. The query is built from
 * the activity's begin time and travel code plus the member id and mobile number held locally.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

class OrderWebListener implements View.OnClickListener {
    final DocumentDetails activity;

    OrderWebListener(DocumentDetails activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        Utils util = new Utils();
        String memberID = Utils.JM(util.GetLocalMemberInfo(this.activity.getApplicationContext()).memberId);
        // Despite its name, url is not an address: it holds the f value, the MD5 digest of
        // memberID followed by the split string from Parameters.
        String url = new StringBuilder(String.valueOf(Utils.getMD5Str(new StringBuilder(String.valueOf(memberID)).append(Parameters.getInsureSplitString()).toString()))).toString();
        String mobile = new Utils().GetLocalMemberInfo(this.activity.getApplicationContext()).mobile;
        // The values are joined into the query as they stand, so a null mobile number or begin
        // time appears as the text null.
        String weburl = "http://wifi.insurer.example/wifi/wifi_order.jsp?startDate=" + this.activity.beginTime + "&mobile=" + mobile + "&Chargenum=" + this.activity.travelCode + "&navigationnoshow=1&memberID=" + memberID + "&platform=android&f=" + url;
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("url", weburl);
        b.putString("backactivity", "instonyclaim");
        intent.putExtras(b);
        intent.setClass(this.activity, WebInsurance.class);
        // The details activity is not finished here, so it stays below the web page on the back
        // stack.
        this.activity.startActivity(intent);
    }
}
