/*
 * Feeds a ListView of ContactInfo rows grouped under first-letter headers, with two row layouts
 * chosen by whether the contact's isFriend value is "Y". getView inflates a row and caches a
 * FriendContactHolder or ContactHolder in its tag on first use, and later reuses the holder found
 * in the tag. It shows the letter header only where a row's key letter differs from the row above,
 * then sets the add label, the name and the photo. getSectionForPosition scans for the first row
 * whose key starts with a given letter. The list comes in through setContacts and is held by
 * reference.
 */
package nornezo.android.tools.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nornezo.app.android.ContactInfo;
import nornezo.app.android.PinyinUtils;
import nornezo.app.android.R;

public class ContactAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Stays null until setContacts. getCount then reports 0, but getItemViewType and getView index
	 * it directly and need it set.
	 */
	private List<ContactInfo> contacts;

	public ContactAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Returns the upper-cased first character of PinyinUtils.getPingYin for the name, used as the
	 * group key; a null name yields null rather than a letter.
	 */
	private String firstLetter(String name) {
		if (name == null)
			return null;
		return PinyinUtils.getPingYin(name).substring(0, 1).toUpperCase();
	}

	public List<ContactInfo> getContacts() {
		return contacts;
	}

	@Override
	public int getCount() {
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts == null ? null : contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when the list is reordered.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is a contact whose isFriend is "Y", type 1 is any other value; both values must
		// stay below getViewTypeCount.
		return contacts.get(position).getIsFriend().equals("Y") ? 0 : 1;
	}

	/**
	 * Returns the index of the first contact whose getPingYin key starts with ch, or -1 when the
	 * list is unset or nothing matches. Example: keys Adam, Bo, Ben with ch 'B' return 1.
	 */
	public int getSectionForPosition(char ch) {
		if (contacts == null)
			return -1;

		for (int i = 0; i < contacts.size(); i++) {
			String name = PinyinUtils.getPingYin(contacts.get(i).getName());
			// Contacts whose key is empty are skipped, so charAt(0) is never called on an empty
			// string.
			if (TextUtils.isEmpty(name))
				continue;

			// The key is upper-cased before comparing, so a lowercase letter passed as ch does not
			// match a letter key.
			char c = name.toUpperCase().charAt(0);
			if (c == ch)
				return i;
		}

		return -1;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendContactHolder holder1 = null;
		ContactHolder holder2 = null;
		if (convertView == null) {
			// The row type decides both the layout inflated and the holder class stored in the
			// tag; the recycled branch below casts the tag by the same type.
			if (getItemViewType(position) == 0) {
				holder1 = new FriendContactHolder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.contact_list_item1, null);
				holder1.letterView = (TextView) convertView.findViewById(R.id.tv_letter);
				holder1.contactView = (TextView) convertView.findViewById(R.id.contact);
				holder1.photoView = (ImageView) convertView.findViewById(R.id.phone);
				holder1.nicknameView = (TextView) convertView.findViewById(R.id.nickname);
				holder1.nameView = (TextView) convertView.findViewById(R.id.name);
				holder1.addView = (TextView) convertView.findViewById(R.id.addcontact);

				// 首字母变化时显示分组字母
				if (position == 0) {
					// Example: rows keyed A, A, B show the letter on rows 0 and 2 and hide it on
					// row 1; two null keys count as equal, so the second is hidden.
					holder1.letterView.setVisibility(View.VISIBLE);
					holder1.letterView.setText(firstLetter(contacts.get(position).getName()));
				} else if (TextUtils.equals(firstLetter(contacts.get(position - 1).getName()),
						firstLetter(contacts.get(position).getName()))) {
					holder1.letterView.setVisibility(View.GONE);
				} else {
					holder1.letterView.setVisibility(View.VISIBLE);
					holder1.letterView.setText(firstLetter(contacts.get(position).getName()));
				}

				// 添加 未添加
				if (contacts.get(position).getIsFriend().equals("Y")) {
					holder1.addView.setText("已添加");
					holder1.addView.setTextColor(Color.GRAY);
					// The name view of a friend row shows the contact's nickname, while
					// contactView below shows the name.
					holder1.nameView.setText(contacts.get(position).getNickName());
				} else {
					holder1.contactView.setGravity(Gravity.CENTER_VERTICAL);
					holder1.addView.setTextColor(Color.WHITE);
					holder1.addView.setText("添加");
					holder1.addView.setBackgroundResource(R.drawable.addcontact);
				}
				holder1.contactView.setText(contacts.get(position).getName());
				holder1.photoView.setImageBitmap(contacts.get(position).getPhoto());
				// Storing the holder in the tag lets a recycled row skip the findViewById calls.
				convertView.setTag(holder1);
			} else {
				holder2 = new ContactHolder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.contact_list_item, null);
				holder2.letterView = (TextView) convertView.findViewById(R.id.tv_letter);
				holder2.contactView = (TextView) convertView.findViewById(R.id.contact);
				holder2.photoView = (ImageView) convertView.findViewById(R.id.phone);
				holder2.addView = (TextView) convertView.findViewById(R.id.addcontact);

				// 首字母变化时显示分组字母
				if (position == 0) {
					holder2.letterView.setVisibility(View.VISIBLE);
					holder2.letterView.setText(firstLetter(contacts.get(position).getName()));
				} else if (TextUtils.equals(firstLetter(contacts.get(position - 1).getName()),
						firstLetter(contacts.get(position).getName()))) {
					holder2.letterView.setVisibility(View.GONE);
				} else {
					holder2.letterView.setVisibility(View.VISIBLE);
					holder2.letterView.setText(firstLetter(contacts.get(position).getName()));
				}

				// 添加 未添加
				if (contacts.get(position).getIsFriend().equals("Y")) {
					holder2.addView.setText("已添加");
					holder2.addView.setTextColor(Color.GRAY);
				} else {
					holder2.contactView.setGravity(Gravity.CENTER_VERTICAL);
					holder2.addView.setTextColor(Color.WHITE);
					holder2.addView.setText("添加");
					holder2.addView.setBackgroundResource(R.drawable.addcontact);
				}
				holder2.contactView.setText(contacts.get(position).getName());
				holder2.photoView.setImageBitmap(contacts.get(position).getPhoto());
				convertView.setTag(holder2);
			}
		} else {
			// ListView hands back a recycled row only for the view type it was created with,
			// because getViewTypeCount reports two types, so the tag can be cast to the matching
			// holder.
			switch (getItemViewType(position)) {
			case 0:
				holder1 = (FriendContactHolder) convertView.getTag();

				// 首字母变化时显示分组字母
				if (position == 0) {
					holder1.letterView.setVisibility(View.VISIBLE);
					holder1.letterView.setText(firstLetter(contacts.get(position).getName()));
				} else if (TextUtils.equals(firstLetter(contacts.get(position - 1).getName()),
						firstLetter(contacts.get(position).getName()))) {
					holder1.letterView.setVisibility(View.GONE);
				} else {
					holder1.letterView.setVisibility(View.VISIBLE);
					holder1.letterView.setText(firstLetter(contacts.get(position).getName()));
				}

				// 添加 未添加
				if (contacts.get(position).getIsFriend().equals("Y")) {
					holder1.addView.setText("已添加");
					holder1.addView.setTextColor(Color.GRAY);
					holder1.nameView.setText(contacts.get(position).getNickName());
				} else {
					holder1.contactView.setGravity(Gravity.CENTER_VERTICAL);
					holder1.addView.setTextColor(Color.WHITE);
					holder1.addView.setText("添加");
					holder1.addView.setBackgroundResource(R.drawable.addcontact);
				}
				holder1.contactView.setText(contacts.get(position).getName());
				holder1.photoView.setImageBitmap(contacts.get(position).getPhoto());
				break;
			case 1:
				holder2 = (ContactHolder) convertView.getTag();

				// 首字母变化时显示分组字母
				if (position == 0) {
					holder2.letterView.setVisibility(View.VISIBLE);
					holder2.letterView.setText(firstLetter(contacts.get(position).getName()));
				} else if (TextUtils.equals(firstLetter(contacts.get(position - 1).getName()),
						firstLetter(contacts.get(position).getName()))) {
					holder2.letterView.setVisibility(View.GONE);
				} else {
					holder2.letterView.setVisibility(View.VISIBLE);
					holder2.letterView.setText(firstLetter(contacts.get(position).getName()));
				}

				// 添加 未添加
				if (contacts.get(position).getIsFriend().equals("Y")) {
					holder2.addView.setText("已添加");
					holder2.addView.setTextColor(Color.GRAY);
				} else {
					holder2.contactView.setGravity(Gravity.CENTER_VERTICAL);
					holder2.addView.setTextColor(Color.WHITE);
					holder2.addView.setText("添加");
					holder2.addView.setBackgroundResource(R.drawable.addcontact);
				}
				holder2.contactView.setText(contacts.get(position).getName());
				holder2.photoView.setImageBitmap(contacts.get(position).getPhoto());
				break;
			}

		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values from getItemViewType so ListView keeps a
		// separate recycling pool for each layout.
		return 2;
	}

	public void setContacts(List<ContactInfo> contacts) {
		this.contacts = contacts;
	}
}
