/*
 * Collects the ticked items from the owner's people list in list order. The accepted selection is
 * serialized with fastjson as a JSON array.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import nornezo.android.data.InsurantItem;
import nornezo.android.utils.Utils;

/**
 * 确定: the ticked people go back to the caller as "peopleJson" with result 4. Nobody ticked, or
 * more than the limit each item carries, keeps the screen open with a toast.
 */
class InsurancePeopleOkClickListener implements View.OnClickListener {
	final SelectInsurancePeople owner;

	InsurancePeopleOkClickListener(SelectInsurancePeople owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		List<InsurantItem> selected = new ArrayList<InsurantItem>();
		for (InsurantItem item : owner.people) {
			if (item.getIsSelected()) {
				selected.add(item);
			}
		}
		if (selected.size() == 0) {
			Utils.GetToastView(owner, "请选择被保险人");
			return;
		}
		// The limit comes from the first ticked item, and a non-numeric value throws
		// NumberFormatException. For example, with a limit of "2" and three ticked, the toast
		// names 2 and nothing is returned.
		int maxCount = Integer.parseInt(selected.get(0).getMaxInsurantCount());
		if (selected.size() > maxCount) {
			Utils.GetToastView(owner, "最多只能选择" + maxCount + "位被保险人");
			return;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("peopleJson", JSON.toJSONString(selected));
		intent.putExtras(bundle);
		// The result is set before closeActivity so that it is in place when the screen finishes.
		owner.setResult(4, intent);
		owner.closeActivity();
	}
}
