/*
 * Starts the launcher activity of the com.tencent.mm package and copies a public account name to
 * the clipboard so the user can paste it. It is the positive button of the help dialog built by
 * WechatHelpClickListener, and it reaches the activity through that owner.
 */
package nornezo.app.android;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.ClipboardManager;
import android.widget.Toast;

import nornezo.android.utils.Utils;

class OpenWechatListener implements DialogInterface.OnClickListener {
    final WechatHelpClickListener owner;

    OpenWechatListener(WechatHelpClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
        try {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            // NEW_TASK starts the other app in a task of its own instead of on top of this app's
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            // If that package is not installed, startActivity throws and the catch shows a
            // not-found toast. The clipboard stays untouched in that case because the copy comes
            // after this call.
            this.owner.activity.startActivity(intent);
            int currentapiVersion = Build.VERSION.SDK_INT;
            if (currentapiVersion > 11) {
                ClipboardManager onekeyCopy = (ClipboardManager) this.owner.activity.getSystemService("clipboard");
                // The account name depends on productName, which must be non-null here; both SDK
                // branches copy the same text and show the same toast.
                if (this.owner.activity.productName.equals("赔伴乐")) {
                    onekeyCopy.setText("demo_claims");
                } else {
                    onekeyCopy.setText("demo_insure");
                }
                Toast.makeText(this.owner.activity, "微信公众号已复制", Toast.LENGTH_SHORT).show();
            } else if (currentapiVersion <= 11) {
                ClipboardManager onekeyCopy = (android.text.ClipboardManager) this.owner.activity.getSystemService("clipboard");
                if (this.owner.activity.productName.equals("赔伴乐")) {
                    onekeyCopy.setText("demo_claims");
                } else {
                    onekeyCopy.setText("demo_insure");
                }
                Toast.makeText(this.owner.activity, "微信公众号已复制", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Utils.GetToastView(this.owner.activity, "未找到微信客户端！");
        }
    }
}
