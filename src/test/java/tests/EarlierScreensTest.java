/*
 * Runs the earlier welcome and play screens frame by frame through GameHost, with touches given in
 * game units. It reads the screens' private fields and the saved preferences. Each test builds its
 * own host and closes it afterwards. Several tests start by stepping frames until the play screen
 * is current, then draw its first frame.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.ralrevex.software.luckabacus.SurfacePlay;
import com.ralrevex.software.luckabacus.SurfaceWelcome;
import com.ralrevex.software.luckabacus.ZHU;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import JaldaLio.ht2Game;
import code.System.SaveGame;

/** The earlier generation's screens, made current the way this program makes a screen current. */
@RunWith(RobolectricTestRunner.class)
public class EarlierScreensTest {
    private GameHost host;

    @After
    public void close() {
        host.close();
    }

    private SharedPreferences saved() {
        return host.activity.getPreferences(Context.MODE_PRIVATE);
    }

    private static <T> T play(String name) {
        return GameHost.field(GameHost.current(), name);
    }

    private static float y(long layer) {
        return ht2Game.HT_GetY(layer);
    }

    /** The earlier welcome screen until it hands over to the earlier play screen's first frame. */
    private void startEarlierPlay() {
        host = new GameHost(new SurfaceWelcome(), true);
        while (!(GameHost.current() instanceof SurfacePlay)) host.frames(1);
        host.frames(1);
    }

    @Test
    public void welcomeShowsTheLogoForFiftyFramesThenOpensThePlayScreen() {
        SurfaceWelcome welcome = new SurfaceWelcome();
        host = new GameHost(welcome, true);
        // The welcome screen's countdown of frames left before it hands over to the play screen.
        byte left = GameHost.field(welcome, "mDelay_Time");
        assertTrue(left > 40);
        host.frames(left - 1);
        assertTrue(GameHost.current() == welcome);
        assertNotEquals(0, ht2Game.HT_GetTextureFromName("logo.png"));
        // The last frame switches screens and releases the logo texture and the canvas, both of
        // which read back as 0.
        host.frames(1);
        assertTrue(GameHost.current() instanceof SurfacePlay);
        assertEquals(0, ht2Game.HT_GetTextureFromName("logo.png"));
        assertEquals(0, (long) GameHost.field(welcome, "pCanvas"));
    }

    @Test
    public void onFirstRunThePlayScreenSavesItsDefaultsAndBeadsStopAtTheirLimits() {
        host = new GameHost(new SurfaceWelcome(), true);
        // Clearing the saved preferences before the play screen's first frame makes it take the
        // first-run path.
        saved().edit().clear().commit();
        while (!(GameHost.current() instanceof SurfacePlay)) host.frames(1);
        host.frames(1);
        assertTrue(saved().getBoolean("IsHaveSave", false));
        assertEquals(0, saved().getInt("ZHU_Mode", -1));
        assertTrue(saved().getBoolean("AccelerometerIsOpen", false));
        ArrayList<ZHU>[] rods = play("mArrayList_ZHU_Head");
        assertEquals(2, rods[0].size());
        // Mode 0 builds rods of 2 beads and rods of 5 beads.
        assertEquals(5, rods[9].size());

        ZHU upper = rods[9].get(0), lower = rods[9].get(1);
        host.down(-369, -124);
        for (int i = 1; i <= 3; i++) host.move(-369, -124 + 15 * i);
        // The second bead follows the finger 45 up to -79 and pushes the top bead one spacing
        // above it, to -35.
        assertEquals(-79, y(lower.pLayer), 0);
        assertEquals(-35, y(upper.pLayer), 0);
        for (int i = 4; i <= 6; i++) host.move(-369, -124 + 15 * i);
        // Three more moves would pass the limit, so the top bead rests at -14 and the held bead
        // stops one spacing below it.
        assertEquals(8 - 22, y(upper.pLayer), 0);
        assertEquals(8 - 22 - 44, y(lower.pLayer), 0);
    }

    @Test
    public void thePlayScreenBuildsTheSavedMode() {
        host = new GameHost(new SurfaceWelcome(), true);
        // Saved before the play screen's first frame, so that the screen builds mode 2 with the
        // unit strip at x -92.
        SaveGame.ZHU_Mode = 2;
        SaveGame.UnitIsOpen = true;
        SaveGame.UnitPosition = -92;
        SaveGame.SaveSystem();
        while (!(GameHost.current() instanceof SurfacePlay)) host.frames(1);
        ArrayList<ZHU>[] rods = play("mArrayList_ZHU_Head");
        assertEquals(1, rods[0].size());
        assertEquals(4, rods[17].size());
        // There are 45 beads in all: nine times 1 plus 4.
        assertEquals(9 * 5, ZHU.mArrayList_ZHU.size());
        long strip = play("pLayer_back_unit");
        assertTrue(GameHost.visible(strip));
        assertEquals(-92, ht2Game.HT_GetX(strip), 0);
    }

    @Test
    public void theRopeOpensAndClosesTheMenuWhoseButtonsSwitchAndSave() {
        startEarlierPlay();
        long rope = play("pLayer_menu_rope");
        assertEquals(253, y(rope), 0);
        // Pulling the rope down 40 in four steps and letting it run for ten frames opens the menu,
        // moving the rope from 253 to 119.
        host.drag(-450, 325, 0, -10, 4);
        host.frames(10);
        assertEquals(119, y(rope), 0);

        host.tap(-180, 250);
        ArrayList<ZHU>[] rods = play("mArrayList_ZHU_Head");
        assertEquals(1, rods[0].size());
        assertEquals(5, rods[9].size());
        assertEquals(1, saved().getInt("ZHU_Mode", -1));
        host.tap(100, 250);
        assertTrue(GameHost.visible(play("pLayer_back_unit")));
        assertTrue(saved().getBoolean("UnitIsOpen", false));
        boolean gravity = play("mSave_AccelerometerIsOpen");
        host.tap(380, 250);
        assertEquals(!gravity, play("mSave_AccelerometerIsOpen"));
        assertEquals(!gravity, saved().getBoolean("AccelerometerIsOpen", gravity));

        host.drag(-450, 191, 0, 10, 4);
        host.frames(10);
        assertEquals(253, y(rope), 0);
    }

    @Test
    public void theRulesPageOpensScrollsAndCloses() {
        startEarlierPlay();
        host.drag(-450, 325, 0, -10, 4);
        host.frames(10);
        // Opens the rules page, which is in place after 60 frames.
        host.tap(240, 250);
        host.frames(60);
        long background = play("pLayer_explain_bg"), scroll = play("pLayer_explain_scroll");
        long content = play("pLayer_explain_contentA");
        assertEquals(0, y(background), 0);

        // Moving the scroll knob down 40 moves the content up from -250 by 40 times 1524/414.
        host.drag(-450, 207, 0, -20, 2);
        assertEquals(167, y(scroll), 0);
        assertEquals(-250 + 40 / 414f * 1524, y(content), 0.01);
        host.drag(0, 0, 0, 20, 2);
        float released = y(content);
        host.frames(2);
        assertTrue(y(content) > released);

        // Closing the page hides its content and leaves the menu open.
        host.tap(420, 255);
        host.frames(60);
        assertEquals(640, y(background), 0);
        assertFalse(GameHost.visible(content));
        assertEquals(119, y(play("pLayer_menu_rope")), 0);
    }

    @Test
    public void backKeyFinishesTheActivity() {
        startEarlierPlay();
        host.key(KeyEvent.KEYCODE_BACK, 0);
        assertTrue(host.activity.isFinishing());
    }
}
