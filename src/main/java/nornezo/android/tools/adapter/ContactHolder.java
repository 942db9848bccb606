/*
 * Caches a non-friend contact row's views in its tag, so ContactAdapter rebinds recycled rows
 * without findViewById.
 */
package nornezo.android.tools.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactHolder {
	TextView letterView, contactView, addView;// tv_letter, contact, addcontact
	ImageView photoView;// phone
	final ContactAdapter adapter;

	ContactHolder(ContactAdapter adapter) {
		this.adapter = adapter;
	}
}
