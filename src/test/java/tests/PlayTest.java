/*
 * These tests run the play screen through GameHost.play(). The per-test host and menu are created
 * in start and closed in close. Taps, drags and key presses go in through GameHost, and each test
 * reads back layer positions, frames and alphas with ht2Game, private objects with GameHost.field,
 * sounds with GameHost.plays, and settings from both the static SaveGame fields and the activity's
 * private preferences. Because the SaveGame fields are static, assertSurvivesReload checks that
 * what is in memory is exactly what LoadSystem restores.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import JaldaLio.ht2Game;
import code.Definition;
import code.Objects.ObjZhu;
import code.Sources.Explain;
import code.Sources.Menu;
import code.Sources.Unit;
import code.System.SaveGame;

/** The play screen, reached through the welcome screen, behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private GameHost host;
    private Menu menu;

    @Before
    public void start() {
        host = GameHost.play();
        // The menu comes from the current screen's private mMenu after play(), so it belongs to
        // the screen the test touches.
        menu = GameHost.field(GameHost.current(), "mMenu");
    }

    @After
    public void close() {
        host.close();
    }

    /**
     * x and y give a layer's position in the logical units used by the touch calls.
     */
    private static float x(long layer) {
        return ht2Game.HT_GetX(layer);
    }

    private static float y(long layer) {
        return ht2Game.HT_GetY(layer);
    }

    /**
     * mArrayList_Zhu holds one bead list per rod. In the rod 9 checks, index 0 is the upper bead,
     * at y -80, and index 1 sits 44 below it.
     */
    private static ArrayList<ObjZhu>[] rods() {
        return GameHost.field(GameHost.field(GameHost.current(), "mZhu"), "mArrayList_Zhu");
    }

    /**
     * These are the preferences the tests expect SaveGame to write into.
     */
    private SharedPreferences saved() {
        return host.activity.getPreferences(Context.MODE_PRIVATE);
    }

    /** The settings in memory are the ones a new LoadSystem reads back. */
    private static void assertSurvivesReload() {
        // Each field is first set to a value it cannot hold from the last save (-1, or the negated
        // boolean), so a field that LoadSystem left untouched makes the comparison fail.
        int mode = SaveGame.ZHU_Mode, position = SaveGame.UnitPosition;
        boolean unit = SaveGame.UnitIsOpen, gravity = SaveGame.AccelerometerIsOpen;
        SaveGame.ZHU_Mode = -1;
        SaveGame.UnitPosition = -1;
        SaveGame.UnitIsOpen = !unit;
        SaveGame.AccelerometerIsOpen = !gravity;
        SaveGame.LoadSystem();
        assertEquals(mode, SaveGame.ZHU_Mode);
        assertEquals(position, SaveGame.UnitPosition);
        assertEquals(unit, SaveGame.UnitIsOpen);
        assertEquals(gravity, SaveGame.AccelerometerIsOpen);
    }

    //=========================== beads ===========================

    @Test
    public void dragMovesABeadAndPushesTheBeadsAboveUntilTheRodsLimit() {
        // The beads start 44 apart, at -80 and -124, which is the gap the drag below keeps.
        ArrayList<ObjZhu> rod = rods()[9];
        ObjZhu upper = rod.get(0), dragged = rod.get(1);
        float x = x(dragged.pLayer);
        assertEquals(-80, y(upper.pLayer), 0);
        assertEquals(-124, y(dragged.pLayer), 0);

        host.down(x, -124);
        // Three 10-unit moves lift the dragged bead from -124 to -94, and the bead above is pushed
        // to -94 + 44 = -50.
        for (int i = 1; i <= 3; i++) host.move(x, -124 + 10 * i);
        assertEquals(-94, y(dragged.pLayer), 0);
        assertEquals(-50, y(upper.pLayer), 0);
        // Six more moves would take the upper bead to +10, but it stops at 8 - 22 = -14. The
        // dragged bead stays at -58, and the third bead never moves from -168.
        for (int i = 4; i <= 9; i++) host.move(x, -124 + 10 * i);
        // the upper bead stops with its top edge on the rod's limit (8), the dragged one under it
        assertEquals(8 - 22, y(upper.pLayer), 0);
        assertEquals(8 - 22 - 44, y(dragged.pLayer), 0);
        assertEquals(-168, y(rod.get(2).pLayer), 0);
    }

    @Test
    public void sidewaysSwipeTurnsABeadWithItsLoopingSound() {
        ObjZhu bead = rods()[0].get(0);
        int frame = ht2Game.HT_GetCurrentFrame(bead.pLayer);
        host.down(x(bead.pLayer), y(bead.pLayer));
        host.move(x(bead.pLayer) + 40, y(bead.pLayer));
        // 40 units turn nine frames of 3.14*46/36
        assertEquals((frame + 9) % 36, ht2Game.HT_GetCurrentFrame(bead.pLayer));
        // Turning starts one turn sound and keeps its stream in mSoundIndex. Twenty frames after
        // release the index is back to -1.
        assertEquals(1, GameHost.plays(Definition.mSound_Turn));
        assertNotEquals(-1, bead.mSoundIndex);
        host.up(x(bead.pLayer) + 40, y(bead.pLayer));
        host.frames(20);
        assertEquals(-1, bead.mSoundIndex);
    }

    @Test
    public void releasedBeadCoastsSettlesAndHardHitsSound() {
        ArrayList<ObjZhu> rod = rods()[9];
        ObjZhu upper = rod.get(0), lower = rod.get(1);
        // A slow upward drag on rod 9's upper bead; x -369 is that rod's column. It plays only the
        // soft Collision1 sound.
        host.drag(-369, -80, 0, 15, 4);
        host.frames(10);
        assertEquals(1, GameHost.plays(Definition.mSound_Collision1));
        assertEquals(0, GameHost.plays(Definition.mSound_Collision2));

        // A faster drag on the lower bead gives the hard Collision2 sound a few frames after the
        // finger is lifted.
        host.drag(-369, -124, 0, 20, 2);
        // it goes on after the finger has left, and knocks into the bead above
        assertTrue(y(lower.pLayer) > -84);
        host.frames(3);
        assertEquals(1, GameHost.plays(Definition.mSound_Collision2));
        host.frames(20);
        // After 20 frames both beads have zero velocity, the lower bead holds still for five more
        // frames, and the gap is at least 44, so the beads do not overlap.
        assertEquals(0, upper.mVelocityY, 0);
        assertEquals(0, lower.mVelocityY, 0);
        float settled = y(lower.pLayer);
        host.frames(5);
        assertEquals(settled, y(lower.pLayer), 0);
        assertTrue(y(upper.pLayer) - y(lower.pLayer) >= 44);
    }

    //=========================== gravity ===========================

    @Test
    public void tiltPastTheDeadZoneSlidesFreeBeadsOnlyWithGravityOn() {
        ObjZhu bead = rods()[9].get(0);
        // With gravity off, a tilt of 6 moves nothing.
        ht2Game.HT_Acceleration(6, 0, 0);
        host.frames(10);
        assertEquals(-80, y(bead.pLayer), 0);

        SaveGame.AccelerometerIsOpen = true;
        // A tilt of 3 is inside the dead zone, so even with gravity on the bead stays put.
        ht2Game.HT_Acceleration(3, 0, 0);
        host.frames(10);
        assertEquals(-80, y(bead.pLayer), 0);
        ht2Game.HT_Acceleration(6, 0, 0);
        // A tilt of 6 slides the free bead up to the rod's limit at -14, and a tilt of -7 brings
        // it back down to -80.
        host.frames(20);
        assertEquals(-14, y(bead.pLayer), 0);
        ht2Game.HT_Acceleration(-7, 0, 0);
        host.frames(20);
        assertEquals(-80, y(bead.pLayer), 0);
    }

    //=========================== menu ===========================

    @Test
    public void draggingTheRopeClosesAndOpensTheMenuWithItsSounds() {
        // Dragging the rope grip down from 191 closes the menu. Every menu layer ends 134 units
        // from its open position.
        host.drag(-450, 191, 0, 10, 4);
        host.frames(6);
        assertEquals(119 + 134, y(menu.pLayer_Menu_Rope), 0);
        assertEquals(237 + 134, y(menu.pLayer_Menu), 0);
        assertEquals(250 + 134, y(menu.pLayer_Menu_Mode1), 0);
        assertEquals(1, GameHost.plays(Definition.mSound_CloseMenu));

        // The grip is now at 191 + 134 = 325, and dragging back from there reopens the menu.
        host.drag(-450, 325, 0, -10, 4);
        host.frames(6);
        assertEquals(119, y(menu.pLayer_Menu_Rope), 0);
        assertEquals(250, y(menu.pLayer_Menu_Gravity), 0);
        assertEquals(1, GameHost.plays(Definition.mSound_OpenMenu));
    }

    @Test
    public void aDragOnTheRopeStopsAtTheClosedPosition() {
        host.down(-450, 191);
        // Twenty 10-unit moves would carry the grip 200 units, but the rope and rect stop at the
        // closed position, 134 down.
        for (int i = 1; i <= 20; i++) host.move(-450, 191 + 10 * i);
        assertEquals(119 + 134, y(menu.pLayer_Menu_Rope), 0);
        assertEquals(191 + 134, y(menu.pLayer_Menu_Rect), 0);
    }

    @Test
    public void aTapOnTheGripTogglesTheMenu() {
        // A tap with no movement toggles the menu as well; six frames let the slide finish.
        host.tap(-450, 191);
        host.frames(6);
        assertEquals(253, y(menu.pLayer_Menu_Rope), 0);
        host.tap(-450, 325);
        host.frames(6);
        assertEquals(119, y(menu.pLayer_Menu_Rope), 0);
    }

    @Test
    public void aTapBelowTheButtonsClosesTheMenu() {
        // The menu starts open, and a tap well below the buttons closes it with the close sound.
        host.tap(0, -300);
        host.frames(6);
        assertEquals(253, y(menu.pLayer_Menu_Rope), 0);
        assertEquals(1, GameHost.plays(Definition.mSound_CloseMenu));
    }

    //=========================== buttons ===========================

    private static int[] beadsPerRod() {
        // Bead counts on the sampled rods 0, 8, 9 and 17, in that order.
        ArrayList<ObjZhu>[] rods = rods();
        return new int[] {rods[0].size(), rods[8].size(), rods[9].size(), rods[17].size()};
    }

    @Test
    public void modeButtonsRebuildTheAbacusMarkTheButtonAndSave() {
        // The buttons are indexed by mode number, so buttons[mode] is the one tapped.
        long[] buttons = {menu.pLayer_Menu_Mode1, menu.pLayer_Menu_Mode2, menu.pLayer_Menu_Mode3};
        // Expected counts per mode: mode 0 gives 2,2,5,5, mode 1 gives 1,1,5,5, and mode 2 gives
        // 1,1,4,4.
        int[][] beads = {{2, 2, 5, 5}, {1, 1, 5, 5}, {1, 1, 4, 4}};
        // The order 1, 2, 0 makes every tap a real change and ends on mode 0, the mode the screen
        // starts in.
        for (int mode : new int[] {1, 2, 0}) {
            host.tap(x(buttons[mode]), 250);
            assertEquals(java.util.Arrays.toString(beads[mode]), java.util.Arrays.toString(beadsPerRod()));
            // The chosen button shows frame 0 and the other two show frame 1.
            for (int b = 0; b < 3; b++) assertEquals(b == mode ? 0 : 1, ht2Game.HT_GetCurrentFrame(buttons[b]));
            assertEquals(mode, saved().getInt("ZHU_Mode", -1));
            assertSurvivesReload();
        }
    }

    @Test
    public void aSecondTapOnTheChosenModeSavesNothingNew() {
        // UnitPosition is changed only in memory. If the tap saved, the preference would read 92;
        // it stays 0, so nothing was written.
        SaveGame.UnitPosition = 92;
        host.tap(-320, 250);
        assertEquals(0, saved().getInt("UnitPosition", -1));
        assertEquals(2, rods()[0].size());
    }

    @Test
    public void unitButtonShowsTheMovableStripThenHidesIt() {
        Unit unit = GameHost.field(GameHost.current(), "mUnit");
        long strip = GameHost.field(unit, "pLayer_Unit"), arrows = GameHost.field(unit, "pLayer_Unit_LR");
        // The tap at (100, 250) hits the unit button. Frame 0 on that button marks the strip as
        // open.
        host.tap(100, 250);
        assertTrue(SaveGame.UnitIsOpen);
        assertEquals(0, ht2Game.HT_GetCurrentFrame(menu.pLayer_Menu_Unit));
        assertTrue(GameHost.visible(strip));
        assertTrue(GameHost.visible(arrows));
        host.frames(12);
        // the arrows blink while the strip may be moved
        assertEquals(0, ht2Game.HT_GetAnimAlphaActive(arrows));
        assertSurvivesReload();

        // A second tap closes the strip, hides it and saves false at once.
        host.tap(100, 250);
        assertFalse(SaveGame.UnitIsOpen);
        assertEquals(1, ht2Game.HT_GetCurrentFrame(menu.pLayer_Menu_Unit));
        assertFalse(GameHost.visible(strip));
        assertFalse(saved().getBoolean("UnitIsOpen", true));
    }

    @Test
    public void theStripMovesWithinItsLimitsSnapsToASlotAndIsSavedOnATouchElsewhere() {
        Unit unit = GameHost.field(GameHost.current(), "mUnit");
        long strip = GameHost.field(unit, "pLayer_Unit"), arrows = GameHost.field(unit, "pLayer_Unit_LR");
        host.tap(100, 250);
        host.down(0, 26);
        host.move(30, 26);
        host.move(60, 26);
        // While the finger is down, the strip tracks it directly to 60.
        assertEquals(60, x(strip), 0);
        host.up(60, 26);
        host.frames(10);
        // After release the strip snaps to the slot at 92, and the arrows move with it.
        assertEquals(92, x(strip), 0);
        assertEquals(92, x(arrows), 0);

        host.drag(92, 26, 50, 0, 4);
        assertEquals(184, x(strip), 0);
        host.frames(10);
        // UnitPosition changes in memory, but the preference keeps its old 0 until the touch
        // elsewhere at (0, -250) hides the arrows and writes 184.
        assertEquals(184, SaveGame.UnitPosition);
        assertEquals(0, saved().getInt("UnitPosition", -1));
        host.tap(0, -250);
        assertFalse(GameHost.visible(arrows));
        assertEquals(184, saved().getInt("UnitPosition", -1));
        assertSurvivesReload();
    }

    @Test
    public void stripSlotsAreFiveEvenStepsFromTheLeftLimit() {
        Unit unit = GameHost.field(GameHost.current(), "mUnit");
        // The results step by 92 through the five values 0, 92, 184, 276 and 368. Each pair checks
        // the two inputs on either side of a band edge.
        int[][] slots = {{-184, 0}, {-138, 0}, {-137, 92}, {-47, 92}, {-46, 184}, {45, 184}, {46, 276}, {136, 276}, {137, 368}};
        for (int[] slot : slots) assertEquals("x " + slot[0], slot[1], unit.__FindUnitPosition(slot[0]));
    }

    @Test
    public void theStripStillShowsAfterAModeSwitch() {
        Unit unit = GameHost.field(GameHost.current(), "mUnit");
        long strip = GameHost.field(unit, "pLayer_Unit");
        // Switching mode first, then opening the strip, must still show it at width 456.
        host.tap(-40, 250);
        host.tap(100, 250);
        assertEquals(456, ht2Game.HT_GetWidth(strip), 0);
        assertTrue(GameHost.visible(strip));
    }

    @Test
    public void gravityButtonTogglesGravityMarksItAndSaves() {
        // The tap at (380, 250) hits the gravity button; frame 0 marks it on and the setting is
        // saved immediately.
        host.tap(380, 250);
        assertTrue(SaveGame.AccelerometerIsOpen);
        assertEquals(0, ht2Game.HT_GetCurrentFrame(menu.pLayer_Menu_Gravity));
        assertTrue(saved().getBoolean("AccelerometerIsOpen", false));
        assertSurvivesReload();
        host.tap(380, 250);
        assertFalse(SaveGame.AccelerometerIsOpen);
        assertEquals(1, ht2Game.HT_GetCurrentFrame(menu.pLayer_Menu_Gravity));
        assertFalse(saved().getBoolean("AccelerometerIsOpen", true));
    }

    //=========================== rules page ===========================

    @Test
    public void rulesPageSlidesInScrollsAndSlidesOut() {
        Explain rules = GameHost.field(GameHost.current(), "mExplain");
        // The help button brings in the rules page. After 40 frames the background sits at y 0,
        // the text is opaque and the help button is fully transparent.
        host.tap(240, 250);
        host.frames(40);
        assertEquals(0, y(rules.pLayer_Background), 0);
        assertEquals(1, ht2Game.HT_GetAlpha(rules.pLayer_ContentA), 0);
        assertEquals(0, ht2Game.HT_GetAlpha(menu.pLayer_Menu_Help), 0);

        // Dragging the bar 100 units, from 207 to 107, moves the text by (int)(100/414*1524) - 250
        // = 368 - 250 = 118. The second text block stays 1024 below the first.
        host.drag(-450, 207, 0, -50, 2);
        assertEquals(107, y(rules.pLayer_Scroll), 0);
        assertEquals((int) (100 / 414.0 * 1524) - 250, y(rules.pLayer_ContentA), 0);
        assertEquals(y(rules.pLayer_ContentA) - 1024, y(rules.pLayer_ContentB), 0);

        // Flicking the text makes it keep going after release. The second frame's step must be
        // positive but smaller than the first.
        host.drag(0, 0, 0, 40, 2);
        float first = y(rules.pLayer_ContentA);
        host.frames(1);
        float step = y(rules.pLayer_ContentA) - first;
        host.frames(1);
        // the text keeps moving after the flick, more slowly each frame, and the bar follows it
        assertTrue(step > 0);
        assertTrue(y(rules.pLayer_ContentA) - first - step < step);
        assertTrue(y(rules.pLayer_Scroll) < 107);

        // Closing the page slides the background to 640, hides the text and brings the menu back.
        // The gravity tap afterwards shows input reaches the menu again.
        host.tap(420, 255);
        host.frames(60);
        assertEquals(640, y(rules.pLayer_Background), 0);
        assertFalse(GameHost.visible(rules.pLayer_ContentA));
        assertEquals(237, y(menu.pLayer_Menu), 0);
        assertEquals(1, ht2Game.HT_GetAlpha(menu.pLayer_Menu_Help), 0);
        host.tap(380, 250);
        assertTrue(SaveGame.AccelerometerIsOpen);
    }

    //=========================== keys ===========================

    @Test
    public void backKeyFinishesTheActivityButItsAutoRepeatDoesNot() {
        // The second argument marks the press as auto-repeat when it is 1; only the press with 0
        // finishes the activity.
        host.key(KeyEvent.KEYCODE_BACK, 1);
        assertFalse(host.activity.isFinishing());
        host.key(KeyEvent.KEYCODE_BACK, 0);
        assertTrue(host.activity.isFinishing());
    }
}
