/*
 * Checks that AppOpenAdManager tells its listener exactly once, whether no ad is served or a
 * served ad is dismissed, and that isShowingAd is true only while the ad is up.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import code.Admob.AppOpenAdManager;
import code.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    /**
     * Counts listener calls; JUnit builds a new instance for each test, so each test starts at
     * zero.
     */
    private final AtomicInteger told = new AtomicInteger();

    @Test
    public void withNoAdServedTheListenerIsToldOnce() {
        MainActivity activity = GameHost.refusedActivity();
        AppOpenAdManager manager = new AppOpenAdManager(activity, told::incrementAndGet);
        assertEquals(0, told.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, told.get());
        assertFalse(manager.isShowingAd);
    }

    @Test
    public void anAdIsShownAndOnceDismissedTheListenerIsToldOnce() {
        MainActivity activity = GameHost.refusedActivity();
        AppOpenAd.setNextAd(new AppOpenAd());
        AppOpenAdManager manager = new AppOpenAdManager(activity, told::incrementAndGet);
        // Runs only the first queued task, so the ad is showing but not yet dismissed.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(manager.isShowingAd);
        assertEquals(0, told.get());
        // Draining the rest of the queue ends the ad and calls the listener.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isShowingAd);
        assertEquals(1, told.get());
    }
}
