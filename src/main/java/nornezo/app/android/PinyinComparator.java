/*
 * Orders contacts by the upper-cased pinyin of their names, so the names sort alphabetically by
 * reading.
 */
package nornezo.app.android;

import java.util.Comparator;

class PinyinComparator implements Comparator<ContactInfo> {
    final ContactActivity activity;

    PinyinComparator(ContactActivity contactActivity) {
        activity = contactActivity;
    }

    @Override
    public int compare(ContactInfo contactInfo, ContactInfo contactInfo2) {
        int i = 0;
        try {
            String name1 = PinyinUtils.getPingYin(contactInfo.getName()).toUpperCase();
            String name2 = PinyinUtils.getPingYin(contactInfo2.getName()).toUpperCase();
            // Any exception during the conversion makes the pair compare as equal and return 0.
            i = name1.compareTo(name2);
        } catch (Exception ex) {
        }
        return i;
    }
}
