/*
 * Walks the app screen by screen. start() feeds each intent to show(), which opens that activity,
 * captures it, and returns the next intent to follow; the walk ends when show() returns null.
 * settle() is the one wait: it alternates real sleeps with looper time, so work on background
 * threads can finish and posted callbacks can run, and it hands back the first activity the screen
 * starts. capture() and the shot counter together give every image a running number, so the files
 * sort in the order they were seen.
 */
package nornezo.app.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nornezo.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host driver of the start (not a test: the README's start command runs it). With the
 * stand-in server running it launches the manifest's LAUNCHER activity with its launch intent,
 * lets the main looper's timers fire, follows every activity the app starts, and for each screen
 * prints the activity's name and visible texts and writes target/screens/NN-Name.png. A screen
 * holding a ViewPager is paged through; a screen that starts nothing by itself gets its one
 * enter control tapped, as a person would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Incremented before each file is written, so the first image is 01 and numbering runs across
     * all screens of one run.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        StandInServer.loadSettings(server.port());
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Ends when a screen starts nothing within settle's wait, or when its class cannot be
            // loaded.
            while (intent != null) {
                intent = show(intent);
            }
        } finally {
            // Stops the server even when a screen throws.
            server.stop();
        }
    }

    private Intent show(Intent intent) throws Exception {
        // Only intents naming a component can be followed; the class name is taken from it.
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            // Throws ClassCastException if the named class is not an Activity, which ends the run.
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("== could not open " + name + ": it is not in the build yet");
            return null;
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Settles before inspecting the screen, so a screen that moves on by itself (a timer, a
        // finished request) is caught here.
        Intent next = settle(activity);
        ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        // Pages only when the screen started nothing on its own and the pager has an adapter.
        if (next == null && pager != null && pager.getAdapter() != null) {
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                // Jumps without smooth scrolling, since no frame clock would drive a scroll
                // animation.
                pager.setCurrentItem(i, false);
                settle(activity);
                // Captures named per page, e.g. SlidingGuide-1, SlidingGuide-2.
                capture(activity, type.getSimpleName() + "-" + (i + 1));
            }
            // If no enter control is found, nothing is tapped and the following settle usually
            // returns null, ending the walk.
            View enter = clickable(activity.getWindow().getDecorView());
            if (enter != null) {
                enter.performClick();
            }
            return settle(activity);
        }
        capture(activity, type.getSimpleName());
        // An already started next screen is returned at once; otherwise it waits a second full
        // round after capturing, giving a quiet screen up to 8 s real and 20 s looper time in all.
        return next != null ? next : settle(activity);
    }

    /** Runs the main looper, in steps of real and looper time, until an activity is started. */
    private Intent settle(Activity activity) throws InterruptedException {
        // 40 rounds make 4 s of real sleep and 10 s of looper time.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Robolectric removes the intent it returns from its queue, so each start is seen
            // once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private void capture(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        texts(root, texts);
        System.out.println("== " + activity.getClass().getName() + " " + texts);
        // Bitmap.createBitmap throws on a zero width or height, as a view that was never laid out
        // would give, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // %02d pads to two digits: the third capture of Splash becomes 03-Splash.png, and a
        // hundredth would be 100-….
        FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)));
        // PNG is lossless, so Android ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Lists the visible texts; ends running animations, which no frame clock drives here. */
    private static void texts(View view, List<String> texts) {
        // Cleared before the visibility check, so a hidden view's own animation ends too; its
        // children are not reached.
        view.clearAnimation();
        // A view that is not VISIBLE hides its whole subtree from the list.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first in child order, root first; the first match wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The last visible clickable view with a text, the page's enter control. */
    private static View clickable(View view) {
        // A view qualifies only when it is shown, has a click listener and is a TextView, so
        // buttons count.
        View found = view.isShown() && view.hasOnClickListeners() && view instanceof TextView ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = clickable(((ViewGroup) view).getChildAt(i));
                // Later matches overwrite earlier ones, so the last qualifying view in child order
                // is returned, ahead of any qualifying parent.
                if (child != null) {
                    found = child;
                }
            }
        }
        return found;
    }
}
