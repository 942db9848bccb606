/*
 * Click handler for the buy button of DynamicInsurance: it checks the selected plan, rebuilds the
 * activity's submitList of insurants from insurantList, and posts a buy-policy form to the server.
 * Everything it uses is read from fields of the insurance activity, which must be filled before
 * the click. The request is sent with enqueue, so onClick returns at once. BuyPolicyCallback
 * handles the reply later and is given this listener to reach the activity's handlers. Failed
 * checks end in a toast or a red outline on the agree checkbox instead.
 */
package nornezo.app.android;

import android.view.View;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.InsurantInfo;
import nornezo.android.data.Parameters;
import nornezo.android.okhttp.OkHttpManager;
import nornezo.android.utils.Utils;

class BuyPolicyClickListener
        implements View.OnClickListener {
    /**
     * Activity shared with BuyPolicyCallback; its selection fields, lists and views are read and
     * changed from here.
     */
    final DynamicInsurance insurance;

    BuyPolicyClickListener(DynamicInsurance dynamicInsurance) {
        insurance = dynamicInsurance;
    }

    @Override
    public void onClick(View arg0) {
        // An empty selectedPlanCode stops here with a toast, and nothing is sent.
        if (insurance.selectedPlanCode.equals("")) {
            // Nothing else happens on this path, and submitList keeps its contents from any
            // earlier click.
            Utils.GetToastView(insurance, "被保人不符合该产品购买规则!");
        } else {
            // The request goes out only when firstLoad is set and selectedPlanCode, selectedPremium
            // and selectedPlanName are all non-empty.
            if (insurance.firstLoad && !insurance.selectedPlanCode.equals("") && !insurance.selectedPremium
                    .equals("") && !insurance.selectedPlanName.equals("")) {
                // Cleared on every click so insurants from an earlier attempt are not added twice.
                insurance.submitList.clear();
                for (int i = 0; i < insurance.insurantList.size(); i++) {
                    InsurantInfo info = new InsurantInfo();
                    info.setUsername(insurance.insurantList
                            .get(i).getName());
                    // Dates are rewritten as text, not parsed: "1990年1月2日" becomes "1990-1-2
                    // 00:00:00", with no zero padding added.
                    info.setBirthday(insurance.insurantList.get(i)
                            .getBirthday().replace("年", "-").replace("月", "-")
                            .replace("日", "") + " 00:00:00");
                    // Only "男" or "M" gives M; any other value, including an empty one, gives F.
                    if (insurance.insurantList
                            .get(i).getGender().equals("男")
                            || insurance.insurantList
                            .get(i).getGender().equals("M")) {
                        info.setGender("M");
                    } else {
                        info.setGender("F");
                    }
                    if (insurance.insurantList
                            .get(i).getDocumentType().equals("身份证")
                            || insurance.insurantList
                            .get(i).getDocumentType().equals("I")) {
                        info.setIdtp("I");
                    } else if (insurance.insurantList
                            .get(i).getDocumentType().equals("护照")
                            || insurance.insurantList
                            .get(i).getDocumentType().equals("P")) {
                        info.setIdtp("P");
                    } else {
                        info.setIdtp("O");
                    }
                    info.setIdnum(insurance.insurantList
                            .get(i).getDocumentNumber());
                    // Every insurant gets the same mobile number, the one stored for the local
                    // member.
                    info.setMobile(new Utils().GetLocalMemberInfo(
                            insurance.getApplicationContext()).mobile);
                    // An insurant is added only when no coupon is set and selectedPremium is above zero, so
                    // with a coupon submitList stays empty. selectedPremium is parsed only after the coupon
                    // test passes.
                    if ((insurance.couponFlag.equals("")) && (Double.parseDouble(insurance.selectedPremium) > 0)) {
                        // The premium string is stored as given, not the parsed double.
                        info.setPremium(insurance.selectedPremium);
                        insurance.submitList.add(info);
                    }
                }

                JSONObject planAJson = null;
                try {
                    planAJson = new JSONObject("{planCode:" + insurance.planCodeA
                            + ",stapInsurantIds:[" + insurance.stapInsurantId + "]" + "}");
                    JSONObject planBJson = new JSONObject("{planCode:"
                            + insurance.planCodeB + ",stapInsurantIds:["
                            + insurance.stapInsurantId + "]" + "}");
                    JSONObject planCJson = new JSONObject("{planCode:"
                            + insurance.planCodeC + ",stapInsurantIds:["
                            + insurance.stapInsurantId + "]" + "}");

                    JSONArray jArray = new JSONArray();
                    jArray.put(planAJson);
                    jArray.put(planBJson);
                    jArray.put(planCJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only this object is sent; stapInsurantId goes into the array unquoted, so its
                // text must already be valid JSON, such as a number.
                JSONObject planBJson = null;
                try {
                    // org.json accepts these unquoted keys. selectedPlanCode is quoted, so it is always
                    // sent as a string.
                    planBJson = new JSONObject("{planCode:" + JSONObject.quote(insurance.selectedPlanCode)
                            + ",stapInsurantIds:[" + insurance.stapInsurantId + "]"
                            + "}");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String token = Utils.getLocalToken(insurance
                        .getApplicationContext());
                OkHttpManager.getOkHttpManager(
                        insurance.getApplicationContext());
                // Form fields are the stored token, the selectedPlanCode plan JSON, a fixed os value and the
                // memberId passed through Utils.JM.
                RequestBody requestBody = new FormEncodingBuilder().add(
                        "token", token).add("json", planBJson.toString()).add("os", "android")
                        .add("memberId", Utils.JM(new Utils().GetLocalMemberInfo(
                                insurance.getApplicationContext()).memberId)).build();

                // The endpoint is the base URL from Parameters plus /data/business/buyPolicy,
                // posted as a form body.
                Request request = new Request.Builder().url(
                        Parameters.getHttpClientUrl() + "/data/business/buyPolicy").post(requestBody).build();
                // Passing this lets the callback route its results to insurance's paramHandler,
                // submitHandler and refreshHandler.
                OkHttpManager.getOkHttpManager(
                        insurance.getApplicationContext()).OkHttpNewCall(
                        request).enqueue(new BuyPolicyCallback(this));
            } else {
                // Reached when firstLoad is false, or when it is true but selectedPremium or
                // selectedPlanName is empty; the first case only outlines the agree checkbox in
                // red, the second shows a toast.
                if (!insurance.firstLoad) {
                    insurance.agreeCheckBox
                            .setBackgroundResource(R.drawable.buttonredline);
                } else {

                    Utils.GetToastView(insurance, "数据校验失败!");
                }
            }
        }
    }

}
