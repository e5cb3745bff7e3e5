/*
 * These tests run SurfaceViewThread's render loop under Robolectric. Overridden CreateScreen and
 * Work methods count screen builds and frames in two shared counters, and the tests poll those
 * counters through GameHost.waitFor to see the loop make progress. The tests drive the view's
 * pause, resume, surface-destroyed and surface-created callbacks and check four things: frames
 * stop and restart without a second build, each screen-type mode gives the expected logical size
 * and scale, a lifted finger reports one up event, and recycling a view whose thread never started
 * records the process as killed.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import JaldaLio.ht2Game;
import JaldaLio.ht2UnixTime;
import Sources.GameMain;
import Sources.SurfaceBasic;
import Sources.SurfaceViewThread;
import code.MainActivity;
import code.SurfaceWelcome;

@RunWith(RobolectricTestRunner.class)
public class GameLoopTest {
    /**
     * The loop increments these counters while the test thread reads them, so AtomicInteger is
     * used and each read sees the latest count.
     */
    private final AtomicInteger builds = new AtomicInteger();
    private final AtomicInteger frames = new AtomicInteger();

    /**
     * Blocks until at least count frames have run. The check is >= so a loop that has already run
     * past count still passes.
     */
    private void waitFrames(int count) {
        GameHost.waitFor(() -> frames.get() >= count);
    }

    private static void pause(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }

    @Test
    public void renderThreadBuildsTheScreenOnceThenDrawsUntilPaused() throws InterruptedException {
        // The overrides count and then call super, so the real welcome screen is still built and
        // drawn while being counted.
        GameHost host = new GameHost(new SurfaceWelcome() {
            @Override
            public void CreateScreen() {
                builds.incrementAndGet();
                super.CreateScreen();
            }

            @Override
            public void Work() {
                frames.incrementAndGet();
                super.Work();
            }
        }, false);
        try {
            waitFrames(3);
            // Once three frames have run, the 1386x640 device and the 1386x640 design give the
            // same logical size at scale 1.
            assertEquals(1386, ht2Game.HT_ScreenWidth());
            assertEquals(640, ht2Game.HT_ScreenHeight());
            assertEquals(1f, ht2Game.HT_ScreenWidthScale(), 0);

            // Pausing must raise HT_OnPause and halt Work. The 100 ms sleep with an unchanged
            // count shows that no frame ran while paused.
            host.view.onPause();
            assertTrue(ht2Game.HT_OnPause());
            int held = frames.get();
            pause(100);
            assertEquals(held, frames.get());
            host.view.onResume();
            assertFalse(ht2Game.HT_OnPause());
            waitFrames(held + 3);

            // Destroying the surface must also halt frames. After the surface is recreated, builds
            // is still 1, so neither resume nor a new surface rebuilds the screen.
            host.view.surfaceDestroyed(host.view.getHolder());
            held = frames.get();
            pause(100);
            assertEquals(held, frames.get());
            host.view.surfaceCreated(host.view.getHolder());
            waitFrames(held + 3);
            assertEquals(1, builds.get());
        } finally {
            host.close();
        }
    }

    @Test
    public void otherScreenModesLayOutTheDesignOnTheDevice() {
        MainActivity activity = GameHost.refusedActivity();
        // {mode, logical width, logical height, scale x, scale y} for a 2772x1440 device and 1386x640 design
        float[][] modes = {
                {SurfaceViewThread.kSCREEN_TYPE_NORMAL, 2772, 1440, 1, 1},
                {SurfaceViewThread.kSCREEN_TYPE_ONLY_SCALE, 1386, 720, 2, 2},
                {SurfaceViewThread.kSCREEN_TYPE_FULL, 1386, 640, 2, 2.25f},
        };
        // Worked numbers for a 2772x1440 device: NORMAL uses the device size at scale 1.
        // ONLY_SCALE takes one factor, 2772/1386 = 2, for both axes, giving 1386x720. FULL scales
        // each axis on its own, 2 and 1440/640 = 2.25, keeping 1386x640.
        for (float[] mode : modes) {
            SurfaceViewThread view = new SurfaceViewThread(activity, (byte) mode[0], 2772, 1440, 1386, 640, 16.0f, false);
            GameMain.SetCurrentSurface(new SurfaceBasic());
            view.StartThread();
            view.surfaceCreated(view.getHolder());
            // The size is read only after the FPS counter is positive, that is, after the loop has
            // timed frames with this view's layout.
            GameHost.waitFor(() -> ht2UnixTime.HT_UT_FPS() > 0);
            assertEquals(mode[1], ht2Game.HT_ScreenWidth(), 0);
            assertEquals(mode[2], ht2Game.HT_ScreenHeight(), 0);
            assertEquals(mode[3], ht2Game.HT_ScreenWidthScale(), 0);
            assertEquals(mode[4], ht2Game.HT_ScreenHeightScale(), 0);
            // Each view is recycled before the next mode builds its own.
            view.recycle();
        }
    }

    @Test
    public void earlierRenderThreadDrawsAgainAfterPauseAndResume() throws InterruptedException {
        // The same pause and resume check against the RalreVex.sources classes. Work here does not
        // call super, so each frame only bumps the counter.
        RalreVex.sources.SurfaceViewThread view = new RalreVex.sources.SurfaceViewThread(GameHost.refusedActivity(),
                RalreVex.sources.SurfaceViewThread.kSCREEN_TYPE_NORMAL, 1386, 640, 1386, 640, 16.0f, false);
        RalreVex.sources.GameMain.SetCurrentSurface(new RalreVex.sources.SurfaceBasic() {
            @Override
            public void Work() {
                frames.incrementAndGet();
            }
        });
        view.StartThread();
        view.surfaceCreated(view.getHolder());
        waitFrames(3);
        view.onPause();
        int held = frames.get();
        pause(100);
        assertEquals(held, frames.get());
        view.onResume();
        waitFrames(held + 3);
        view.recycle();
    }

    @Test
    public void aLiftedFingerIsReportedUpOnlyOnce() {
        AtomicInteger ups = new AtomicInteger();
        GameHost host = new GameHost(new SurfaceBasic() {
            @Override
            public void MultiTouchUp(float x, float y, long pointerID) {
                ups.incrementAndGet();
            }
        }, true);
        // The five frames after the tap must not repeat the up event; exactly one MultiTouchUp is
        // expected.
        host.tap(0, 0);
        host.frames(5);
        assertEquals(1, ups.get());
        host.close();
    }

    @Test
    public void aViewWhoseThreadNeverStartedIsReleased() {
        // StartThread is never called before recycle, yet the test still expects the process to be
        // recorded as killed.
        new SurfaceViewThread(GameHost.refusedActivity(), (byte) 1, 1386, 640, 1386, 640, 16.0f, false).recycle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
