/*
 * A TypeReference subclass whose generic superclass carries List<ColumnEntry>, so fastjson can
 * parse a JSON array into ColumnEntry items.
 */
package nornezo.app.android;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

import nornezo.android.data.ColumnEntry;

class PictureItemListType extends TypeReference<List<ColumnEntry>> {
    final ConfirmInsurance insurance;

    PictureItemListType(ConfirmInsurance confirmInsurance) {
        super();
        insurance = confirmInsurance;
    }
}
