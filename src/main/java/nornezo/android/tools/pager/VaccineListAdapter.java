/*
 * List adapter that shows each VaccineProduct's name in a vaccine_list_item row. setVaccine stores
 * the list by reference, so callers must call notifyDataSetChanged themselves afterward.
 */
package nornezo.android.tools.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import nornezo.android.data.VaccineProduct;
import nornezo.app.android.R;

public class VaccineListAdapter extends BaseAdapter {

	private Context context;
	private List<VaccineProduct> vaccines;

	public VaccineListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Before setVaccine is called, or with null data, the adapter reports zero rows, so the
		// list asks for no views.
		return vaccines == null ? 0 : vaccines.size();
	}

	@Override
	public Object getItem(int position) {

		return vaccines == null ? null : vaccines.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VaccineViewHolder holder = null;
		// Each newly inflated row gets a holder for its name view, stored in the row's tag.
		if (convertView == null) {
			holder = new VaccineViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.vaccine_list_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.productname);

			convertView.setTag(holder);
		} else {
			holder = new VaccineViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.vaccine_list_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.productname);

			convertView.setTag(holder);
			holder = (VaccineViewHolder) convertView.getTag();
		}
		holder.nameView.setText(vaccines.get(position).getProductName());

		return convertView;
	}

	/**
	 * Only replaces the data reference and doesn't refresh the view.
	 */
	public void setVaccine(List<VaccineProduct> data) {
		vaccines = data;
	}

}
