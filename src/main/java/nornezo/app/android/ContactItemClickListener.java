/*
 * Handles a tap on a contact row. It shows a blocking progress dialog, copies the tapped entry's
 * mobile, name, friend flag and member id into ContactActivity, then starts FriendInfoFetchTask on
 * a new thread. The row position indexes searchResults when that list exists and the full contacts
 * list otherwise. Tapping one's own number is refused with a toast.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import nornezo.android.data.MemberInfo;
import nornezo.android.utils.Utils;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactActivity activity;

    ContactItemClickListener(ContactActivity contactActivity) {
        activity = contactActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is made non-cancelable, and ContactActionHandler dismisses it once the lookup
        // has chosen an action.
        activity.progressDialog = ProgressDialog.show(activity, "获取通讯录", "获取中..请稍后....", true, true);
        activity.progressDialog.setContentView(R.layout.progress);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        String showType;
        // The logged-in member's details supply the user's own mobile number for the comparison
        // below.
        MemberInfo memberinfo = new Utils().GetLocalMemberInfo(activity.getApplicationContext());
        // position indexes searchResults whenever that list is non-null and contacts otherwise, so
        // each list must be in the same order as the rows on screen.
        if (activity.searchResults != null) {
            activity.selectedMobile = activity.searchResults.get(position).getPhoneNumber();
            activity.selectedName = activity.searchResults.get(position).getName();
            activity.selectedIsFriend = activity.searchResults.get(position).getIsFriend();
            activity.selectedMemberId = activity.searchResults.get(position).getFriendMemberId();
            // showType "2" marks the user's own number: a row whose phone equals memberinfo.mobile
            // ends with a toast and makes no network call.
            if (memberinfo.mobile.equals(activity.selectedMobile)) {
                showType = "2";
            } else {
                showType = "1";
            }
        } else if (activity.searchResults == null) {
            activity.selectedMobile = activity.contacts.get(position).getPhoneNumber();
            activity.selectedName = activity.contacts.get(position).getName();
            activity.selectedIsFriend = activity.contacts.get(position).getIsFriend();
            activity.selectedMemberId = activity.contacts.get(position).getFriendMemberId();
            if (memberinfo.mobile.equals(activity.selectedMobile)) {
                showType = "2";
            } else {
                showType = "1";
            }
        } else {
            showType = "1";
        }

        //调转页面
        if (showType.equals("1")) {
            // The lookup runs off the UI thread and reads the selected fields assigned above, so
            // they must be set before the thread starts.
            new Thread(new FriendInfoFetchTask(activity)).start();
        } else {
            activity.progressDialog.dismiss();
            Utils.GetToastView(activity, "不能添加自己为好友！");
        }
    }
}
