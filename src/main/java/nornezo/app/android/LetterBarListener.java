/*
 * Maps a letter from the side index bar to a list row and scrolls the friend list to that row.
 */
package nornezo.app.android;

import nornezo.android.tools.headlistview.OnSectionItemClickListener;

/**
 * A touched letter scrolls the picker to the first friend under it. letterLabels holds the
 * sections the indexer was built with, so the letter's index there is its section.
 */
class LetterBarListener implements OnSectionItemClickListener {
	final SelectFriendList list;

	LetterBarListener(SelectFriendList list) {
		this.list = list;
	}

	@Override
	public void onItemClick(String currentSection) {
		// A null letter, or an adapter not yet built, is ignored.
		if (currentSection == null || list.sectionAdapter == null)
			return;
		// Linear search by string equality; a letter that is not in letterLabels does nothing. For
		// example, labels {A, B, C} and "B" give section 1.
		for (int i = 0; i < list.letterLabels.length; i++) {
			if (list.letterLabels[i].equals(currentSection)) {
				int position = list.sectionAdapter.getPositionForSection(i);
				// -1 means no row for that section, so the list stays where it is.
				if (position != -1)
					list.friendListView.setSelection(position);
				return;
			}
		}
	}
}
