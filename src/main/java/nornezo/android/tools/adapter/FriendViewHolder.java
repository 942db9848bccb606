/*
 * Groups one friend row's add label, nickname text and head image views in public fields.
 */
package nornezo.android.tools.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class FriendViewHolder{
	public TextView addView;
	public TextView nicknameView;
	public ImageView headImage;
}
