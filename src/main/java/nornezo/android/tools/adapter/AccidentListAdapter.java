/*
 * Fills recycled listaccident rows from a list of AccountInfo, showing each item's account and
 * type. A null list counts as empty for both the count and item lookups.
 */
package nornezo.android.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import nornezo.android.data.AccountInfo;
import nornezo.app.android.R;

public class AccidentListAdapter extends BaseAdapter {

	private Context context;
	private List<AccountInfo> accidents;

	public AccidentListAdapter(Context context) {
		this.context = context;
	}

	public List<AccountInfo> getAccident() {
		return accidents;
	}

	/**
	 * Replaces the reference only; the adapter does not call notifyDataSetChanged itself.
	 */
	public void setAccident(List<AccountInfo> accidents) {
		this.accidents = accidents;
	}

	@Override
	public int getCount() {
		return accidents == null ? 0 : accidents.size();
	}

	@Override
	public Object getItem(int position) {
		return accidents == null ? null : accidents.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an item's id changes if earlier items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewgroup) {
		AccidentListHolder holder;
		// A fresh row is inflated with a null parent and its two TextViews are kept in an
		// AccidentListHolder stored as the tag. Recycled rows fetch that holder rather than
		// searching the view tree.
		if (convertView == null) {
			holder = new AccidentListHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listaccident, null);
			holder.acountText = (TextView) convertView.findViewById(
					R.id.text1);
			holder.typeText = (TextView) convertView.findViewById(R.id.text2);
			convertView.setTag(holder);
		} else {
			holder = (AccidentListHolder) convertView.getTag();
		}
		// Only positions below getCount are requested, so the list is non-null here.
		holder.acountText.setText(accidents.get(i).getAcount());
		holder.typeText.setText(accidents.get(i).getType());
		return convertView;
	}

}
