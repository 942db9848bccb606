/*
 * Fills recycled withdrawals_list_item rows from a list of WithdrawalRecord, showing each record's
 * creation time, balance and status. A null list gives zero rows and a null item.
 */
package nornezo.android.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import nornezo.android.data.WithdrawalRecord;
import nornezo.app.android.R;

public class ClaimAdapter extends BaseAdapter {

	private Context context;
	private List<WithdrawalRecord> claims;

	public ClaimAdapter(Context context) {
		this.context = context;
	}

	public List<WithdrawalRecord> getClaim() {
		return claims;
	}

	/**
	 * Stores the reference as given and does not call notifyDataSetChanged.
	 */
	public void setClaim(List<WithdrawalRecord> claims) {
		this.claims = claims;
	}

	@Override
	public int getCount() {
		return claims == null ? 0 : claims.size();
	}

	@Override
	public Object getItem(int position) {
		return claims == null ? null : claims.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids shift when records are inserted or removed.
		return position;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewgroup) {
		ClaimHolder holder;
		// A new row is inflated with a null parent, and its three TextViews and one EditText are
		// cached in a ClaimHolder set as the tag. Recycled rows reuse that holder.
		if (convertView == null) {
			holder = new ClaimHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.withdrawals_list_item, null);
			holder.dateText = (TextView) convertView.findViewById(
					R.id.date);
			holder.balanceText = (TextView) convertView.findViewById(R.id.balance);
			holder.statusText = (TextView) convertView.findViewById(R.id.status);
			holder.arrowEdit = (EditText) convertView.findViewById(R.id.etarrow);
			convertView.setTag(holder);
		} else {
			holder = (ClaimHolder) convertView.getTag();
		}
		// Only positions below getCount reach here, so claims is non-null.
		holder.dateText.setText(claims.get(i).getCreatetime());
		holder.balanceText.setText(claims.get(i).getBalance());
		holder.statusText.setText(claims.get(i).getStatus());
		// Clears the arrow field on every bind, so a recycled row never keeps text from the record
		// it showed before.
		holder.arrowEdit.setText("");
		return convertView;
	}

}
