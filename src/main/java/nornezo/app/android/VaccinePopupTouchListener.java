/*
 * On a touch-down, builds a popup that lists the activity's planOptions through a new
 * VaccineListAdapter and shows it as the activity's alertDialog. It wires row taps to
 * VaccineItemClickListener. That listener reads planOptions and dismisses alertDialog, so both
 * fields must stay in place while the popup is open.
 */
package nornezo.app.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import nornezo.android.tools.alert.VaccineDialogBuilder;
import nornezo.android.tools.pager.VaccineListAdapter;

class VaccinePopupTouchListener implements View.OnTouchListener {
    final DynamicInsurance insurance;

    VaccinePopupTouchListener(DynamicInsurance insurance) {
        this.insurance = insurance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            LayoutInflater inflater = (LayoutInflater) this.insurance
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View menuView = inflater.inflate(R.layout.vaccine_popupmenu, null);
            ListView pageList = (ListView) menuView.findViewById(R.id.items);
            // A fresh adapter replaces pageTool on each touch-down, so nothing carries over from
            // an earlier popup.
            this.insurance.pageTool = new VaccineListAdapter(this.insurance
                    .getApplicationContext());
            pageList.setAdapter(this.insurance.pageTool);
            // The adapter gets the same planOptions list that item clicks index into, which keeps
            // the positions aligned.
            this.insurance.pageTool.setVaccine(this.insurance.planOptions);
            this.insurance.pageTool.notifyDataSetChanged();
            VaccineDialogBuilder vdb = new VaccineDialogBuilder(
                    this.insurance);
            vdb.setContentView(menuView);
            this.insurance.alertDialog = vdb.create();
            this.insurance.alertDialog.show();
            // The activity's keyListener is attached to the inflated menu view, so key presses
            // there reach it.
            menuView.setOnKeyListener(this.insurance.keyListener);
            pageList
                    .setOnItemClickListener(new VaccineItemClickListener(this));
        }
        // A new popup is built on every touch-down. Returning false leaves the event unconsumed.
        return false;
    }
}
