/*
 * Looks up the selected mobile number through the web service, stores the returned TokenId on the
 * activity and posts exactly one result code to the activity's handler.
 */
package nornezo.app.android;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.WebServiceClient;

class FriendInfoFetchTask implements Runnable {
    final ContactActivity activity;

    FriendInfoFetchTask(ContactActivity contactActivity) {
        activity = contactActivity;
    }

    @Override
    public void run() {
        WebServiceClient ws = new WebServiceClient(activity.getApplicationContext());
        String result = ws.GetOtherMemberInfoByMobile(activity.selectedMobile, "");
        JSONObject jsonobject;
        try {
            jsonobject = new JSONObject(result);
            activity.friendTokenId = jsonobject.getString("TokenId");
            // Friends go straight to details (2); others get an SMS invite when the token is empty
            // (0), or the verification flow when it is set (1).
            if (activity.selectedIsFriend.equals("Y"))
                activity.handler.sendEmptyMessage(2);
            else {
                if (activity.friendTokenId.equals(""))
                    activity.handler.sendEmptyMessage(0);
                else
                    activity.handler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable JSON or a missing TokenId posts code 3 with the raw reply, letting the
            // handler tell a network failure apart.
            activity.handler.obtainMessage(3, result).sendToTarget();
        }
    }
}
