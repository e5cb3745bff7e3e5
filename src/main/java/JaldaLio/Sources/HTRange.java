/*
 * Collision shapes, each a rectangle or a circle, that are also HTObject list nodes. Each range
 * stores its center as an anchor position plus a fixed offset, so GetX/GetY and SetPosition work
 * in anchor coordinates while the hit tests use the center. The factories fill in sizes and type,
 * and the list overloads also append to an HTList. The static Intersect methods dispatch on mType
 * to ht2Arithmetic tests.
 */
package JaldaLio.Sources;

import JaldaLio.ht2Arithmetic;

public class HTRange extends HTObject {

    /**
     * Hides HTObject.Clear and casts each node to HTRange, so a list holding other HTObject kinds
     * throws ClassCastException. The next link is read before RemoveFromList clears it.
     */
    public static void Clear(HTList list) {
        HTObject object = list.pHead;
        HTRange range;

        while( object != null ) {
            range = (HTRange)object;
            object = object.next;

            RemoveFromList(range, list);
        }

        list.pHead = null;
        list.pTail = null;
    }

    public static HTRange NewRectangle(float x, float y,
                                       float offsetX, float offsetY,
                                       int width, int height, float rotate) {
        HTRange range = new HTRange();

        // Anchor (100, 50) with offset (10, -5) gives center (110, 45), and width 25 gives
        // mHalfWidth 12.5.
        range.mCenterX = x + offsetX;
        range.mCenterY = y + offsetY;
        range.mOffsetX = offsetX;
        range.mOffsetY = offsetY;

        range.mWidth = width;
        range.mHeight = height;
        range.mRotate = rotate;

        range.mHalfWidth = (width*0.5f);
        range.mHalfHeight = (height*0.5f);

        range.mType = kHT_RANGE_TYPE_RECTANGLE;

        return range;
    }

    public static HTRange NewCircle(float x, float y,
                                    float offsetX, float offsetY,
                                    int radius) {
        HTRange range = new HTRange();

        range.mCenterX = x + offsetX;
        range.mCenterY = y + offsetY;
        range.mOffsetX = offsetX;
        range.mOffsetY = offsetY;

        range.mRadius = radius;
        range.mRotate = 0;

        // Radius 8 gives half sizes of 8 and a full width and height of 16, so circles fill the
        // same extent fields as rectangles.
        range.mHalfWidth = radius;
        range.mHalfHeight = radius;

        range.mWidth = radius*2;
        range.mHeight = radius*2;

        range.mType = kHT_RANGE_TYPE_CIRCLE;

        return range;
    }

    public static HTRange NewRectangle(float x, float y,
                                       float offsetX, float offsetY,
                                       int width, int height, float rotate,
                                       HTList list) {
        HTRange range = HTRange.NewRectangle(x, y,
                                             offsetX, offsetY,
                                             width, height, rotate);

        HTRange.AddToList(range, list);

        return range;
    }

    public static HTRange NewCircle(float x, float y,
                                    float offsetX, float offsetY,
                                    int radius,
                                    HTList list) {
        HTRange range = HTRange.NewCircle(x, y,
                                          offsetX, offsetY,
                                          radius);

        HTRange.AddToList(range, list);

        return range;
    }

    /**
     * Rebuilds the anchor as center minus offset, so the copy has the same center. The copy is not
     * linked into any list, and an unknown mType returns null.
     */
    public static HTRange Copy(HTRange range) {
        float centerX = 0;
        float centerY = 0;
        float offsetX = 0;
        float offsetY = 0;

        switch(range.mType) {
            case kHT_RANGE_TYPE_RECTANGLE: {
                centerX = range.mCenterX;
                offsetX = range.mOffsetX;
                centerY = range.mCenterY;
                offsetY = range.mOffsetY;

                return NewRectangle(centerX - offsetX,
                                    centerY - offsetY,
                                    offsetX, offsetY,
                                    range.mWidth, range.mHeight, range.mRotate);
            }
            case kHT_RANGE_TYPE_CIRCLE: {
                centerX = range.mCenterX;
                offsetX = range.mOffsetX;
                centerY = range.mCenterY;
                offsetY = range.mOffsetY;

                return NewCircle(centerX - offsetX,
                                 centerY - offsetY,
                                 offsetX, offsetY,
                                 range.mRadius);
            }

            default: { }
        }

        return null;
    }

