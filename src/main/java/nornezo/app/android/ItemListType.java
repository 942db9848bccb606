/*
 * Fastjson type token that carries List<InsurantInfo> as its generic type, so deserialization
 * yields typed InsurantInfo entries.
 */
package nornezo.app.android;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

import nornezo.android.data.InsurantInfo;

class ItemListType extends TypeReference<List<InsurantInfo>> {
    final ConfirmInsurance insurance;

    ItemListType(ConfirmInsurance confirmInsurance) {
        super();
        insurance = confirmInsurance;
    }
}
