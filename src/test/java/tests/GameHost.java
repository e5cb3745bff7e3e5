package tests;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import JaldaLio.ht2UnixTime;
import Sources.GameMain;
import Sources.Sound;
import Sources.SurfaceBasic;
import Sources.SurfaceViewThread;
import code.Admob.AppOpenAdManager;
import code.MainActivity;
import code.System.SaveGame;

/**
 * The host's part: a refused MainActivity, then what its onCreate creates after the licence check,
 * in the same order, with the screen under test as the current one. Touches are given in game
 * units and sent as MotionEvents in device pixels.
 */
public class GameHost {
    public final MainActivity activity;
    public final SurfaceViewThread view;
    private final int width;
    private final int height;

    /** Gives the package a signing certificate, which Robolectric leaves out. */
    public static void signPackage() {
        Application app = RuntimeEnvironment.getApplication();
        // The licence check reads the package signatures, so they must exist before the activity
        // is created.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("30820122")};
    }

    /** MainActivity as it starts here: the licence check refuses it. */
    public static MainActivity refusedActivity() {
        signPackage();
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the game with the screen given; with holdFrames the test draws each frame itself. */
    public GameHost(SurfaceBasic screen, boolean holdFrames) {
        activity = refusedActivity();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        // The static save fields are reset so an earlier test's values do not carry over.
        // LoadSystem then reads them from the preferences.
        SaveGame.ZHU_Mode = 0;
        SaveGame.UnitIsOpen = SaveGame.AccelerometerIsOpen = false;
        SaveGame.UnitPosition = 0;

        view = new SurfaceViewThread(activity, (byte) 1, width, height, 1386, 640, 16.0f, false);
        SaveGame.LoadSystem();
        // The screen is made current before the thread starts, so the first frame draws it.
        GameMain.SetCurrentSurface(screen);
        Sound.Init(activity);
        Sound.SetVolume(1f);
        // The draw thread starts only when the ad manager calls back, which the idle below brings
        // about.
        new AppOpenAdManager(activity, view::StartThread);
        shadowOf(Looper.getMainLooper()).idle();
        view.surfaceCreated(view.getHolder());
        if (holdFrames) {
            // Wait until a frame has been drawn, then pause so the test calls onDraw itself.
            waitFor(() -> ht2UnixTime.HT_UT_FPS() > 0);
            view.onPause();
        }
    }

    public static void waitFor(java.util.function.BooleanSupplier condition) {
        // The wait gives up after 10 seconds, checking every 2 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The program's start through the welcome screen, up to the play screen's first frame. */
    public static GameHost play() {
        GameHost host = new GameHost(new code.SurfaceWelcome(), true);
        while (!(current() instanceof code.SurfacePlay)) host.frames(1);
        host.frames(1);
        return host;
    }

    public static SurfaceBasic current() {
        return field(GameMain.class, "Local_mSurfaceBasic");
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) GameMain.onDraw();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Game units have their origin at the centre with y up, while pixels have it at the top
        // left with y down. On a 480 by 800 screen, (0, 100) becomes (240, 300).
        MotionEvent event = MotionEvent.obtain(now, now, action, x + width * 0.5f, height * 0.5f - y, 0);
        activity.onTouchEvent(event);
        event.recycle();
    }

    /** A press, then a frame. */
    public void down(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
    }

    public void move(float x, float y) {
        touch(MotionEvent.ACTION_MOVE, x, y);
        frames(1);
    }

    public void up(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    /** A press, steps moves of (dx, dy), then the lift, each with its frame. */
    public void drag(float x, float y, float dx, float dy, int steps) {
        down(x, y);
        for (int i = 1; i <= steps; i++) move(x + dx * i, y + dy * i);
        up(x + dx * steps, y + dy * steps);
    }

    public void tap(float x, float y) {
        down(x, y);
        up(x, y);
    }

    /** A private field of the program's, for reading its state. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            // Superclasses are searched until the name is found. A missing name runs out to a null
            // class and fails the test. A Class as the owner reads a static field.
            for (Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass(); ; type = type.getSuperclass()) {
                for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                    if (field.getName().equals(name)) {
                        field.setAccessible(true);
                        return (T) field.get(owner);
                    }
                }
            }
        } catch (ReflectiveOperationException | NullPointerException e) {
            throw new AssertionError(e);
        }
    }

    /** Every call the sound pool has had to play a sound, in order. */
    public static java.util.List<org.robolectric.shadows.ShadowSoundPool.Playback> playbacks() {
        // This reaches the pool held in a private field of Sound, then its shadow's record of
        // plays.
        return field(org.robolectric.shadow.api.Shadow.extract(field(Sound.class, "mSoundPool")), "playedSounds");
    }

    /** How many times the sound pool was asked to play the sound. */
    public static int plays(int sound) {
        int count = 0;
        for (org.robolectric.shadows.ShadowSoundPool.Playback playback : playbacks()) {
            // Plays are matched by sound id, so both looped and single plays count.
            if (playback.soundId == sound) count++;
        }
        return count;
    }

    /** Whether the engine stand-in draws the layer (the program sets this, but never reads it back). */
    public static boolean visible(long layer) {
        java.util.Map<Long, Object> layers = field(standin.Shadowht2Game.class, "sLayers");
        return field(layers.get(layer), "visible");
    }

    public void key(int keyCode, int repeat) {
        activity.onKeyDown(keyCode, new android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_DOWN, keyCode, repeat));
    }

    public void close() {
        // This releases the view when the test ends.
        view.recycle();
    }
}
