/*
 * Scrolls the friend list to the first row of a tapped section label; a null label is ignored.
 */
package nornezo.app.android;

import nornezo.android.tools.headlistview.OnSectionItemClickListener;

class SectionItemClickListener implements OnSectionItemClickListener {
    final FriendList friendList;

    SectionItemClickListener(FriendList friendList) {
        this.friendList = friendList;
    }

    @Override
    public void onItemClick(String currentSection) {
        if (currentSection != null) {
            // The label becomes an index in sectionLetters, then a list position; a position of -1
            // leaves the list where it is.
            int lastCIndex = friendList.sectionLetters.indexOf(currentSection);
            int group = friendList.sectionIndexer.getPositionForSection(lastCIndex);
            if (group != -1) {
                friendList.friendListView.setSelection(group);
            }
        }
    }
}
