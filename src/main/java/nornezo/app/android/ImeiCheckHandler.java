/*
 * Handler that reacts only to a message whose "code" is "1": it outlines in red the ettext
 * EditText inside the view tagged 0 in inputContainer and shows a toast, while other codes do
 * nothing.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import nornezo.android.utils.Utils;

/**
 * imei check handler
 */
class ImeiCheckHandler extends Handler {
    ImeiCheckHandler(DynamicInsurance dynamicInsurance) {
        insurance = dynamicInsurance;
    }

    @Override
    public void handleMessage(Message msg) {
        String result = msg.getData().getString("code");
        if (result.equals("1")) {
            final EditText etText = (EditText) insurance.inputContainer
                    .findViewWithTag(0).findViewById(R.id.ettext);
            etText.setBackgroundResource(R.drawable.buttonredline);
            String temp = "IMEI不能为空!";
            Utils.GetToastView(insurance, temp);
        }
    }

    /**
     * dynamic insurance
     */
    final DynamicInsurance insurance;
}
