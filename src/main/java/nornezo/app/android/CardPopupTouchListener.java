/*
 * On touch-down, opens a dialog that lists the withdrawal screen's card records so the user can
 * pick one. A fresh adapter is built on each press, stored on the activity and filled from the
 * shared records list. The dialog is kept in alertDialog so other handlers can reach it.
 */
package nornezo.app.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import nornezo.android.tools.alert.VaccineDialogBuilder;
import nornezo.android.tools.pager.CardListAdapter;

class CardPopupTouchListener implements View.OnTouchListener {
	final InstonyWithDrawals withdrawals;
	CardPopupTouchListener(InstonyWithDrawals withdrawals){
		this.withdrawals=withdrawals;
	}
	 public boolean onTouch(View v, MotionEvent event) {
		    if(event.getAction()==MotionEvent.ACTION_DOWN){ 
		     LayoutInflater inflater = (LayoutInflater) withdrawals.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		     View popview = inflater.inflate(R.layout.vaccine_popupmenu, null);
		     ListView listView = (ListView) popview.findViewById(R.id.items);
		     
		     // A new adapter replaces the previous one each time the popup opens, so it shows the
		     // records as they are at that moment.
		     withdrawals.cardAdapter  = new CardListAdapter(withdrawals.getApplicationContext());
		     listView.setAdapter(withdrawals.cardAdapter);
		      
		     withdrawals.cardAdapter.setCard(withdrawals.records);
		     withdrawals.cardAdapter.notifyDataSetChanged();
		     VaccineDialogBuilder builder = new VaccineDialogBuilder(withdrawals);
		     builder.setContentView(popview);
		     withdrawals.alertDialog = builder.create();
		     withdrawals.alertDialog.show();
		     
		     // Key events go to the activity's keyListener. Item clicks go to
		     // CardPopupItemClickListener, which is bound to this listener.
		     popview.setOnKeyListener(withdrawals.keyListener);
		     listView.setOnItemClickListener(new CardPopupItemClickListener(this));
		    }
		 // Returning false leaves the event unconsumed, so other touch handling on the view still
		 // runs.
		 return false;
	}
}
