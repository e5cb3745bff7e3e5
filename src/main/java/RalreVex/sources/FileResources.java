package RalreVex.sources;

import JaldaLio.ht2Game;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

/**
 * Static helpers that turn asset images, bitmaps or raw pixel bytes into native textures through
 * ht2Game.HT_CreateTexture; each returns the native handle as a long.
 */
public class FileResources 
{
	/**
	 *  根据文件名来建立图像，提高载入图像效率
	 * 
	 * @param assetManager  Context.getAssets()
	 * @param Path          文件路径
	 * @param filename      文件名称
	 * @param type          文件类型 例如 jpg,png
	 * @param texWidth      图片宽度
	 * @param texHeight     图片高度
	 * @return long         图片指针
	 */
	public static long CreateTexture(AssetManager assetManager,String Path,String filename,String type,int texWidth,int texHeight)
	{
		String Name       = filename+"."+type;
		String FilePath   = Path+Name;
		// If the asset cannot be read or decoded, bitmap is null and the recycle call below throws
		// NullPointerException.
		Bitmap bitmap     = LoadFile.getFileToBitmap(assetManager, FilePath);
		byte[] file_byte  = LoadFile.BitmapToByte(bitmap);
		// The pixels are already copied into file_byte, so the bitmap is released here rather than
		// waiting for garbage collection.
		bitmap.recycle();
		return ht2Game.HT_CreateTexture(texWidth, texHeight, file_byte, Name, 1);
	}
	
	/**
	 * 根据图对象来创建纹理
	 * 
	 * @param bitmap   图像对象
	 * @param texWidth   宽度
	 * @param texHeight  高度
	 * @param FileName   名称
	 * @return long 指针
	 */
	public static long CreateTexture(Bitmap bitmap,int texWidth,int texHeight,String FileName)
	{
		// The caller keeps ownership of bitmap; it is not recycled here, unlike the asset overload
		// above.
		byte[] file_byte  = LoadFile.BitmapToByte(bitmap);
		return ht2Game.HT_CreateTexture(texWidth, texHeight, file_byte, FileName, 1);
	}
	
	/**
	 * 根据BIT数据来创建纹理
	 * 
	 * @param file_byte  数据BIT
	 * @param texWidth   宽度
	 * @param texHeight  高度
	 * @param FileName   名称
	 * @return long 指针
	 */
	public static long CreateTexture(byte[] file_byte,int texWidth,int texHeight,String FileName)
	{
		return ht2Game.HT_CreateTexture(texWidth, texHeight, file_byte, FileName, 1);
	}
}
