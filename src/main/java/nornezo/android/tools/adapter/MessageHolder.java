/*
 * Row tag for MessageAdapter, caching each message row's six child views so recycling skips
 * findViewById.
 */
package nornezo.android.tools.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class MessageHolder {
	public ImageView headView;
	public TextView nicknameView;
	public ImageView statusView;
	public TextView titleView;
	public TextView dateView;
	public TextView readStatusView;
}
