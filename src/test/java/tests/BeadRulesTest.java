/*
 * Moves beads through one frame of one rod and checks their positions and velocities. The newer
 * ObjZhu beads go through Zhu.__run with top-rod limits, and the older ZHU beads go through
 * Check_Collision and Rotate on a bottom rod. Static sound flags are reset for each rod, and sound
 * playback is counted through the sound pool.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import JaldaLio.ht2Game;
import Sources.Sound;
import code.Objects.ObjZhu;
import com.ralrevex.software.luckabacus.ZHU;
import code.Sources.Zhu;

/**
 * One frame of one rod: today's beads (Zhu.__run) on a top rod (178 to 44), and the earlier
 * generation's (ZHU.Check_Collision) on a bottom rod (8 to -278).
 */
@RunWith(RobolectricTestRunner.class)
public class BeadRulesTest {
    private final Zhu zhu = new Zhu(9);
    private long canvas;

    @Before
    public void resources() {
        // Runs before each test, loading the bead texture and making a fresh canvas.
        Zhu.Init_Resources(ht2Game.HT_CreateTexture(1024, 1024, null, "abacusd_iphone.png", 1));
        canvas = ht2Game.HT_CreateCanvas();
    }

    /**
     * Each bead made here sits on a top rod with limits 178 to 44, so its centre stays between 156
     * and 66, as the held-bead tests show.
     */
    private ObjZhu bead(int y, float velocity, boolean held) {
        ObjZhu bead = new ObjZhu(canvas, 0, y);
        bead.mVelocityY = velocity;
        bead.mIsTouch = held;
        bead.mLimitTopY = 178;
        bead.mLimitBottomY = 44;
        return bead;
    }

    private static float y(ObjZhu bead) {
        return ht2Game.HT_GetY(bead.pLayer);
    }

    @Test
    public void aFreeBeadBouncesOffTheLimitWithAFifthOfItsSpeed() {
        ObjZhu bead = bead(140, 20, false);
        zhu.__run(new ArrayList<>(Arrays.asList(bead)));
        // it meets the limit (top edge on 178) four fifths into the frame, then goes back for the rest
        assertEquals(155, y(bead), 0);
        assertEquals(-4, bead.mVelocityY, 0.001);
    }

    @Test
    public void aHeldBeadStopsAtTheLimit() {
        ObjZhu bead = bead(140, 20, true);
        zhu.__run(new ArrayList<>(Arrays.asList(bead)));
        assertEquals(156, y(bead), 0);
        assertEquals(0, bead.mVelocityY, 0);
    }

    @Test
    public void freeBeadsThatMeetTradeSpeeds() {
        // The upper bead closes the 6-unit gap to one spacing (44) above the lower one, reaching
        // 134, then hands over its speed, so the lower bead moves the remaining 4 to 86.
        ObjZhu upper = bead(140, -10, false), lower = bead(90, 0, false);
        zhu.__run(new ArrayList<>(Arrays.asList(upper, lower)));
        assertEquals(0, upper.mVelocityY, 0);
        assertEquals(-10, lower.mVelocityY, 0);
        assertEquals(134, y(upper), 0);
        assertEquals(86, y(lower), 0);
    }

    @Test
    public void aHeldBeadPushesAFreeOneAlong() {
        // The held bead follows its speed to 146, and the free bead is pushed to one spacing below
        // it and takes its speed.
        ObjZhu upper = bead(156, -10, true), lower = bead(110, 0, false);
        zhu.__run(new ArrayList<>(Arrays.asList(upper, lower)));
        assertEquals(-10, lower.mVelocityY, 0);
        assertEquals(146, y(upper), 0);
        assertEquals(102, y(lower), 1);
    }

    @Test
    public void aHeldBeadPushingABeadOnTheLimitStopsOneSpacingAboveIt() {
        // The held bead would reach 92, but the lower bead rests on its limit at 66, so the held
        // one stops at 110 and both end at speed 0.
        ObjZhu upper = bead(112, -20, true), lower = bead(66, 0, false);
        zhu.__run(new ArrayList<>(Arrays.asList(upper, lower)));
        assertEquals(66, y(lower), 0);
        assertEquals(110, y(upper), 0);
        assertEquals(0, upper.mVelocityY, 0);
        assertEquals(0, lower.mVelocityY, 0);
    }

    //=========================== the earlier bead ===========================

    private ArrayList<ZHU> earlierRod(int... ys) {
        long frame = ht2Game.HT_CreateFrame3(ht2Game.HT_GetTextureFromName("abacusd_iphone.png"), new float[] {0, 641, 86, 44}, 1);
        ArrayList<ZHU> rod = new ArrayList<>();
        for (int y : ys) ZHU.Add(canvas, frame, 0, y, 86, 44, false, rod);
        // The flags are static and Check_Collision only sets them, so each rod starts with them
        // cleared.
        ZHU.mIsPlay_Collision1 = ZHU.mIsPlay_Collision2 = false;
        return rod;
    }

    @Test
    public void anEarlierBeadBouncesOffTheLimitWithTheLimitSound() {
        ArrayList<ZHU> rod = earlierRod(-30);
        rod.get(0).mVelocity_y = 20;
        ZHU.Check_Collision(rod, true);
        // A speed of 20 would carry the bead to -10, past the centre limit of -14, so it stops
        // there and bounces back at a fifth of its speed.
        assertEquals(8 - 22, ht2Game.HT_GetY(rod.get(0).pLayer), 0);
        assertEquals(-4, rod.get(0).mVelocity_y, 0.001);
        assertTrue(ZHU.mIsPlay_Collision1);
        // The next frame moves it by -4 without arriving at the limit again.
        ZHU.Check_Collision(rod, true);
        assertEquals(-18, ht2Game.HT_GetY(rod.get(0).pLayer), 0);
    }

    @Test
    public void earlierBeadsThatMeetTradeSpeedsWithTheCollisionSound() {
        ArrayList<ZHU> rod = earlierRod(-80, -140);
        rod.get(1).mVelocity_y = 20;
        ZHU.Check_Collision(rod, true);
        assertEquals(-80, ht2Game.HT_GetY(rod.get(0).pLayer), 0);
        assertEquals(-124, ht2Game.HT_GetY(rod.get(1).pLayer), 0);
        assertEquals(20, rod.get(0).mVelocity_y, 0);
        assertEquals(0, rod.get(1).mVelocity_y, 0);
        assertTrue(ZHU.mIsPlay_Collision2);
        assertFalse(ZHU.mIsPlay_Collision1);
    }

    @Test
    public void anEarlierBeadTurnsItsFramesWithALoopingSoundWhileFast() {
        // Sets up the sound pool so that Rotate's play call is recorded.
        Sound.Init(org.robolectric.RuntimeEnvironment.getApplication());
        ZHU bead = earlierRod(-80).get(0);
        // A speed of 40 is worth 9 frames, which is more than 5, so the looping turn sound starts.
        ZHU.Rotate(bead, 40);
        assertEquals(9, ht2Game.HT_GetCurrentFrame(bead.pLayer));
        assertEquals(1, GameHost.plays(ZHU.mSound_Turn));
        ZHU.Rotate(bead, -40);
        assertEquals(0, ht2Game.HT_GetCurrentFrame(bead.pLayer));
        // Speed 0 adds no frame, which stops the sound and clears the stream id.
        ZHU.Rotate(bead, 0);
        assertEquals(-1, bead.mStreamID_Turn);
    }
}
