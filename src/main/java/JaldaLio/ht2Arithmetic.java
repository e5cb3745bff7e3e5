/*
 * Declares geometry helpers and collision tests as static native methods, so each body comes from
 * a native library through JNI, and any call made before that library is loaded throws
 * UnsatisfiedLinkError. Coordinates, sizes and angles are passed as float. A rectangle is given as
 * x, y, width and height, and a rotated one adds an angle after those four.
 */
package JaldaLio;

public class ht2Arithmetic {

	/** arithmetic~**/
	public static native float HT_AC_GetResultX();
	public static native float HT_AC_GetResultY();
	public static native float HT_AC_GetResultW();
	public static native float HT_AC_GetResultH();
	public static native float HT_AC_Max(float aValueA,float aValueB);
	public static native float HT_AC_Min(float aValueA,float aValueB);
	public static native float HT_AC_DegreesToRadian(float aDegrees);
	public static native float HT_AC_RadiansToDegrees(float aRadians);
	public static native float HT_AC_DistanceBetweenPoints(float aPointX1,float aPointY1,float aPointX2,float aPointY2);
	public static native float HT_AC_DistancePointSegment(float aX, float aY, float aX1, float aY1, float aX2, float aY2);
	public static native float HT_AC_AngleSegment(float aX1,float aY1,float aX2, float aY2); 
	public static native float HT_AC_AngleTransformX(float aX,float aY,float aRange,float aAngle);
	public static native float HT_AC_AngleTransformY(float aX,float aY,float aRange,float aAngle);
	public static native float HT_AC_AngleBetweenSegments(float aX1,float aY1,float aX2,float aY2,float aX3,float aY3,float aX4,float aY4); 
	/**
	 * Takes the same eight floats as HT_AC_SegmentsIntersect below, but returns an int instead of
	 * a boolean.
	 */
	public static native int HT_AC_SegmentsIntersectHaveResult(float aX1,float aY1,float aX2,float aY2,float aX3,float aY3,float aX4,float aY4); 
	public static native int HT_AC_NumberUnit(long aNumber,int aUnit); 
	/** arithmetic end  **/
	
	
	/** collision detection algorithm~**/
	public static native boolean HT_AC_RectHitsRectHaveResult(float aX1, float aY1, float aW1, float aH1, float aX2, float aY2, float aW2, float aH2);
	public static native boolean HT_AC_CircleHitsCircle(float aX1, float aY1, float aR1, float aX2, float aY2, float aR2);
	public static native boolean HT_AC_CircleHitsPoint(float aX1, float aY1, float aR1, float aX2, float aY2);
	public static native boolean HT_AC_CircleHitsRect(float aX1, float aY1, float aR1, float aX2, float aY2, float aW2, float aH2); 
	public static native boolean HT_AC_CircleHitsSegment(float aX, float aY, float aR, float aX1, float aY1, float aX2, float aY2); 
	public static native boolean HT_AC_RectHitsPoint(float aX, float aY, float aW, float aH, float aPx, float aPy);
	public static native boolean HT_AC_RectHitsSegment(float aX, float aY, float aW, float aH, float aLx1, float aLy1, float aLx2, float aLy2);
	public static native boolean HT_AC_SegmentHitPoint(float aX1, float aY1, float aX2, float aY2, float aX, float aY);
	public static native boolean HT_AC_SegmentsIntersect(float aX1, float aY1, float aX2, float aY2,float aX3, float aY3, float aX4, float aY4);
	public static native boolean HT_AC_RectHitsRect(float aX1, float aY1, float aW1, float aH1, float aX2, float aY2, float aW2, float aH2);
	/**
	 * In the rotated tests the angle follows width and height directly, before the point, the
	 * segment or the second rectangle.
	 */
	public static native boolean HT_AC_RotatedRectHitsPoint(float aX, float aY, float aW, float aH, float aAngle,  float aPx, float aPy);
	public static native boolean HT_AC_RotatedRectHitsRotatedRect(float aX1, float aY1, float aW1, float aH1, float aAngle1, float aX2, float aY2, float aW2, float aH2, float aAngle2);
	public static native boolean HT_AC_RotatedRectHitsSegment(float aX, float aY, float aW, float aH, float aAngle,  float aLx1, float aLy1, float aLx2, float aLy2);
	/** end **/
}
