/*
 * Holds the name TextView of one vaccine row, along with a reference to its VaccineListAdapter.
 */
package nornezo.android.tools.pager;

import android.widget.TextView;

class VaccineViewHolder {

	TextView nameView;
	final VaccineListAdapter adapter;

	VaccineViewHolder(VaccineListAdapter instance) {
		this.adapter = instance;
	}
}
