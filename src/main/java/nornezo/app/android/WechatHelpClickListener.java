/*
 * Shows the customer-help dialog when its view is clicked. It picks the account name in the tip
 * from the activity's productName and hands the buttons to WechatHelpDismissListener and
 * OpenWechatListener.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.tools.alert.AlertBuilder;

class WechatHelpClickListener implements View.OnClickListener {
    final DocumentDetails activity;

    WechatHelpClickListener(DocumentDetails activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (this.activity.productName.equals("赔伴乐")) {
            // The tip text is stored in the activity's wechatTip field before being used as the
            // dialog message.
            this.activity.wechatTip = "理赔出现问题请关注我们的微信公众号：demo_claims，可在微信里直接联系客服咨询详情。";
        } else {
            this.activity.wechatTip = "理赔出现问题请关注我们的微信公众号：demo_insure，可在微信里直接联系客服咨询详情。";
        }
        AlertBuilder builder = new AlertBuilder(this.activity);
        builder.setMessage(this.activity.wechatTip).setNegativeButton("", new WechatHelpDismissListener(this)).setPositiveButton("打开微信", new OpenWechatListener(this));
        // The dialog is stored in the activity's openAlert field, replacing any earlier one.
        this.activity.openAlert = builder.create();
        this.activity.openAlert.show();
    }
}
