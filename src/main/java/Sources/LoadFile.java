/*
 * Loads asset files into byte arrays or decoded bitmaps, and draws bold, anti-aliased text onto a
 * copy of a bitmap. BitmapAddFont wraps by a fixed number of characters per line, while
 * BitmapAddFont2 wraps by measured pixel width. The FontsToBitmap variants create a blank
 * ARGB_8888 bitmap of a given size and pass it to one of these two. FontsToBitmap3 first works out
 * the bitmap height from the text's measured width. BitmapToByte flattens a bitmap's pixels into a
 * byte array.
 */
package Sources;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class LoadFile
{
	/**
	 * Copies the asset one byte at a time until read returns -1; on IOException the trace is
	 * printed and null is returned.
	 */
	public static byte[] getFile(AssetManager mAm, String fileName)
	{
		InputStream	is		 = null;
		byte[]	  romdata = null;
		try
		{
			is = mAm.open(fileName);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			int ch;
			while ((ch = is.read()) != -1)
			{
				os.write(ch);
			}
			romdata = os.toByteArray();
			is.close();
			os.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return romdata;
	}
	/**
	 * Reads the asset the same way as getFile and decodes it; null is returned on IOException, and
	 * decodeByteArray itself returns null for data it cannot decode.
	 */
	public static Bitmap getFileToBitmap(AssetManager mAm, String fileName)
	{
		try
		{
			InputStream	is		 = mAm.open(fileName);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			int ch;
			while ((ch = is.read()) != -1)
			{
				os.write(ch);
			}
			byte[] romdata = os.toByteArray();
			is.close();
			os.close();
			return BitmapFactory.decodeByteArray(romdata, 0, romdata.length);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	// 黑色文字, 一行多少字模式
	public static Bitmap BitmapAddFont(Bitmap bitmap, String	text, int input_x, int input_y, int input_textLength, int textSize)
	{
		// Black text: delegates with red, green and blue all 0.
		return BitmapAddFont(bitmap, text, input_x, input_y, input_textLength, textSize, 0, 0, 0);
	}

	// 原型, RGB, 一行多少字模式
	public static Bitmap BitmapAddFont(Bitmap bitmap, String	text, int input_x, int input_y, int input_textLength, int textSize, int red, int green, int blue)
	{
		// Draws onto a new bitmap of the same size, so the caller's bitmap is left unchanged; the
		// original is copied in first and the text goes over it.
		Bitmap	alteredBitmap	 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		// canvas 是画布
		Canvas	 canvas		 = new Canvas(alteredBitmap);
		Paint	paint		 = new Paint();
		Paint.FontMetrics fm;
		// 设置画笔
		paint.setFakeBoldText(true);// 设置是否为粗体文字
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setTextSize(textSize);
		paint.setARGB(255, red, green, blue);
		fm = paint.getFontMetrics();// 获取FontMetrics对象
		// ascent is negative, so this is the full glyph height, rounded up; e.g. ascent -18.5 and
		// descent 4.9 give 23.4, which becomes 24.
		int	line_height = (int) Math.ceil(fm.descent - fm.ascent);
		//只是字模式, 一行多少字
		double	 num		 = 0.0;
		// Subtracting the negative ascent turns input_y into the top of the text rather than its
		// baseline.
		float	 text_y		 = input_y - fm.ascent;
		float	 Sum_num	 = 0.0F;
		canvas.drawBitmap(bitmap, 0, 0, null);
		// Wrapping happens only for a positive limit that the text exceeds; zero, a negative limit
		// or short text gives one line.
		if (input_textLength > 0 && text.length() > input_textLength)
		{
			// For 10 characters at 4 per line, num is 2.5 and ceil gives 3 lines: [0,4), [4,8) and
			// [8,10).
			num = text.length() * 1.0 / input_textLength;
			String text_show="";
			for (int num_i=0; num_i<Math.ceil(num); num_i++)
			{
				// Every chunk but the last is full length; the last takes whatever remains.
				if(text.length()>(input_textLength*(num_i+1)))
				{
					text_show = text.substring(input_textLength*num_i, input_textLength*(num_i+1));
				}
				else
				{
					text_show = text.substring(input_textLength*num_i);
				}
				// Each line's baseline sits one line_height below the one before.
				Sum_num = line_height * num_i + text_y;
				canvas.drawText(text_show, input_x, Sum_num, paint);
			}
		}
		else
		{
			text_y = input_y - fm.ascent;// 根据参数设置文字在Y轴位置
			canvas.drawText(text, input_x, text_y, paint);
		}
		return alteredBitmap;
	}

	// RGB, 一行多宽自动换行
	public static Bitmap BitmapAddFont2(Bitmap bitmap, String	text, int input_x, int input_y, int fontbox_width, int textSize, int red, int green, int blue)
	{
		Bitmap	alteredBitmap	 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		// canvas 是画布
		Canvas	 canvas		 = new Canvas(alteredBitmap);
		Paint	paint		 = new Paint();
		Paint.FontMetrics fm;
		// 设置画笔
		paint.setFakeBoldText(true);// 设置是否为粗体文字
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setTextSize(textSize);
		paint.setARGB(255, red, green, blue);
		fm = paint.getFontMetrics();// 获取FontMetrics对象
		// Same height rule as in BitmapAddFont: the descent minus the negative ascent, rounded up.
		int	line_height = (int) Math.ceil(fm.descent - fm.ascent);
		//多宽自动换行
		float	 text_y		 = input_y - fm.ascent;
		float	 Sum_num	 = 0.0F;
		canvas.drawBitmap(bitmap, 0, 0, null);
		Rect area = new Rect();
		int line_num = 0;
		// Measures the whole string; wrapping runs only when fontbox_width is positive and the ink
		// bounds are wider than it.
		paint.getTextBounds(text, 0, text.length(), area);
		if(fontbox_width>0 && area.width()>fontbox_width)
		{
			int startIndex = 0;
			int endIndex = 1;
			// Grows the window [startIndex, endIndex) one character at a time until its bounds
			// exceed the width, then draws it without its last character. For example, with width
			// 100 and 30 px characters, "abcd" measures 120, so "abc" is drawn and the next line
			// starts at "d".
			while(startIndex<text.length())
			{
				if(endIndex<=text.length())
				{
					paint.getTextBounds(text, startIndex, endIndex, area);
					if(area.width() > fontbox_width)
					{
						// A single character wider than the box is drawn on its own line anyway,
						// so every pass moves startIndex forward.
						if(endIndex-startIndex>1)
						{
							endIndex = endIndex-1;
						}
						Sum_num = line_height * line_num + text_y;
						canvas.drawText(text.substring(startIndex, endIndex), input_x, Sum_num, paint);
						line_num ++;
						startIndex = endIndex;
						// The next window starts with one character, the one that did not fit.
						endIndex ++;
					}
					else
					{
						endIndex ++;
					}
				}
				else
				{
					// Once the window runs past the end of the text, the rest is drawn as the last
					// line and the loop ends.
					Sum_num = line_height * line_num + text_y;
					canvas.drawText(text.substring(startIndex), input_x, Sum_num, paint);
					startIndex = text.length();
				}
			}
		}
		else
		{
			text_y = input_y - fm.ascent;// 根据参数设置文字在Y轴位置
			canvas.drawText(text, input_x, text_y, paint);
		}
		return alteredBitmap;
	}



	// 黑色文字, 一行多少字模式
	public static Bitmap FontsToBitmap(int w, int h, String text, int x, int y, int textLength, int textSize)
	{
		// The new ARGB_8888 bitmap starts fully transparent, so only the text is visible in the
		// result.
		return BitmapAddFont(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), text, x, y, textLength, textSize);
	}
	// 原型, RGB, 一行多少字模式
	public static Bitmap FontsToBitmap(int w, int h, String text, int x, int y, int textLength, int textSize, int red, int green, int blue)
	{
		return BitmapAddFont(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), text, x, y, textLength, textSize, red, green, blue);
	}
	// RGB, 一行多宽自动换行
	public static Bitmap FontsToBitmap2(int w, int h, String text, int x, int y, int textWidth, int textSize, int red, int green, int blue)
	{
		// textWidth becomes BitmapAddFont2's pixel wrap width.
		return BitmapAddFont2(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), text, x, y, textWidth, textSize, red, green, blue);
	}
	// RGB, 高度自适应, 自动换行
	public static Bitmap FontsToBitmap3(String text, int text_x, int textWidth, int textSize, int red, int green, int blue)
	{
		// text_y is the top margin, and the same amount is added below the text as a bottom
		// margin.
		final int text_y = 10;
		//先计算高度
		Paint paint = new Paint();
		paint.setFakeBoldText(true);// 设置是否为粗体文字
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setTextSize(textSize);
		Paint.FontMetrics	fm			= paint.getFontMetrics();// 获取FontMetrics对象
		int					textHeight = (int) Math.ceil(fm.descent - fm.ascent);
		Rect				area		= new Rect();
		paint.getTextBounds(text, 0, text.length(), area);
		// The line count is estimated from the total measured width; e.g. a width of 250 with
		// textWidth 100 gives 3 lines, so H = 3 * textHeight + 20.
		int textLine		= (int)Math.ceil(area.width()*1.0f/textWidth);
		int H				= textHeight*textLine+2*text_y;
		// 文字横向位置固定为3
		return BitmapAddFont2(Bitmap.createBitmap(textWidth, H, Bitmap.Config.ARGB_8888), text, 3, text_y, textWidth, textSize, red, green, blue);
	}

	public static byte[] BitmapToByte(Bitmap sprite)
	{
		byte[] bytes=null;
		if (sprite != null)
		{
			// The buffer holds 4 bytes per pixel, which matches the ARGB_8888 bitmaps this class
			// creates; a null sprite returns null.
			ByteBuffer buf = ByteBuffer.allocate(sprite.getWidth() * sprite.getHeight() * 4);
			sprite.copyPixelsToBuffer(buf);
			bytes = buf.array();
		}
		return bytes;
	}
}
