/*
 * Turns asset files, bitmaps or raw bytes into native texture and model objects through ht2Game,
 * returning the long value that each native call gives back.
 */
package Sources;

import JaldaLio.ht2Game;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

public class FileResources {

	public static long CreateTexture(AssetManager pAssetManager,
                                     String path, String file, String fileEx,
                                     int width, int height) {
        // For path "img/", file "hero" and fileEx "png", the asset read is "img/hero.png", while
        // native code receives only "hero.png".
        String name = file + "." + fileEx;
        Bitmap bitmap = LoadFile.getFileToBitmap(pAssetManager, path + name);
        byte[] bytes = LoadFile.BitmapToByte(bitmap);

        // The decoded bitmap is recycled once its bytes are extracted; the Bitmap overload below
        // leaves recycling to the caller.
        bitmap.recycle();

        return ht2Game.HT_CreateTexture(width, height, bytes, name, 1);
    }

    public static long CreateTexture(Bitmap bitmap,
			                         int width, int height, String fileName) {
        byte[] bytes = LoadFile.BitmapToByte(bitmap);

        return ht2Game.HT_CreateTexture(width, height, bytes, fileName, 1);
    }

    public static long CreateTexture(byte[] bytes,
			                         int width, int height, String fileName) {

        return ht2Game.HT_CreateTexture(width, height, bytes, fileName, 1);
    }

    public static long CreateMD2Model(AssetManager pAssetManager,
                                      String path, String file, String fileEx) {
        String name = file + "." + fileEx;
        byte[] bytes = LoadFile.getFile(pAssetManager, path + name);

        return ht2Game.HT_CreateMD2Model(bytes, name);
    }

}
