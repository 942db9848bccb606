/*
 * On a row tap, serializes the InsurantItem at the stored position to JSON with fastjson and sends
 * it to the adapter's handler under "peopleJson". The item is read from the adapter's list at
 * click time, not when the row was bound.
 */
package nornezo.android.tools.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;

class InsurantDetailClickListener implements View.OnClickListener{
	final InsurantAdapter adapter;
	private final int position;
	
	InsurantDetailClickListener(InsurantAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}
	
	@Override
	public void onClick(View v) {
		Message m= new Message();
		Bundle data = new Bundle();
		data.putString("peopleJson", JSON.toJSONString(adapter.insurants.get(position)));
		m.setData(data);
		adapter.handler.sendMessage(m);
	}

}
