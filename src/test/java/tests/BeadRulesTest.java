package tests;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import JaldaLio.ht2Game;
import code.Objects.ObjZhu;
import code.Sources.Zhu;

/** One frame of one rod (Zhu.__run): limits and collisions, on a top rod (178 to 44). */
@RunWith(RobolectricTestRunner.class)
public class BeadRulesTest {
    private final Zhu zhu = new Zhu(9);
    private long canvas;

    @Before
    public void resources() {
        Zhu.Init_Resources(ht2Game.HT_CreateTexture(1024, 1024, null, "abacusd_iphone.png", 1));
        canvas = ht2Game.HT_CreateCanvas();
    }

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
        ObjZhu upper = bead(140, -10, false), lower = bead(90, 0, false);
        zhu.__run(new ArrayList<>(Arrays.asList(upper, lower)));
        assertEquals(0, upper.mVelocityY, 0);
        assertEquals(-10, lower.mVelocityY, 0);
        assertEquals(134, y(upper), 0);
        assertEquals(86, y(lower), 0);
    }

    @Test
    public void aHeldBeadPushesAFreeOneAlong() {
        ObjZhu upper = bead(156, -10, true), lower = bead(110, 0, false);
        zhu.__run(new ArrayList<>(Arrays.asList(upper, lower)));
        assertEquals(-10, lower.mVelocityY, 0);
        assertEquals(146, y(upper), 0);
        assertEquals(102, y(lower), 1);
    }

    @Test
    public void aHeldBeadPushingABeadOnTheLimitStopsOneSpacingAboveIt() {
        ObjZhu upper = bead(112, -20, true), lower = bead(66, 0, false);
        zhu.__run(new ArrayList<>(Arrays.asList(upper, lower)));
        assertEquals(66, y(lower), 0);
        assertEquals(110, y(upper), 0);
        assertEquals(0, upper.mVelocityY, 0);
        assertEquals(0, lower.mVelocityY, 0);
    }
}
