/*
 * Opens SelectInsurancePeople for a result with request code 4. It passes the maximum insured
 * count and the already chosen insured people as a JSON array.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;

/**
 * 选择被保人
 */
class SelectPeopleClickListener implements View.OnClickListener {
    final DynamicInsurance insurance;

    SelectPeopleClickListener(DynamicInsurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("maxinsurantcount", this.insurance.maxInsurantCount);
        // An empty list is sent as the literal "[]". Otherwise fastjson serializes insurantList,
        // so the receiver gets a JSON array either way.
        if (this.insurance.insurantList.size() > 0) {
            bundle.putString("peopleJson",
                    JSON.toJSONString(this.insurance.insurantList));
        } else {
            bundle.putString("peopleJson", "[]");
        }
        intent.putExtras(bundle);
        intent.setClass(this.insurance, SelectInsurancePeople.class);
        this.insurance
                .startActivityForResult(
                        intent,
                        4);
        // The slide transition is applied after startActivityForResult, matching the other screens
        // this activity opens.
        this.insurance.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
    }
}
