package nornezo.android.tools.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one insured-person row's child views, stored as the row's tag.
 */
public class InsurantViewHolder {
	public ImageView sexImage;
	public TextView nameText;
	public TextView birthdayText;
	public TextView documentText;
	public TextView deleteView;
	public RelativeLayout rowLayout;
}
