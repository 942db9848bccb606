/*
 * Runs on the UI thread when InsurantAdapter reports a tapped row. It rebuilds the person from the
 * "peopleJson" text with fastjson and copies the fields into the extras before openPerson starts
 * the detail form and closes the list.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;

import nornezo.android.data.InsurantItem;

/**
 * A tapped row: AddInsuredPeople's detail mode (type 2) with the extras it reads.
 */
class InsurancePeopleListDetailHandler extends Handler {
	final InsurancePeopleList owner;

	InsurancePeopleListDetailHandler(InsurancePeopleList owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		InsurantItem person = JSON.parseObject(msg.getData().getString("peopleJson"), InsurantItem.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 2);
		// The id is the stapinsurantid that showPeople read with optString, so it can be an empty
		// string.
		bundle.putString("id", person.getStapinsurantid());
		bundle.putString("name", person.getName());
		bundle.putString("gender", person.getGender());
		bundle.putString("birthday", person.getBirthday());
		bundle.putString("idtp", person.getDocumentType());
		bundle.putString("documentnumber", person.getDocumentNumber());
		owner.openPerson(bundle);
	}
}
