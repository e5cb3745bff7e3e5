/*
 * These tests follow the welcome screen's loading. The front bar stays empty until the first game
 * texture loads, within 80 frames; after that each frame adds one texture and 44 units of bar
 * width. Two frames after the last texture, the current screen is SurfacePlay, the logo and
 * loading textures are released, and each play-screen field holds the texture loaded under its
 * name.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import JaldaLio.ht2Game;
import code.SurfacePlay;
import code.SurfaceWelcome;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    /**
     * TEXTURES and FIELDS run in parallel: entry i names a texture file and the SurfacePlay field
     * expected to hold it.
     */
    private static final String[] TEXTURES = {"abacusd_iphone.png", "abacusd_iphone2.png", "aexplain_iphone.png",
            "bexplain_iphone.png", "luckabacus_960x640.png"};
    private static final String[] FIELDS = {"pTexture_abacusd", "pTexture_abacusd2", "pTexture_ExplainA",
            "pTexture_ExplainB", "pTexture_luckabacus"};
    private GameHost host;

    @After
    public void close() {
        host.close();
    }

    @Test
    public void loadsOneGameTexturePerFrameWhileTheBarGrowsThenOpensThePlayScreen() {
        SurfaceWelcome welcome = new SurfaceWelcome();
        host = new GameHost(welcome, true);
        assertNotEquals(0, ht2Game.HT_GetTextureFromName("logo.png"));
        long back = GameHost.field(welcome, "pLayer_Loading_Back");
        long front = GameHost.field(welcome, "pLayer_Loading_Front");
        assertEquals(220, ht2Game.HT_GetWidth(back), 0);

        // The first texture must arrive within 80 frames, with the front bar at width 0 until
        // then.
        for (int frame = 0; ht2Game.HT_GetTextureFromName(TEXTURES[0]) == 0; frame++) {
            assertTrue(frame < 80);
            assertEquals(0, ht2Game.HT_GetWidth(front), 0);
            host.frames(1);
        }
        for (int i = 0; i < TEXTURES.length; i++) {
            // Each later texture is still absent and then appears after exactly one more frame.
            if (i > 0) {
                assertEquals(0, ht2Game.HT_GetTextureFromName(TEXTURES[i]));
                host.frames(1);
            }
            assertNotEquals(0, ht2Game.HT_GetTextureFromName(TEXTURES[i]));
            float width = ht2Game.HT_GetWidth(front);
            // The width grows by 44 per texture, so all five reach 220, the back bar's width.
            assertEquals(44 * (i + 1), width, 0);
            // the front grows from the back bar's left edge
            assertEquals(ht2Game.HT_GetX(back) - 110, ht2Game.HT_GetX(front) - width / 2, 0);
        }

        host.frames(2);
        assertTrue(GameHost.current() instanceof SurfacePlay);
        // A lookup result of 0 shows that the welcome screen's own textures were released when the
        // play screen took over.
        assertEquals(0, ht2Game.HT_GetTextureFromName("logo.png"));
        assertEquals(0, ht2Game.HT_GetTextureFromName("loading.png"));
        assertEquals(0, ht2Game.HT_GetWidth(back), 0);
        for (int i = 0; i < TEXTURES.length; i++) {
            long texture = GameHost.field(GameHost.current(), FIELDS[i]);
            assertEquals(ht2Game.HT_GetTextureFromName(TEXTURES[i]), texture);
        }
    }
}
