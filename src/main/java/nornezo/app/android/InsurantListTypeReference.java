/*
 * Subclassing keeps List<InsurantItem> in the generic superclass, where fastjson reads it at
 * runtime. The insurance field is stored as given.
 */
package nornezo.app.android;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

import nornezo.android.data.InsurantItem;

/**
 * Lets fastjson read the "peopleJson" that SelectInsurancePeople returns as a list of insurants.
 */
class InsurantListTypeReference extends TypeReference<List<InsurantItem>> {
	final DynamicInsurance insurance;

	InsurantListTypeReference(DynamicInsurance insurance) {
		this.insurance = insurance;
	}
}
