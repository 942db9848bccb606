/*
 * Validates the DynamicInsurance form when submit is clicked and turns its inputs into the data
 * for a policy request. It reads columnList, the tagged input views in inputContainer,
 * insurantList, peopleMap and the price fields from the activity. It collects every problem into
 * one toast and stops if there is any. Otherwise it builds one InsurantInfo per insurant and
 * replaces extraParams, pendingPolicies and otherPolicies on the activity. It then either starts
 * PolicyCheckThread behind a progress dialog or opens ConfirmInsurance at once;
 * DynamicInsuranceCheckResultHandler reuses the same three fields when it opens ConfirmInsurance
 * after a check.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nornezo.android.data.ColumnEntry;
import nornezo.android.data.InsurantInfo;
import nornezo.android.utils.Utils;

/**
 * submit click listener
 */
class DynamicInsuranceSubmitClickListener implements View.OnClickListener {

    DynamicInsuranceSubmitClickListener(DynamicInsurance dynamicInsurance) {
        insurance = dynamicInsurance;
    }

    /**
     * Validates every input and collects all problems into one toast. Only when there are none
     * does it build extraParams and either start the server check or open ConfirmInsurance.
     */
    @Override
    public void onClick(View v) {
        // Every message this method appends ends with a newline; temp gathers them so that all
        // problems appear together in one toast instead of stopping at the first.
        StringBuilder temp = new StringBuilder();
        int picCount = 0;

        // Each input view is tagged with its Integer column index, so findViewWithTag(i) must
        // match the position in columnList.
        for (int i = 0; i < insurance.columnList.size(); i++) {
            // Only columns whose notNull is exactly "Y" are validated here; the other columns are
            // still collected further down even when left empty.
            if (insurance.columnList.get(i).notNull.equals("Y")) {
                // Types are lower-cased with Locale.CHINA, so "String" and "STRING" match too.
                if (insurance.columnList.get(i).dataType.toLowerCase(Locale.CHINA).equals("string")) {
                    // Each validated text column needs a view tagged with its index that contains
                    // R.id.ettext; otherwise findViewWithTag returns null and the chained
                    // findViewById call throws.
                    EditText etText = (EditText) insurance.inputContainer
                            .findViewWithTag(i).findViewById(R.id.ettext);
                    // Reset to the normal outline first, so a field corrected since the last click
                    // loses its red outline.
                    etText.setBackgroundResource(R.drawable.buttonwhiteline);
                    if (etText.getText().toString().trim().equals("")) {
                        // The field's hint serves as its label in the message, so a field hinted
                        // 手机号 yields 手机号不能为空!.
                        temp.append(etText.getHint().toString() + "不能为空!")
                                .append("\n");
                        // The red outline stays on this field until a later click finds text in it
                        // and the reset above replaces it.
                        etText.setBackgroundResource(R.drawable.buttonredline);
                    }
                } else if (insurance.columnList.get(i).dataType.toLowerCase(Locale.CHINA).equals("picture")) {
                    // A required picture with an empty value counts toward the photos-still-needed
                    // message.
                    if (insurance.columnList.get(i).imagePath.equals("")) {
                        picCount++;
                    }
                } else if (insurance.columnList.get(i).dataType.toLowerCase(Locale.CHINA).equals("date")) {
                    // required date fields are not checked here
                    insurance.planCode.equals("INS000013");
                }

            }
        }

        // Problems reported by buildInputErrors follow the column problems in the toast.
        temp.append(insurance.buildInputErrors(insurance.peopleMap));

        // An empty or "0" limit is read as 1, which also keeps parseInt from failing on "". For
        // example, three insurants with limit "0" give the no-more-than-1 message.
        if ((insurance.maxInsurantCount.equals(""))
                || insurance.maxInsurantCount.equals("0")) {
            // The "1" is written back to the activity, so later clicks and anything else reading
            // maxInsurantCount see the adjusted limit.
            insurance.maxInsurantCount = "1";
        }
        // An empty insurant list gives only the select message; the size check runs only once
        // someone has been chosen.
        if(insurance.insurantList.size()==0){
            temp.append("请选择被保人!\n");
        }else {
            // The comparison is strict, so a limit of "2" accepts two insurants and rejects three.
            if (insurance.insurantList.size() > Integer
                    .parseInt(insurance.maxInsurantCount)) {
                temp.append("被保人数量不能大于" + insurance.maxInsurantCount + "个!\n");
            }
        }
        if (picCount > 0) {
            // For example, two required pictures still unset give 您还需要拍摄2张投保图片!.
            temp.append("您还需要拍摄" + String.valueOf(picCount) + "张投保图片!\n");
        }

        // 8 is View.GONE. A hidden price or a missing priceTableA counts as an error only when no
        // coupon is set and premium is above zero.
        if (insurance.priceText.getVisibility() == 8
                || insurance.priceTableA == null) {
            // premium must parse as a number wherever parseDouble meets it here, in the loop and
            // in the bundle. Because the coupon test comes first and && short-circuits, premium is
            // not parsed at this point when a coupon is set.
            if (insurance.couponFlag.equals("")
                    && Double.parseDouble(insurance.premium) > 0) {
                temp.append("报价错误!\n");
            }
        }
        if (temp.length() > 0) {
            // Drops the final character, so the toast loses the newline that ends each message
            // appended here.
            Utils.GetToastView(insurance, temp.subSequence(0, temp.length() - 1).toString());
        } else {
            // From here on every required input is present, and each insurant becomes one
            // InsurantInfo in list order.
            List<InsurantInfo> submitList = new ArrayList<InsurantInfo>();
            for (int i = 0; i < insurance.insurantList.size(); i++) {
                InsurantInfo info = new InsurantInfo();
                info.setUsername(insurance.insurantList
                        .get(i).getName());
                // Same conversion as in BuyPolicyClickListener: 年 and 月 become dashes, 日 is
                // removed and " 00:00:00" is appended.
                info.setBirthday(insurance.insurantList.get(i)
                        .getBirthday().replace("年", "-").replace("月", "-")
                        .replace("日", "") + " 00:00:00");
                // Gender accepts both 男 and M; any other value, including an empty one, is sent as
                // F.
                if (insurance.insurantList
                        .get(i).getGender().equals("男")
                        || insurance.insurantList
                        .get(i).getGender().equals("M")) {
                    info.setGender("M");
                } else {
                    info.setGender("F");
                }
                // Both the Chinese labels and the one-letter codes are accepted, so a value
                // already in code form maps to itself, and any unknown type becomes O.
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
                // Every insurant gets the logged-in member's mobile number, not a number of their
                // own.
                info.setMobile(new Utils().GetLocalMemberInfo(
                        insurance.getApplicationContext()).mobile);
                // Adults ("Y") get priceTableA[1] and everyone else priceTableA[0]. With a coupon
                // or zero premium, each insurant is still added but with premium "0".
                if (insurance.couponFlag.equals("")
                        && Double.parseDouble(insurance.premium) > 0) {
                    // getIsAdult must be exactly "Y"; "y" or an empty value gets the child price.
                    if (insurance.insurantList
                            .get(i).getIsAdult().equals("Y")) {
                        // priceTableA must hold at least two entries whenever this branch runs.
                        info.setPremium(insurance.priceTableA[1]);
                    } else {
                        info.setPremium(insurance.priceTableA[0]);
                    }
                } else {
                    info.setPremium("0");
                }
                submitList.add(info);
            }

            // A fresh map is made on each successful click, so entries from an earlier attempt,
            // such as the checkjson added after a check, are dropped.
            insurance.extraParams = new HashMap<String, Object>();
            // memberid is encoded with Utils.JM, the same way DocumentClaimClickListener builds
            // baseQuery.
            insurance.extraParams.put("memberid", Utils.JM(new Utils().GetLocalMemberInfo(
                    insurance.getApplicationContext()).memberId));
            insurance.extraParams.put("imei", Utils.getPhoneIMEI(insurance
                    .getApplicationContext()));
            insurance.extraParams.put("encoder", insurance.scanResult);
            insurance.extraParams.put("plancode", insurance.planCode);
            insurance.extraParams.put("premium", insurance.premium);
            // INS000100 uses Utils.getAddDay(1) and RBCP-000110 uses getAddDay(15), both converted
            // like birthdays. All other plans use startDateParam.
            if (insurance.planCode.equals("INS000100")) {
                insurance.extraParams.put(
                        "startdate",
                        (Utils.DateToString(Utils.getAddDay(1))
                                .replace("年", "-").replace("月", "-")
                                .replace("日", "") + " 00:00:00"));
            } else if (insurance.planCode.equals("RBCP-000110")) {
                insurance.extraParams.put(
                        "startdate",
                        (Utils.DateToString(Utils.getAddDay(15))
                                .replace("年", "-").replace("月", "-")
                                .replace("日", "") + " 00:00:00"));
            } else {
                // startDateParam is used unchanged, without the dash conversion applied for the
                // two fixed plans.
                insurance.extraParams.put("startdate", insurance.startDateParam);
            }

            // travelcode is sent only for INS000044 and is taken from endDateRaw.
            if (insurance.planCode.equals("INS000044")) {
                insurance.extraParams.put("travelcode", insurance.endDateRaw);

            }
            // enddate is endDateParam for every plan.
            insurance.extraParams.put("enddate", insurance.endDateParam);
            insurance.extraParams.put("yunqilePolicynum", insurance.yunqilePolicynum);
            // The InsurantInfo list itself goes into the map and is serialized along with it
            // later.
            insurance.extraParams.put("instonypolicyinsurants", submitList);

            // Both lists are replaced as well; pendingPolicies becomes baseinfojson and
            // otherPolicies becomes picturejson in the bundle.
            insurance.pendingPolicies = new ArrayList<ColumnEntry>();
            insurance.otherPolicies = new ArrayList<ColumnEntry>();

            // The product name is always the first row of pendingPolicies.
            ColumnEntry entity1 = new ColumnEntry();
            entity1.setColumnId("productname");
            entity1.setColumnName("服务名称");
            entity1.setColumnValue(insurance.planName);
            insurance.pendingPolicies.add(entity1);

            // Text and date inputs are written into extraParams under their column key, so a
            // column keyed "premium" would replace the value set above.
            for (int i = 0; i < insurance.columnList.size(); i++) {
                // A ColumnEntry is created for every column but is added only by the text and date
                // branches.
                ColumnEntry entity = new ColumnEntry();
                if (insurance.columnList.get(i).dataType.toLowerCase(Locale.CHINA).equals("string")) {
                    EditText etText = (EditText) insurance.inputContainer
                            .findViewWithTag(i).findViewById(R.id.ettext);
                    // The same trimmed text goes both into extraParams and into the display row.
                    insurance.extraParams.put(insurance.columnList.get(i).columnId,
                            etText.getText().toString().trim());
                    entity.setColumnId(insurance.columnList.get(i).columnId);
                    entity.setColumnName(insurance.columnList.get(i).columnName);
                    entity.setColumnValue(etText.getText().toString().trim());
                    insurance.pendingPolicies.add(entity);
                }
                // Date inputs get the dash conversion but no time suffix, unlike birthdays and
                // start dates.
                if (insurance.columnList.get(i).dataType.toLowerCase(Locale.CHINA).equals("date")) {
                    EditText etText = (EditText) insurance.inputContainer
                            .findViewWithTag(i).findViewById(R.id.ettext);
                    insurance.extraParams.put(insurance.columnList.get(i).columnId,
                            etText.getText().toString().trim()
                                    .replace("年", "-").replace("月", "-")
                                    .replace("日", ""));
                    entity.setColumnId(insurance.columnList.get(i).columnId);
                    entity.setColumnName(insurance.columnList.get(i).columnName);
                    entity.setColumnValue(etText.getText().toString().trim()
                            .replace("年", "-").replace("月", "-")
                            .replace("日", ""));
                    insurance.pendingPolicies.add(entity);
                }
                if (insurance.columnList.get(i).dataType.toLowerCase(Locale.CHINA).equals("picture")) {
                    // Only pictures already taken are included. Names use the column index, so
                    // columns 2 and 5 give picutre2 and picutre5.
                    if (!insurance.columnList.get(i).imagePath.equals("")) {
                        // Picture rows go to otherPolicies and never to pendingPolicies, so they
                        // are sent separately as picturejson.
                        ColumnEntry entity2 = new ColumnEntry();
                        entity2.setColumnId(insurance.columnList.get(i).columnId);
                        entity2.setColumnName("picutre" + i);
                        entity2.setColumnValue(insurance.columnList.get(i).imagePath);
                        insurance.otherPolicies.add(entity2);
                    }
                }

            }
            // needCheck must be exactly "Y" to go through the server check; any other value,
            // including "", opens ConfirmInsurance directly.
            if (insurance.needCheck.equals("Y")) {
                // Serialized at this point, so later changes to extraParams are not part of what
                // PolicyCheckThread receives.
                String json = JSON.toJSONString(insurance.extraParams);
                // Shown as cancelable, then setCancelable(false) leaves it impossible to dismiss
                // with the back key.
                insurance.progressDialog = ProgressDialog.show(insurance,
                        "校验数据", "校验中..请稍后....", true, true);
                insurance.progressDialog.setContentView(R.layout.progress);
                insurance.progressDialog.setCancelable(false);
                // The thread receives the activity and the JSON string, not the map itself.
                PolicyCheckThread thread = new PolicyCheckThread(insurance, json);
                // Nothing here dismisses the dialog; DynamicInsuranceCheckResultHandler closes it
                // when the check result arrives.
                thread.start();
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // checkjson is empty because no check ran on this path.
                bundle.putString("checkjson", "");
                bundle.putString("showtype", insurance.showType);
                bundle.putString("productname", insurance.planName);
                bundle.putString("coupon_use", insurance.couponFlag);
                bundle.putString("needcheck", insurance.needCheck);
                bundle.putString("area", insurance.areaCode);
                bundle.putString("img1", insurance.imageUrl);
                bundle.putString("maxclaimcount", insurance.maxClaimCount);
                bundle.putString("paramsJson", insurance.paramsJson);
                // Only this path sends startDate, endDate and back.
                bundle.putString("startDate", insurance.startDateParam);
                bundle.putString("endDate", insurance.endDateParam);
                bundle.putString("back", insurance.backParam);
                // The shown price is sent only when no coupon is set and premium is non-zero.
                // Otherwise "0" is sent.
                bundle.putString(
                        "totalprice",
                        (insurance.couponFlag.equals("") && Double
                                .parseDouble(insurance.premium) != 0) ? insurance.priceText
                                .getText().toString().trim() : "0");
                // On this path instonypolicyjson has no checkjson entry, unlike the check path.
                bundle.putString("instonypolicyjson",
                        JSON.toJSONString(insurance.extraParams));
                bundle.putString("baseinfojson",
                        JSON.toJSONString(insurance.pendingPolicies));
                bundle.putString("picturejson",
                        JSON.toJSONString(insurance.otherPolicies));
                intent.putExtras(bundle);
                intent.setClass(insurance, ConfirmInsurance.class);
                insurance.startActivityForResult(intent, 1);
                insurance.overridePendingTransition(
                        R.anim.in_from_right_normal,
                        R.anim.out_to_left_normal);
            }
        }

    }

    /**
     * dynamic insurance
     */
    final DynamicInsurance insurance;
}
