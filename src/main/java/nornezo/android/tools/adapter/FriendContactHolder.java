/*
 * Caches a friend contact row's views, including nickname and name, so ContactAdapter rebinds
 * recycled rows without lookups.
 */
package nornezo.android.tools.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FriendContactHolder {
	final ContactAdapter adapter;
	TextView letterView, contactView, nicknameView, nameView, addView;
	ImageView photoView;

	FriendContactHolder(ContactAdapter adapter) {
		this.adapter = adapter;
	}
}
