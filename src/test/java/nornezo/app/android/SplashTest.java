package nornezo.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import nornezo.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: Splash as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start();
        StandInServer.loadSettings(server.port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void firstRunRequestsTheWelcomeImageAndReachesTheGuide() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // Runs the first 1.5 s of looper time so that timers posted at startup fire. The image
        // request itself arrives on the server in real time, so it is polled for below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        boolean requested = false;
        // Polls up to 100 times at 50 ms, which is about 5 s of real time, and stops at the first
        // matching request.
        for (int i = 0; i < 100 && !requested; i++) {
            Thread.sleep(50);
            // Iterates over an array snapshot rather than the live list, which the server keeps
            // adding to while it runs.
            for (String request : server.requests.toArray(new String[0])) {
                requested |= request.startsWith("GET /data/app/welcome/image/android/");
            }
        }
        assertTrue(requested);
        // Advances looper time by the screen's own splashDuration, so the timer that leaves Splash
        // is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.splashDuration));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SlidingGuide.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
