/*
 * Stand-in for the native engine libJaldaLio (JaldaLio.ht2UnixTime): the frame rate measured
 * from the HT_Draw calls, and a seeded random source.
 */
package standin;

import java.util.Random;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import JaldaLio.ht2UnixTime;

@Implements(ht2UnixTime.class)
public class Shadowht2UnixTime {
    private static final Random sRandom = new Random();

    @Implementation
    public static int HT_UT_FPS() {
        return Shadowht2Game.fps();
    }

    @Implementation
    public static void HT_UT_InitSeedRandom() {
        sRandom.setSeed(System.nanoTime());
    }

    /** A whole number from n to n2, both included. */
    @Implementation
    public static int HT_UT_Random(int n, int n2) {
        return n + sRandom.nextInt(n2 - n + 1);
    }
}
