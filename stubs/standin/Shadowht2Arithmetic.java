/*
 * Stand-in for the native engine libJaldaLio (JaldaLio.ht2Arithmetic): the collision tests the
 * program calls, done for real. Rectangles are centred on (x, y), w by h; edges count as hits.
 */
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import JaldaLio.ht2Arithmetic;

@Implements(ht2Arithmetic.class)
public class Shadowht2Arithmetic {

    @Implementation
    public static boolean HT_AC_RectHitsPoint(float x, float y, float w, float h, float px, float py) {
        return Math.abs(px - x) <= w * 0.5f && Math.abs(py - y) <= h * 0.5f;
    }

    @Implementation
    public static boolean HT_AC_RectHitsRect(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
        return Math.abs(x1 - x2) <= (w1 + w2) * 0.5f && Math.abs(y1 - y2) <= (h1 + h2) * 0.5f;
    }

    @Implementation
    public static boolean HT_AC_CircleHitsCircle(float x1, float y1, float r1, float x2, float y2, float r2) {
        float dx = x1 - x2, dy = y1 - y2;
        return dx * dx + dy * dy <= (r1 + r2) * (r1 + r2);
    }

    /** The rectangle's nearest point to the centre lies within the radius. */
    @Implementation
    public static boolean HT_AC_CircleHitsRect(float cx, float cy, float r, float x, float y, float w, float h) {
        float dx = cx - Math.max(x - w * 0.5f, Math.min(cx, x + w * 0.5f));
        float dy = cy - Math.max(y - h * 0.5f, Math.min(cy, y + h * 0.5f));
        return dx * dx + dy * dy <= r * r;
    }

    /** Clips the segment to the rectangle (Liang-Barsky): it hits when some part is left. */
    @Implementation
    public static boolean HT_AC_RectHitsSegment(float x, float y, float w, float h, float x1, float y1, float x2, float y2) {
        float dx = x2 - x1, dy = y2 - y1;
        float[] p = {-dx, dx, -dy, dy};
        float[] q = {x1 - (x - w * 0.5f), (x + w * 0.5f) - x1, y1 - (y - h * 0.5f), (y + h * 0.5f) - y1};
        float t0 = 0, t1 = 1;
        for (int i = 0; i < 4; i++) {
            if (p[i] == 0) {
                if (q[i] < 0) return false;
            } else if (p[i] < 0) {
                t0 = Math.max(t0, q[i] / p[i]);
            } else {
                t1 = Math.min(t1, q[i] / p[i]);
            }
        }
        return t0 <= t1;
    }
}
