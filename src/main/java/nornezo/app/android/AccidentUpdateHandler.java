/*
 * Reacts to a message by first calling checkBuyPolicy, then copying three strings from the message
 * bundle into the activity's three text views. It then points each of the activity's three list
 * adapters at its list and refreshes it.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

class AccidentUpdateHandler extends Handler {
    final DynamicInsurance insurance;

    AccidentUpdateHandler(DynamicInsurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public void handleMessage(Message msg) {
        this.insurance.checkBuyPolicy();
        // The keys htv1, mtv1 and btv1 feed the hot, main and bottom text views in that order. A
        // missing key makes getString return null.
        String text1 = msg.getData().getString("htv1");
        String text2 = msg.getData().getString("mtv1");
        String text3 = msg.getData().getString("btv1");
        this.insurance.hotText1.setText(text1);
        this.insurance.mainText1.setText(text2);
        this.insurance.bottomText1.setText(text3);
        // Each adapter is re-pointed at its list and refreshed.
        this.insurance.accidentAdapter
                .setAccident(this.insurance.coverageList);
        this.insurance.accidentAdapter.notifyDataSetChanged();
        this.insurance.personAdapter
                .setAccident(this.insurance.personList);
        this.insurance.personAdapter.notifyDataSetChanged();
        this.insurance.noticeAdapter
                .setAccident(this.insurance.noticeList);
        this.insurance.noticeAdapter.notifyDataSetChanged();
    }
}
