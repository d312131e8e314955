/*
 * Checks ActivityLifecycleTracker. It holds the resumed activity and forgets it on pause. One
 * second after a pause, the objects placed in the banner and video controllers' current requests
 * are disposed and Appodeal.d turns true. A resume undoes this, except for a request that sets
 * skipRestore. Each test starts from AdTestSupport.reset, a freshly initialized SDK, and one
 * object placed in each controller.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.appodeal.ads.AdType;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.f;
import com.appodeal.ads.j;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {
    private ActivityController<Activity> screen;
    private final f banner = new f("b", 1);
    private final f video = new f("v", 1);

    @Before
    public void setUp() {
        AdTestSupport.reset(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(Activity.class).setup();
        Appodeal.initialize(screen.get(), "app-key", 256, false);
        putAd(BannerAds.getInstance(), banner, false);
        putAd(VideoAdManager.getController(), video, true);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void putAd(AdController controller, f ad, boolean skipRestore) {
        j request = new j(AdType.Banner);
        request.ad = ad;
        request.skipRestore = skipRestore;
        controller.setCurrentRequest(request);
    }

    @Test
    public void theResumedActivityIsTracked() {
        // setup already resumed the activity, so it is paused first to let the tracker see a fresh
        // resume.
        screen.pause().resume();
        assertSame(screen.get(), ActivityLifecycleTracker.getCurrentActivity());
        screen.pause();
        assertNull(ActivityLifecycleTracker.getCurrentActivity());
    }

    @Test
    public void adsAreDisposedOneSecondAfterAPauseAndRestoredOnResume() throws Exception {
        // The tracker reads the wall clock: the pause must come after the resume.
        Thread.sleep(2);
        screen.pause();
        // At 999 ms nothing is disposed yet; the last millisecond reaches the one-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(banner.disposed || Appodeal.d);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(Appodeal.d);
        assertTrue(banner.disposed && video.disposed);

        screen.resume();
        assertFalse(Appodeal.d);
        assertFalse(banner.disposed);
        // The video request has skipRestore set, so it stays disposed while the banner comes back.
        assertTrue(video.disposed);
    }

    @Test
    public void aResumeWithinTheSecondKeepsTheAds() throws Exception {
        Thread.sleep(2);
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Thread.sleep(2);
        screen.resume();
        // By now 1400 ms have passed since the pause, so the disposal would have run if the resume
        // had not cancelled it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(Appodeal.d || banner.disposed);
    }
}
