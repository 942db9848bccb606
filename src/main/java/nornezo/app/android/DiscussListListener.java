/*
 * Opens the discussion-list web page in the Tips screen when its view is clicked, with the member
 * id and a digest of it in the query.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

class DiscussListListener implements View.OnClickListener {
    final DocumentDetails activity;

    DiscussListListener(DocumentDetails activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The stored member id is passed through Utils.JM first, and that same value goes into
        // both the query and the digest.
        String memberID = Utils.JM(new Utils().GetLocalMemberInfo(this.activity.getApplicationContext()).memberId);
        // f is the MD5 digest of memberID followed directly by the split string from Parameters.
        String f = Utils.getMD5Str(new StringBuilder(String.valueOf(memberID)).append(Parameters.getInsureSplitString()).toString());
        String weburl = "http://community.insurer.example/bxhbc/bxhbcDiscussList?memberID=" + memberID + "&f=" + f + "&planCode=INS000035&pageIndex=0&pageSize=10";
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("showtype", "14");
        b.putString("url", weburl);
        intent.putExtras(b);
        intent.setClass(this.activity, Tips.class);
        // The page is started for a result with request code 0, so DocumentDetails gets an
        // onActivityResult callback when Tips returns.
        this.activity.startActivityForResult(intent, 0);
    }
}
