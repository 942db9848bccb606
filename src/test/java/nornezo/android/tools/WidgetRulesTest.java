/*
 * Drives the project's custom views with synthetic touch events after laying them out at fixed
 * sizes. LockPatternView's strokes reach its listener as cell lists that PatternStorage writes out
 * and checks. XListView's pulls and footer clicks reach its listener, and BladeView reports the
 * letter under the finger. FriendSectionIndexer's mapping between sections and rows is checked
 * with hand-made counts. laidOut has to run before stroke, because each view works out the touched
 * cell, header or letter from its measured size.
 */
package nornezo.android.tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nornezo.android.tools.headlistview.BladeView;
import nornezo.android.tools.headlistview.FriendSectionIndexer;
import nornezo.android.tools.lock.LockPatternView;
import nornezo.android.tools.lock.PatternCell;
import nornezo.android.tools.lock.PatternStorage;
import nornezo.android.tools.xlistview.XListView;
import nornezo.android.tools.xlistview.XListViewListener;
import nornezo.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the project's widgets that the screens' jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void settings() { StandInServer.loadSettings(0); } // PatternStorage's keys

    /**
     * Measures with EXACTLY specs so the view takes exactly width by height, then places it at the
     * origin. A view never attached to a window gets no size any other way.
     */
    private static <V extends View> V laidOut(V view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    /** Touches the view at each point in turn: down at the first, up at the last, moves between. */
    private static void stroke(View view, float... xy) {
        // Each pair of numbers is one point, and its index doubles as the event time, so times
        // rise through the stroke. With only two points there is no move at all.
        for (int i = 0; i < xy.length; i += 2) {
            // The last point is always an up. Strokes therefore repeat their final point, so the
            // view sees a move to it before the release.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, xy[i], xy[i + 1], 0));
        }
    }

    /** Lets the list's scroller finish sliding the header or footer back, as drawing would. */
    private static void settle(XListView list) { SystemClock.sleep(1000); list.computeScroll(); }

    @Test
    public void aDrawnPatternReachesTheListenerAndOnlyTheStoredOneChecksOut() {
        List<List<PatternCell>> drawn = new ArrayList<List<PatternCell>>();
        // Dividing 300 px into a 3 by 3 grid gives 100 px cells, so points at 50, 150 and 250 are
        // cell centres.
        LockPatternView view = laidOut(new LockPatternView(context), 300, 300); // cells 100 px
        view.setOnPatternListener(drawn::add);
        stroke(view, 50, 50, 150, 50, 250, 50, 250, 150, 250, 250); // top row, then down the right
        // Only cells 0 and 8 are touched; cell 4 lies on the line between them and is added by the
        // view.
        stroke(view, 50, 50, 250, 250); // a diagonal takes the centre point it crosses
        stroke(view, 250, 250, 250, 150, 250, 50, 150, 50, 50, 50); // the first one backwards
        // as PatternStorage writes them, a cell being row * 3 + column
        assertEquals("[0, 1, 2, 5, 8]", PatternStorage.patternToString(drawn.get(0)));
        assertEquals("[0, 4, 8]", PatternStorage.patternToString(drawn.get(1)));
        assertEquals("[8, 5, 2, 1, 0]", PatternStorage.patternToString(drawn.get(2)));

        PatternStorage storage = new PatternStorage(context);
        storage.saveLockPattern(drawn.get(0));
        // checkPattern answers 1 for the stored pattern and 0 otherwise.
        assertEquals(1, storage.checkPattern(drawn.get(0)));
        assertEquals(0, storage.checkPattern(drawn.get(1)));
        assertEquals(0, storage.checkPattern(drawn.get(2))); // same points, other order
    }

    @Test
    public void xListViewRefreshesOnAFullPullAndLoadsMoreOncePerPage() {
        final int[] calls = new int[2]; // onRefresh, onLoadMore
        XListView list = new XListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                new String[] {"a", "b", "c"}));
        // Loading more must be enabled for the footer and the pull-up to respond.
        list.setPullLoadEnable(true);
        list.setXListViewListener(new XListViewListener() {
            public void onRefresh() { calls[0]++; } public void onLoadMore() { calls[1]++; } });
        laidOut(list, 480, 800);
        stroke(list, 100, 10, 100, 60, 100, 60); // 50 px / 1.8 stays short of the 60 px header
        // Lets the partly opened header slide shut, so the next pull starts from a closed header.
        settle(list);
        assertEquals(0, calls[0]);
        stroke(list, 100, 10, 100, 110, 100, 210, 100, 210); // 200 px / 1.8 passes it
        // The refresh fires on release, once the stretched header has passed its full height.
        assertEquals(1, calls[0]);
        list.stopRefresh(); // the header slides shut
        settle(list);

        // Three short rows fit within 800 px, so the footer is laid out as the list's last child.
        View footer = list.getChildAt(list.getChildCount() - 1);
        footer.performClick();
        footer.performClick(); // still loading: no second page asked for
        // A second click while the first load has not been stopped asks for nothing.
        assertEquals(1, calls[1]);
        // stopLoadMore resets the footer so that a pull-up can load again.
        list.stopLoadMore();
        stroke(list, 100, 500, 100, 400, 100, 300, 100, 300); // pulled up 200 px
        assertEquals(2, calls[1]);
        list.stopLoadMore();
        list.setPullLoadEnable(false); // the last page: the footer no longer loads
        footer.performClick();
        // With pull loading disabled, a click on the same footer no longer calls onLoadMore.
        assertEquals(2, calls[1]);
    }

    @Test
    public void theLetterBarSelectsTheTouchedSectionAndTheIndexerFindsItsFirstRow() {
        List<String> touched = new ArrayList<String>();
        BladeView bar = laidOut(new BladeView(context), 30, 280);
        // The bar divides its 280 px height among the letters: four letters give 70 px bands. So y
        // 80 and 120 land on B (70 to 140), y 150 on Z (140 to 210) and y 10 on "*".
        bar.letters = new String[] {"*", "B", "Z", "#"}; // FriendList shows only its sections: 70 px each
        bar.setOnItemClickListener(touched::add);
        stroke(bar, 15, 80, 15, 120, 15, 150, 15, 150); // B, still B, then Z
        stroke(bar, 15, 10, 15, 10);
        // B is reported once, although it was touched at two points: the listener hears only a
        // change of letter.
        assertEquals(Arrays.asList("B", "Z", "*"), touched);

        String letters = "*ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
        int[] counts = new int[letters.length()];
        counts[0] = 2; counts[letters.indexOf("B")] = 3; counts[letters.indexOf("Z")] = 1;
        // split("") gives one string per character, 28 sections, with counts parallel to them; the
        // letters without a count hold no rows.
        FriendSectionIndexer indexer = new FriendSectionIndexer(letters.split(""), counts);
        assertEquals(0, indexer.getPositionForSection(letters.indexOf("*")));
        assertEquals(2, indexer.getPositionForSection(letters.indexOf("B")));
        // A section starts after the rows of all sections before it: "*" at 0, B after 2 rows of
        // "*" at 2, Z after 2 plus 3 at 5.
        assertEquals(5, indexer.getPositionForSection(letters.indexOf("Z")));
        // Rows 2 to 4 belong to B, and row 5 is Z's only row.
        assertEquals(letters.indexOf("B"), indexer.getSectionForPosition(4));
        assertEquals(letters.indexOf("Z"), indexer.getSectionForPosition(5));
        assertEquals(-1, indexer.getPositionForSection(letters.length())); // no next section
        // There are 6 rows in all (2 + 3 + 1), so row 6 lies past the end.
        assertEquals(-1, indexer.getSectionForPosition(6));
    }
}
