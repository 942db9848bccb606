/*
 * Holds the static helpers the screen tests share. waitFor is the single polling loop: it idles
 * the main looper, checks a condition, then sleeps, so results from background calls get posted
 * and run. nextStarted builds on it to wait for navigation. The rest read or write views by id,
 * collect the texts shown in views, dialogs and toasts, and format times relative to now.
 */
package nornezo.app.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowToast;

/** The tests' one wait for the app's background calls to the stand-in server, and their shared reads. */
final class TestHelpers {

    private TestHelpers() {
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 tries with a 50 ms sleep make the 10 s limit; idling itself adds to that time.
        for (int i = 0; i < 200; i++) {
            // Idles before checking, so callbacks posted by finished background work run first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // The message includes the latest toast, which often says why the app did not go on.
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The next activity the screen starts, waiting for its background work. */
    static Intent nextStarted(Activity activity) throws Exception {
        // A one-slot array, because the lambda can only capture effectively final locals, and
        // Robolectric removes the intent once read, so the one seen must be kept.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String hoursFromNow(int hours) {
        // Uses the default time zone; the long multiplier keeps large hour counts from overflowing
        // int, e.g. 2 hours adds 7,200,000 ms.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                new Date(System.currentTimeMillis() + hours * 3600000L));
    }

    /** The latest toast's text, also for the toasts drawn as a view. */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with its own TextView view has its text read from that view; otherwise
        // ShadowToast's recorded text is used.
        return toast != null && toast.getView() instanceof TextView
                ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown in the dialog, one a line. */
    static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** Every text in the view and the views it holds, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Unlike Start's walk, this includes hidden views and empty texts; an empty text still
        // adds a line.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
