package RalreVex.sources;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 你可以在这里直接读取图像或档案</br>
 * 你也可以合并图像</br>
 *
 */
public class LoadFile 
{
	/**
	 * 读取档案
	 * @param assetManager 资源管理器
	 * @param files 档案路径
	 * @return 回传 BIT 数据
	 */
	public static byte[] getFile(AssetManager assetManager,String files)
	{
		// Returns null when the asset cannot be opened or read.
		byte[] imgdata = null;
		try (InputStream inStream   = assetManager.open(files))
		{
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();

	        int ch;
	        // Reads one byte per call; for large assets the loop count equals the file size.
	        while ((ch = inStream.read()) != -1) 
	        {
	            bytestream.write(ch);
	        }
	        imgdata = bytestream.toByteArray();
	        bytestream.close();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		
		return imgdata;
	}
	
	/**
	 * 读取图像
	 * @param assetManager
	 * @param files
	 * @return Bitmap
	 */
	public static Bitmap getFileToBitmap(AssetManager assetManager,String files)
	{
		byte[] imgdata = null;
		Bitmap bitmap = null;
		try (InputStream inStream   = assetManager.open(files))
		{
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();

	        int ch;
	        while ((ch = inStream.read()) != -1) 
	        {
	            bytestream.write(ch);
	        }
	        imgdata = bytestream.toByteArray();
	        bytestream.close();

	        // decodeByteArray returns null for data it cannot decode, so callers can get null
	        // without an exception.
	        bitmap = BitmapFactory.decodeByteArray(imgdata, 0, imgdata.length);
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}
	
	/**
	 * 给文字加入背景图片，回传新建的图像
	 * @param bitmap 背景图片
	 * @param str    文字
	 * @param x      文字 X 坐标
	 * @param y      文字 Y 坐标
	 * @param line   每行字数 0 不换行
	 * @param FontSize 文字尺寸。文字大小
	 * @return  Bitmap 新图
	 */
	public static Bitmap BitmapAddFont(Bitmap bitmap,String str,int x,int y,int line,int FontSize)
	{
		//bitmap create 合并图像
		// The copy keeps the source size and config; passing a recycled bitmap fails because of
		// the recycle below.
		Bitmap bt = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), bitmap.getConfig());
		Paint mFontPaint=new Paint(); 
		mFontPaint.setFakeBoldText(true);
		mFontPaint.setAntiAlias(true); 
		mFontPaint.setTextSize(FontSize);
		Canvas canvas = new Canvas(bt);
        Paint.FontMetrics fm = mFontPaint.getFontMetrics();
	    // Line step is descent minus ascent; ascent is negative, so -ascent + y puts the first
	    // baseline so the glyph tops sit at y.
	    int textHeight = (int)Math.ceil(fm.descent - fm.ascent);
	    float tempY = -fm.ascent + y;
	    canvas.drawBitmap(bitmap, 0, 0, null);
	    if( line>0 && str.length()>line )//自动换行
	    {
	    	// Example: 10 characters with line 4 gives ceil(2.5) = 3 rows of 4, 4 and 2
	    	// characters.
	    	for( int ff=0;ff<Math.ceil(str.length()*1.0/line);++ff )
	        {
	        	if( str.length()>((ff+1)*line) )
	        	   canvas.drawText(str.substring(line*ff, (ff+1)*line), x, textHeight*ff+tempY, mFontPaint);
	        	else
	        	   canvas.drawText(str.substring(line*ff), x, textHeight*ff+tempY, mFontPaint);
	        }
	    }
	    else
	    {
	    	canvas.drawText(str, x, tempY, mFontPaint);
	    }
	    
	    // The input bitmap is always recycled, so callers must not use it after this call.
	    bitmap.recycle();
	    
	    return bt;
	}
	
	/**
	 * Draws text on a blank transparent ARGB_8888 bitmap; the blank bitmap is recycled inside
	 * BitmapAddFont.
	 */
	public static Bitmap FontsToBitmap(int width,int height,String str,int x,int y,int line,int FontSize)
	{
		//bitmap create
		Bitmap bt = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		
		return BitmapAddFont(bt,str,x,y,line,FontSize);
	}
	
	/**
	 * 将 Bitmap 转成字节数组
	 * @param bitmap Bitmap图
	 * @return  Byte 数据 RGBARGBA ...
	 */
	public static byte[] BitmapToByte(final Bitmap bitmap)
	{
		byte[] imgdata=null;
		if( bitmap!=null )
		{	    
		     // Four bytes per pixel assumes ARGB_8888; a smaller config would leave the rest of
		     // the buffer zero.
		     final int nbytes = bitmap.getWidth() * bitmap.getHeight() * 4;
		     final ByteBuffer buffer = ByteBuffer.allocate(nbytes);
		     bitmap.copyPixelsToBuffer(buffer);
		     imgdata = buffer.array();
		}
	    return imgdata;
	}
}
