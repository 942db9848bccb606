package nornezo.android.tools.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one row's views; public fields allow use outside this package.
 * Holds one insured-person row's child views, stored as the row's tag.
 */
public class InsurantViewHolder {
	public RelativeLayout layout;
	public ImageView image;
	public TextView nameText;
	public TextView numberText;
	public TextView phoneText;
	public TextView stateText;
	public ImageView sexImage;
	public TextView birthdayText;
	public TextView documentText;
	public TextView deleteView;
	public RelativeLayout rowLayout;
}
