/*
 * Handles a successful buy-policy reply, read from the "successMessage" string that
 * BuyPolicyCallback puts in its message data. The reply's data object is parsed in one of two
 * ways, chosen by the activity's planCode. For two plan codes the policy is stored on the activity
 * and shown in place through showPolicyResult. For every other plan the charge and policy details
 * are stored, packed with the selected plan and insurants into JSON extras, and ConfirmInsurance
 * is started for a result. All outputs are written into fields of the DynamicInsurance activity.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import nornezo.android.data.ColumnEntry;
import nornezo.android.data.InsuranceInfo;
import nornezo.android.utils.Utils;

class PolicyResultHandler extends Handler {

    PolicyResultHandler(DynamicInsurance dynamicInsurance) {
        insurance = dynamicInsurance;
    }

    @Override
    public void handleMessage(Message msg) {
        // Matching is exact for the first code but a substring test for the second, so any
        // planCode containing YG-GR000001 takes this branch.
        if (insurance.planCode.equals("RBCP-000111") || insurance.planCode.contains("YG-GR000001")) {
            try {
                JSONObject jsonObject = new JSONObject(msg.getData().getString("successMessage"));
                String policyString = jsonObject.optString("data");
                JSONObject jsonObject1 = new JSONObject(policyString);
                String result1 = jsonObject1.optString("policy");
                JSONObject jsonObject2 = new JSONObject(result1);
                insurance.premium = jsonObject2.optString("premium");
                insurance.startDateParam = jsonObject2.optString("startDate");
                insurance.endDateParam = jsonObject2.optString("endDate");
                // startDateRaw receives the maxClaimCount value, not a date.
                insurance.startDateRaw = jsonObject2.optString("maxClaimCount");
                // The policy JSON text is passed on, not the whole reply.
                insurance.showPolicyResult(result1.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(msg.getData().getString("successMessage"));
                String policyString = jsonObject.optString("data");
                JSONObject jsonObject1 = new JSONObject(policyString);
                // charge and policy are separate objects inside data, e.g.
                // {"data":{"charge":{"chargeCode":..,"balance":..},"policy":{"policyNum":..,"startDate":..,"endDate":..}}}.
                String policyString1 = jsonObject1.optString("charge");
                String policyString2 = jsonObject1.optString("policy");
                JSONObject jsonObject2 = new JSONObject(policyString1);
                JSONObject jsonObject3 = new JSONObject(policyString2);
                // Field names do not follow their contents: planNameRaw takes chargeCode, areaText
                // takes balance and maxClaimText takes policyNum; they reach the bundle as
                // chargenum, totalprice and policynum.
                insurance.planNameRaw = jsonObject2.optString("chargeCode");
                insurance.areaText = jsonObject2.optString("balance");
                insurance.maxClaimText = jsonObject3.optString("policyNum");
                insurance.startDateParam = jsonObject3.optString("startDate");
                insurance.endDateParam = jsonObject3.optString("endDate");
            } catch (JSONException e) {
                // A parse error is only printed; the code below still runs and sends whatever
                // those fields held before.
                e.printStackTrace();
            }
            // extraParams is rebuilt on each message, then serialized with fastjson into the
            // instonypolicyjson extra.
            insurance.extraParams = new HashMap<String, Object>();
            // memberid goes through Utils.JM as in the buy request, and imei is read from the
            // device.
            insurance.extraParams.put("memberid", Utils.JM(new Utils().GetLocalMemberInfo(insurance.getApplicationContext()).memberId));
            insurance.extraParams.put("imei", Utils.getPhoneIMEI(insurance.getApplicationContext()));
            insurance.extraParams.put("encoder", "");
            // plancode and premium come from selectedPlanCode and selectedPremium. The insurants are the submitList
            // filled by BuyPolicyClickListener, which is empty when a coupon was set or selectedPremium was
            // zero.
            insurance.extraParams.put("plancode", insurance.selectedPlanCode);
            insurance.extraParams.put("premium", insurance.selectedPremium);
            insurance.extraParams.put("startdate", insurance.startDateParam);
            insurance.extraParams.put("enddate", insurance.endDateParam);
            insurance.extraParams.put("yunqilePolicynum", "");
            insurance.extraParams.put("instonypolicyinsurants", insurance.submitList);
            // Both lists are replaced each time; only pendingPolicies gets an entry, the product
            // name, and otherPolicies stays empty here.
            insurance.pendingPolicies = new ArrayList<ColumnEntry>();
            insurance.otherPolicies = new ArrayList<ColumnEntry>();
            // Product name, image and URL come from the locally stored InsuranceInfo.
            InsuranceInfo infoEntity = new Utils().GetInsuranceInfo(insurance.getApplicationContext());
            ColumnEntry entity1 = new ColumnEntry();
            entity1.setColumnId("productname");
            entity1.setColumnName("服务名称");
            entity1.setColumnValue(infoEntity.productName);
            insurance.pendingPolicies.add(entity1);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("checkjson", "");
            bundle.putString("showtype", insurance.showType);
            bundle.putString("productname", infoEntity.productName);
            bundle.putString("coupon_use", insurance.couponFlag);
            // Several extras are fixed here: needcheck is N, maxclaimcount is "1", and checkjson,
            // area, paramsJson and back are empty.
            bundle.putString("needcheck", "N");
            bundle.putString("area", "");
            bundle.putString("img1", infoEntity.image);
            bundle.putString("maxclaimcount", "1");
            bundle.putString("paramsJson", "");
            bundle.putString("startDate", insurance.startDateParam);
            bundle.putString("endDate", insurance.endDateParam);
            bundle.putString("openurl", infoEntity.url);
            bundle.putString("back", "");
            bundle.putString("totalprice", insurance.areaText);
            bundle.putString("chargenum", insurance.planNameRaw);
            bundle.putString("policynum", insurance.maxClaimText);
            bundle.putString("instonypolicyjson", JSON.toJSONString(insurance.extraParams));
            bundle.putString("baseinfojson", JSON.toJSONString(insurance.pendingPolicies));
            intent.putExtras(bundle);
            intent.setClass(insurance, ConfirmInsurance.class);
            // Request code 1 identifies this launch when the activity's result comes back.
            insurance.startActivityForResult(intent, 1);
            insurance.overridePendingTransition(
                    R.anim.in_from_right_normal,
                    R.anim.out_to_left_normal);

        }
    }

    /**
     * dynamic insurance
     */
    final DynamicInsurance insurance;

}
