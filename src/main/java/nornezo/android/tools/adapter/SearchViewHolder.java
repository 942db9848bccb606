/*
 * Groups one search result row's add label, nickname text and head image views in public fields.
 */
package nornezo.android.tools.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class SearchViewHolder {
	public TextView addView;
	public TextView nicknameView;
	public ImageView headView;
}
