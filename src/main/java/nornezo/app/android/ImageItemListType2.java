package nornezo.app.android;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

import nornezo.android.data.ColumnEntry;

class ImageItemListType2 extends TypeReference<List<ColumnEntry>> {
    final ConfirmInsurance insurance;

    ImageItemListType2(ConfirmInsurance confirmInsurance) {
        super();
        insurance = confirmInsurance;
    }
}
