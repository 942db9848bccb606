/*
 * Runs on the handler's thread when the confirm request finishes. It reads the error flags and the
 * response from the message bundle and closes the loading dialog. On success it copies the first
 * policy record into the confirm screen and opens the document details screen. On failure it shows
 * one toast, trying network error first, then server error, then the server's own text, then a
 * generic message.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.utils.Utils;

/**
 * 处理请求返回结果
 */
class ClaimConfirmHandler extends Handler {
    final ClaimConfirm confirm;

    ClaimConfirmHandler(ClaimConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void handleMessage(Message msg) {
        // A key absent from the bundle reads as false, or as null for the string.
        confirm.flagOne = msg.getData().getBoolean("isNetError");
        confirm.flagTwo = msg.getData().getBoolean("isServerError");
        boolean success = msg.getData().getBoolean("sendSuccess");
        confirm.otherError = msg.getData().getString("Othererror");

        // Dismissed before branching, so the dialog closes on both success and failure.
        if (confirm.loadingDialog != null)
            confirm.loadingDialog.dismiss();
        if (success) {
            try {
                // The Message field holds the array's JSON text, so it is parsed a second time;
                // for example {"Message":"[{\"startdate\":...}]"} yields a one-element array whose
                // first object is read below.
                JSONObject jsonObj = new JSONObject(msg.getData().getString("paramsJson"));
                String paramsJson = jsonObj.getString("Message");
                JSONArray array = new JSONArray(paramsJson);
                array.length();
                // Only index 0 is used; an empty array or a missing key throws, and the catch
                // below ends the handling without navigating.
                JSONObject object = array.getJSONObject(0);
                confirm.startDate = object.getString("startdate");
                confirm.endDate = object.getString("enddate");
                confirm.imageFileName = object.getString("img1");
                confirm.planCodeValue = object.getString("a_plancode");
                confirm.productName = object.getString("a_productname");
                confirm.openUrl = object.getString("openurl");
                confirm.policyNum = object.getString("policynum");

                Utils util = new Utils();
                // The person shown on the details screen is the locally stored member's name.
                String peopleName = util.GetLocalMemberInfo(confirm.getApplicationContext()).name;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The status and the zero values are fixed; only the dates, policy, plan, URL,
                // image and product name come from the response, and both image keys carry the
                // same file name.
                bundle.putString("status", "申请补偿");
                bundle.putString("people", peopleName);
                bundle.putString("premium", "0");
                bundle.putString("begintime", confirm.startDate);
                bundle.putString("endtime", confirm.endDate);
                bundle.putString("claimpicture", "0");
                bundle.putString("claimtype", "0");
                bundle.putString("policyNum", confirm.policyNum);
                bundle.putString("planCode", confirm.planCodeValue);
                bundle.putString("claimcount", "0");
                bundle.putString("openurl", confirm.openUrl);
                bundle.putString("img1", confirm.imageFileName);
                bundle.putString("img2", confirm.imageFileName);
                bundle.putString("productname", confirm.productName);
                intent.putExtras(bundle);
                intent.setClass(confirm, DocumentDetails.class);
                // The slide animation is set right after the activity starts so that it applies to
                // this transition.
                confirm.startActivityForResult(intent, 0);
                confirm.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);

                confirm.toast = new Utils().GetToastViewByImage(confirm, "服务申请成功，请申请补偿!", Utils.ToastImage.success);

                HashMap<String, String> hmap = new HashMap<String, String>();
                hmap.put("PeibanleCertificate_count", "生成赔伴乐凭证数");
                // Adds one to the analytics count of generated certificates.
                Utils.onEvent(confirm.getApplicationContext(), "PeibanleCertificate_count", hmap, 1);
            } catch (Exception ex) {
            }
        } else {
            // The order matters: a network failure wins even when the server flag or a message is
            // also set.
            if (confirm.flagOne == true) {
                Utils.GetToastView(confirm, "连接失败:请检查您的网络连接!");
            } else if (confirm.flagTwo == true) {
                Utils.GetToastView(confirm, "服务器访问错误!");
            } else if (confirm.otherError != null) {
                Utils.GetToastView(confirm, confirm.otherError);
            } else {
                Utils.GetToastView(confirm, "程序发生意外!");
            }
        }
    }
}
