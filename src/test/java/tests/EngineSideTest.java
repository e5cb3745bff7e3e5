/*
 * Checks the engine's Java helpers: memory figures read from the system and the runtime, and the
 * doubly linked HTList with its add, remove and clear. It also covers the cursor-based
 * HTObjectList. HTRange shapes are tested for their offsets, their copies and intersection between
 * rectangles, circles and segments.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import JaldaLio.Sources.HTObject;
import JaldaLio.Sources.HTObjectList;
import JaldaLio.Sources.HTRange;
import JaldaLio.ht2UnixTime;

/** The engine's Java side: memory figures, its object lists and its collision ranges. */
@RunWith(RobolectricTestRunner.class)
public class EngineSideTest {

    @Test
    public void memoryFiguresComeFromTheSystemAndThisProcess() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 1610612736 bytes is 1536 MiB, the figure that getSystemAvailableMemory reports after
        // InitAvailMemory has read it.
        info.availMem = 1610612736L;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        ht2UnixTime.InitAvailMemory(context);

        assertEquals(1536, ht2UnixTime.getSystemAvailableMemory());
        long used = ht2UnixTime.UsedMemory();
        // Used memory is given in bytes and the available figure in kilobytes, and both are
        // bounded by the runtime's total.
        assertTrue(used > 0 && used <= Runtime.getRuntime().totalMemory());
        int kilobytes = ht2UnixTime.getAvailMemory();
        assertTrue(kilobytes > 0 && kilobytes <= Runtime.getRuntime().totalMemory() / 1024);
    }

    /**
     * Appends the nodes in the order given.
     */
    private static HTObject.HTList list(HTObject... nodes) {
        HTObject.HTList list = new HTObject.HTList();
        for (HTObject node : nodes) HTObject.AddToList(node, list);
        return list;
    }

    /**
     * Walks the list both by next and by prior and requires the same order from each, so a broken
     * back link fails here.
     */
    private static String order(HTObject.HTList list) {
        StringBuilder forward = new StringBuilder(), backward = new StringBuilder();
        for (HTObject node = list.pHead; node != null; node = node.next) forward.append(((Named) node).name);
        for (HTObject node = list.pTail; node != null; node = node.prior) backward.insert(0, ((Named) node).name);
        assertEquals("links both ways", forward.toString(), backward.toString());
        return forward.toString();
    }

    private static class Named extends HTObject {
        final String name;

        Named(String name) { this.name = name; }
    }

    @Test
    public void nodesAreRemovedFromTheHeadMiddleAndTailAndCleared() {
        Named a = new Named("a"), b = new Named("b"), c = new Named("c"), d = new Named("d");
        HTObject.HTList list = list(a, b, c, d);
        assertEquals("abcd", order(list));
        assertEquals(4, HTObject.Counts(list));
        HTObject.RemoveFromList(b, list);
        assertEquals("acd", order(list));
        HTObject.RemoveFromList(a, list);
        assertEquals("cd", order(list));
        HTObject.RemoveFromList(d, list);
        assertEquals("c", order(list));
        // A removed tail has its prior link cleared.
        assertNull(d.prior);
        HTObject.AddToList(b, list);
        assertEquals("cb", order(list));
        HTObject.Clear(list);
        assertEquals(0, HTObject.Counts(list));
        assertNull(list.pTail);
        // Clear also unlinks the nodes it held.
        assertNull(c.next);
    }

    @Test
    public void anObjectListFindsRemovesAndWalksBothWays() {
        HTObject a = new HTObject(), b = new HTObject(), c = new HTObject();
        HTObjectList objects = new HTObjectList();
        objects.Add(a);
        objects.Add(b);
        objects.Add(c);
        assertEquals(3, objects.Count());
        // Each move returns the node under the cursor and then steps, so a walk returns a, b and c
        // and then reports the end.
        assertSame(a, objects.MoveToNext());
        assertSame(b, objects.MoveToNext());
        assertSame(c, objects.MoveToNext());
        assertTrue(objects.IsEOF());
        assertNull(objects.MoveToNext());

        // MoveToLast returns the tail and leaves the cursor on it, so the first MoveToPrevious
        // returns the tail again.
        assertSame(c, objects.MoveToLast());
        assertSame(c, objects.MoveToPrevious());
        assertSame(b, objects.MoveToPrevious());
        assertSame(a, objects.MoveToPrevious());
        assertTrue(objects.IsEOF());

        objects.MoveToPosition(b);
        assertSame(b, objects.MoveToNext());
        objects.Remove(b);
        assertEquals(2, objects.Count());
        // Positioning on a removed node finds nothing and leaves the cursor at the end.
        objects.MoveToPosition(b);
        assertTrue(objects.IsEOF());
        assertSame(a, objects.MoveToFirst());
        assertSame(a, objects.MoveToNext());
        assertSame(c, objects.MoveToNext());

        objects.Clear();
        assertEquals(0, objects.Count());
        assertNull(objects.MoveToFirst());
        assertNull(objects.MoveToLast());
    }

    @Test
    public void rangesKeepTheirOffsetAndCopyExactly() {
        HTObject.HTList list = new HTObject.HTList();
        // The centre is the position plus the offset: x 10 with offset 4 gives 14, while GetX
        // gives back 10; a width of 5 gives a half width of 2.5.
        HTRange box = HTRange.NewRectangle(10, 20, 4, -2, 5, 8, 30, list);
        HTRange ring = HTRange.NewCircle(0, 0, 1, 1, 3, list);
        assertSame(box, list.pHead);
        assertSame(ring, list.pTail);
        assertEquals(14, box.mCenterX, 0);
        assertEquals(10, box.GetX(), 0);
        assertEquals(20, box.GetY(), 0);
        assertEquals(2.5f, box.mHalfWidth, 0);
        assertEquals(6, ring.mWidth);

        // At position 0,0 the centre equals the offset, 4 and -2.
        box.SetPosition(0, 0);
        assertEquals(4, box.mCenterX, 0);
        assertEquals(-2, box.mCenterY, 0);
        box.SetMoveXY(1, 1);
        assertEquals(1, box.GetX(), 0);

        HTRange copy = HTRange.Copy(box);
        assertNotSame(box, copy);
        assertEquals(box.mCenterX, copy.mCenterX, 0);
        assertEquals(box.mOffsetY, copy.mOffsetY, 0);
        assertEquals(box.mRotate, copy.mRotate, 0);
        assertEquals(HTRange.kHT_RANGE_TYPE_CIRCLE, HTRange.Copy(ring).mType);
        assertEquals(3, HTRange.Copy(ring).mRadius);
        ring.mType = 5;
        // Copy returns null for a type it does not know.
        assertNull(HTRange.Copy(ring));

        HTRange.Clear(list);
        assertNull(list.pHead);
    }

    @Test
    public void rangesIntersectForEveryPairOfShapesAndForSegments() {
        // Boxes of 10 by 10 centred at 0 and 10 share the edge x = 5 and count as intersecting; at
        // 11 they are 1 apart.
        HTRange box = HTRange.NewRectangle(0, 0, 0, 0, 10, 10, 0);
        HTRange touching = HTRange.NewRectangle(10, 0, 0, 0, 10, 10, 0);
        HTRange apart = HTRange.NewRectangle(11, 0, 0, 0, 10, 10, 0);
        assertTrue(HTRange.Intersect(box, touching));
        assertFalse(HTRange.Intersect(box, apart));

        // A circle of radius 3 at 8,0 reaches the box edge; at 8,8 the nearest corner, 5,5, is
        // about 4.24 away, so that circle misses.
        HTRange near = HTRange.NewCircle(8, 0, 0, 0, 3);
        HTRange corner = HTRange.NewCircle(8, 8, 0, 0, 3);
        assertTrue(HTRange.Intersect(box, near));
        assertTrue(HTRange.Intersect(near, box));
        assertFalse(HTRange.Intersect(box, corner));
        assertFalse(HTRange.Intersect(corner, box));
        // Circles meet when the distance between centres is at most the sum of the radii: a
        // distance of 6 touches and 7 does not.
        assertTrue(HTRange.Intersect(near, HTRange.NewCircle(14, 0, 0, 0, 3)));
        assertFalse(HTRange.Intersect(near, HTRange.NewCircle(15, 0, 0, 0, 3)));

        // Segments that cross the box or lie on its edge y = 5 intersect it; a segment starting at
        // x 6 stays right of the edge x = 5.
        assertTrue(HTRange.Intersect(box, -20, -20, 20, 20));
        assertTrue(HTRange.Intersect(box, -20, 5, 20, 5));
        assertFalse(HTRange.Intersect(box, -20, 6, 20, 6));
        assertFalse(HTRange.Intersect(box, 6, -20, 20, 8));
        assertFalse(HTRange.Intersect(near, 0, 0, 8, 0));
    }
}