    /**
     * Returns the anchor, not the center: center 110 with offset 10 gives 100.
     */
    public float GetX() {
        return (mCenterX - mOffsetX);
    }

    public float GetY() {
        return (mCenterY - mOffsetY);
    }

    /**
     * Moves to a new anchor while keeping the offset, so the center follows.
     */
    public void SetPosition(float x, float y) {
        mCenterX = x + mOffsetX;
        mCenterY = y + mOffsetY;
    }

    /**
     * Shifts the center by a delta. Because the offset is unchanged, GetX/GetY shift by the same
     * amount.
     */
    public void SetMoveXY(float x, float y) {
        mCenterX += x;
        mCenterY += y;
    }

    /**
     * Passes centers and full widths and heights. For mixed pairs the circle is always given first
     * to HT_AC_CircleHitsRect, whichever argument it came from. Any other type combination returns
     * false.
     */
    public static boolean Intersect(HTRange range0, HTRange range1) {
        byte rangeType0 = range0.mType;
        byte rangeType1 = range1.mType;

        if(rangeType0 == kHT_RANGE_TYPE_RECTANGLE) {
            if(rangeType1 == kHT_RANGE_TYPE_RECTANGLE) {
                return ht2Arithmetic.HT_AC_RectHitsRect(range0.mCenterX, range0.mCenterY,
                                                         range0.mWidth, range0.mHeight,
                                                         range1.mCenterX, range1.mCenterY,
                                                         range1.mWidth, range1.mHeight);
            } else if(rangeType1 == kHT_RANGE_TYPE_CIRCLE) {
                return ht2Arithmetic.HT_AC_CircleHitsRect(range1.mCenterX, range1.mCenterY,
                                                           range1.mRadius,
                                                           range0.mCenterX, range0.mCenterY,
                                                           range0.mWidth, range0.mHeight);
            }
        } else if(rangeType0 == kHT_RANGE_TYPE_CIRCLE) {
            if(rangeType1 == kHT_RANGE_TYPE_RECTANGLE) {
                return ht2Arithmetic.HT_AC_CircleHitsRect(range0.mCenterX, range0.mCenterY,
                                                           range0.mRadius,
                                                           range1.mCenterX, range1.mCenterY,
                                                           range1.mWidth, range1.mHeight);
            } else if(rangeType1 == kHT_RANGE_TYPE_CIRCLE) {
                return ht2Arithmetic.HT_AC_CircleHitsCircle(range0.mCenterX, range0.mCenterY,
                                                             range0.mRadius,
                                                             range1.mCenterX, range1.mCenterY,
                                                             range1.mRadius);
            }
        }

        return false;
    }

    /**
     * Tests a range against the segment from (segmentX0, segmentY0) to (segmentX1, segmentY1).
     * Only rectangle ranges are tested, so a circle gives false.
     */
    public static boolean Intersect(HTRange range0,
                                     float segmentX0, float segmentY0,
                                     float segmentX1, float segmentY1) {
        byte rangeType0 = range0.mType;

        if(rangeType0 == kHT_RANGE_TYPE_RECTANGLE) {

            return ht2Arithmetic.HT_AC_RectHitsSegment(range0.mCenterX, range0.mCenterY,
                                                        range0.mWidth, range0.mHeight,
                                                        segmentX0, segmentY0,
                                                        segmentX1, segmentY1);

        }

        return false;
    }

    /**
     * Center used by the hit tests; equals the anchor plus mOffsetX/mOffsetY.
     */
    public float mCenterX = 0.0f;
    public float mCenterY = 0.0f;
    public float mOffsetX = 0.0f;
    public float mOffsetY = 0.0f;

    public float mRotate = 0.0f;
    public int mWidth = 0;
    public int mHeight = 0;
    public float mHalfWidth = 0.0f;
    public float mHalfHeight = 0.0f;

    /**
     * Set only by NewCircle; rectangles keep 0.
     */
    public int mRadius = 0;

    /**
     * Defaults to 0, which is kHT_RANGE_TYPE_RECTANGLE, so a range built with new instead of a
     * factory counts as a rectangle of size 0.
     */
    public byte mType = 0;

    public static final byte kHT_RANGE_TYPE_RECTANGLE               = 0;
    public static final byte kHT_RANGE_TYPE_CIRCLE                  = 1;
}
