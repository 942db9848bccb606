/*
 * Fastjson type token that carries List<ColumnEntry> as its generic type, so parsing yields typed
 * entries instead of raw maps.
 */
package nornezo.app.android;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

import nornezo.android.data.ColumnEntry;

class ImageItemListType extends TypeReference<List<ColumnEntry>> {
    final ConfirmInsurance insurance;

    ImageItemListType(ConfirmInsurance confirmInsurance) {
        super();
        insurance = confirmInsurance;
    }
}
