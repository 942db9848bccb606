/*
 * Row tag for LinkFriendAdapter, caching the add, nickname and head views.
 */
package nornezo.android.tools.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class LinkFriendHolder {
	public TextView addView, nicknameView;// 添加, 昵称
	public ImageView headView;// 头像
}
