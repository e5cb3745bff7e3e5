/*
 * Checks LoadFile and FileResources against the test assets: reading files as bytes or bitmaps,
 * drawing text into bitmaps and registering textures and models under their names. Text is drawn
 * either a fixed number of characters a line or wrapped by width. Drawn text is judged by counting
 * runs of rows that hold any visible pixel.
 */
package tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import JaldaLio.ht2Game;
import Sources.FileResources;
import Sources.LoadFile;

@RunWith(RobolectricTestRunner.class)
public class FilesAndTexturesTest {
    private final AssetManager assets = RuntimeEnvironment.getApplication().getAssets();

    /** The rows of the bitmap that hold a drawn pixel, as a string of '#' and '.'. */
    private static String inkedRows(Bitmap bitmap, int red, int green, int blue) {
        StringBuilder rows = new StringBuilder();
        boolean exact = false;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            boolean inked = false;
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                inked |= Color.alpha(pixel) != 0;
                exact |= pixel == Color.rgb(red, green, blue);
            }
            rows.append(inked ? '#' : '.');
        }
        assertTrue("drawn in the colour asked", exact);
        return rows.toString();
    }

    private static int lines(String rows) {
        // Counts runs of '#': "##..#" gives 2, and a string with no '#' still gives 1, since
        // splitting an empty string yields one element.
        return rows.replaceAll("\\.+", " ").trim().split(" ").length;
    }

    @Test
    public void assetsAreReadAsBytesAndDecodedAsBitmaps() {
        byte[] bytes = LoadFile.getFile(assets, "images/loading.png");
        // The first four bytes are the PNG signature; a missing asset gives null rather than an
        // exception.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(bytes, 4));
        assertNull(LoadFile.getFile(assets, "images/missing.png"));

        Bitmap bitmap = LoadFile.getFileToBitmap(assets, "images/loading.png");
        assertEquals(256, bitmap.getWidth());
        assertEquals(64, bitmap.getHeight());
        assertEquals(Color.rgb(40, 170, 60), bitmap.getPixel(10, 10));
        assertNull(LoadFile.getFileToBitmap(assets, "images/missing.png"));
        // Four bytes per pixel: 256 × 64 × 4.
        assertEquals(256 * 64 * 4, LoadFile.BitmapToByte(bitmap).length);
        assertNull(LoadFile.BitmapToByte(null));
    }

    @Test
    public void textIsDrawnAFixedNumberOfCharactersALine() {
        // 12 characters at 5 a line make 3 lines (5, 5 and 2); at 0 a line everything is drawn on
        // one line.
        assertEquals(3, lines(inkedRows(LoadFile.FontsToBitmap(300, 120, "ABCDEABCDEAB", 0, 0, 5, 20), 0, 0, 0)));
        assertEquals(1, lines(inkedRows(LoadFile.FontsToBitmap(300, 120, "ABCDEABCDEAB", 0, 0, 0, 20), 0, 0, 0)));
        Bitmap blue = LoadFile.FontsToBitmap(300, 120, "ABCDEABCDE", 0, 0, 5, 20, 0, 0, 255);
        assertEquals(2, lines(inkedRows(blue, 0, 0, 255)));
        // drawn onto a copy: the bitmap given keeps what it had
        Bitmap back = Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888);
        LoadFile.BitmapAddFont(back, "ABC", 0, 0, 5, 20);
        assertEquals(0, back.getPixel(5, 10));
    }

    @Test
    public void textWrapsByWidth() {
        String text = "WRAP THIS TEXT BY WIDTH";
        // The same text wraps onto more than two lines at width 80 and fits on one line at width
        // 400.
        String narrow = inkedRows(LoadFile.FontsToBitmap2(400, 300, text, 0, 0, 80, 20, 255, 0, 0), 255, 0, 0);
        String wide = inkedRows(LoadFile.FontsToBitmap2(400, 300, text, 0, 0, 400, 20, 255, 0, 0), 255, 0, 0);
        assertTrue(lines(narrow) > 2);
        assertEquals(1, lines(wide));
    }

    @Test
    public void theFittedBitmapIsTallEnoughForItsLines() {
        Bitmap one = LoadFile.FontsToBitmap3("SHORT", 0, 200, 20, 0, 128, 0);
        Bitmap many = LoadFile.FontsToBitmap3("A MUCH LONGER LINE OF TEXT THAT WRAPS", 0, 200, 20, 0, 128, 0);
        assertEquals(200, one.getWidth());
        assertEquals(1, lines(inkedRows(one, 0, 128, 0)));
        assertTrue(many.getHeight() > one.getHeight());
        // The fitted height is 20 plus one line height for each line, so the ratio of the heights,
        // each less 20, gives the line count.
        assertEquals(lines(inkedRows(many, 0, 128, 0)), (many.getHeight() - 20) / (one.getHeight() - 20));
    }

    @Test
    public void texturesAndModelsAreRegisteredUnderTheirNames() {
        // Asset textures are registered under their name and extension joined by a dot.
        long logo = FileResources.CreateTexture(assets, "images/", "logo", "png", 256, 512);
        assertNotEquals(0, logo);
        assertEquals(logo, ht2Game.HT_GetTextureFromName("logo.png"));

        Bitmap bitmap = LoadFile.getFileToBitmap(assets, "images/loading.png");
        long fromBitmap = FileResources.CreateTexture(bitmap, 256, 64, "bar");
        long fromBytes = FileResources.CreateTexture(LoadFile.BitmapToByte(bitmap), 256, 64, "bar bytes");
        assertEquals(fromBitmap, ht2Game.HT_GetTextureFromName("bar"));
        assertEquals(fromBytes, ht2Game.HT_GetTextureFromName("bar bytes"));
        // The bitmap came from loading.png, but its texture was registered only as "bar".
        assertEquals(0, ht2Game.HT_GetTextureFromName("loading.png"));

        long model = FileResources.CreateMD2Model(assets, "sounds/", "turn", "mp3");
        // A model handle is positive, differs from the texture's handle and is not found when
        // looked up as a texture.
        assertTrue(model > 0);
        assertNotEquals(logo, model);
        assertEquals(0, ht2Game.HT_GetTextureFromName("turn.mp3"));
    }
}
