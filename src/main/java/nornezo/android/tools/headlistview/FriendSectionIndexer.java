/*
 * Turns per-section row counts into starting rows once, in the constructor, and answers both
 * lookups from that prefix-sum array. count is the total number of rows the sections cover.
 */
package nornezo.android.tools.headlistview;

import android.widget.SectionIndexer;

/**
 * Sections are the index letters; counts holds how many friends each letter has, in the same
 * order. Example: sections {"*","A","B"} with counts {2,0,3} start at rows 0, 2 and 2.
 */
public class FriendSectionIndexer implements SectionIndexer {
    private final String[] sections;
    private final int[] positions;
    /**
     * The sum of all counts. Positions at or past it belong to no section.
     */
    private final int count;

    public FriendSectionIndexer(String[] sections, int[] counts) {
        this.sections = sections;
        this.positions = new int[counts.length];
        // A running total, so each section starts where the sections before it end.
        int position = 0;
        for (int i = 0; i < counts.length; i++) {
            positions[i] = position;
            position += counts[i];
        }
        this.count = position;
    }

    @Override
    public Object[] getSections() {
        // Returns the array itself, so callers share it.
        return sections;
    }

    /**
     * -1 for a section outside the list, which tells the adapters there is no next section.
     */
    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= sections.length)
            return -1;
        return positions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= count)
            return -1;
        // The last section starting at or before the position; empty sections are skipped over.
        int section = 0;
        // Scans every start. With starts {0,2,2} and count 5, position 1 gives section 0 and
        // position 3 gives section 2, because sections 1 and 2 both start at 2 and the later one
        // wins.
        for (int i = 0; i < positions.length; i++) {
            if (positions[i] <= position)
                section = i;
        }
        return section;
    }
}
