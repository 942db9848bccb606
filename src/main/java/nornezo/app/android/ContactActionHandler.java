/*
 * Turns the result codes posted by FriendInfoFetchTask into screen changes on the contact screen:
 * 0 opens the messaging app with an invite, 1 opens SendVerification, 2 opens FriendDetailInfo and
 * 3 shows an error toast. Every case dismisses the activity's progress dialog, so the lookup is
 * expected to start with that dialog showing.
 */
package nornezo.app.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.data.Parameters;
import nornezo.android.utils.DesCrypto;
import nornezo.android.utils.Utils;

class ContactActionHandler extends Handler {
    final ContactActivity activity;

    /**
     * The no-argument super() binds this handler to the Looper of the creating thread, so it must
     * be built on the UI thread for the cases below to start activities and show toasts.
     */
    ContactActionHandler(ContactActivity contactActivity) {
        super();
        activity = contactActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {

            //短信邀请
            case 0: {
                // The "smsto:" scheme targets the messaging app at the chosen number, and sms_body
                // pre-fills the invite text.
                Uri uri = Uri.parse("smsto:" + activity.selectedMobile);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra("sms_body", "我用示例App,发现好多有用有趣的保险,很靠谱,真心推荐。https://invite.example/app");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
                activity.progressDialog.dismiss();
                break;
            }

            //发送邀请及短信验证
            case 1: {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // friendTokenId is set by the fetch task before it posts code 1, and is
                // DES-encoded with the local keys before going into the extras.
                bundle.putString("friendMemberId", DesCrypto.encode(activity.friendTokenId, Parameters.getLocalKeys()));
                intent.putExtras(bundle);
                intent.setClass(activity, SendVerification.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
                activity.progressDialog.dismiss();
                break;
            }

            //调转到朋友初始详情页面
            case 2: {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // showtype "1" plus the plain member id select the friend's initial detail view.
                bundle.putString("showtype", "1");
                bundle.putString("friendmemberid", activity.selectedMemberId);
                intent.putExtras(bundle);
                intent.setClass(activity, FriendDetailInfo.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
                activity.progressDialog.dismiss();
                break;
            }

            //读取会员信息失败
            case 3: {
                activity.progressDialog.dismiss();
                // message.obj carries the raw service reply; only the exact string "neterror"
                // gives the connection message, and anything else gives the server error.
                Utils.GetToastView(activity, "neterror".equals(message.obj) ? "连接失败:请检查您的网络连接!" : "服务器访问错误!");
                break;
            }

            default:
                break;
        }
    }
}
