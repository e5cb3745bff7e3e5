/*
 * Wraps an HTObject.HTList as a list of values with a single traversal cursor. Add wraps each
 * value in a fresh node, so one value can appear many times. Remove and MoveToPosition find the
 * first node whose obj equals the value. MoveToNext and MoveToPrevious read the cursor and move
 * it, returning the current value before they step.
 */
package JaldaLio.Sources;

public class HTObjectList {

    public HTObjectList() { }

    /**
     * Afterwards pList is null, so no other method may be called on this object again.
     */
    public void dealloc() {
        Clear();

        pList = null;
    }

    public void Add(HTObject obj) {
        HTObject object = new HTObject();
        object.obj = obj;

        HTObject.AddToList(object, pList);

        // Only the first Add after construction or Clear sets the cursor; later adds leave it
        // where it is.
        if(pTraversal == null) {
            pTraversal = object;
        }
    }

    public void Remove(HTObject obj) {
        HTObject object = __Find(obj);

        if(object != null) {
            HTObject.RemoveFromList(object, pList);
        }
    }

    public void Clear() {
        HTObject object = pList.pHead;
        HTObject objectNext;

        while(object != null) {
            objectNext = object.next;

            HTObject.RemoveFromList(object, pList);

            object = objectNext;
        }

        pList.pHead = null;
        pList.pTail = null;
        pTraversal = null;
    }

    public int Count() {
        int c = 0;
        HTObject object = pList.pHead;

        while(object != null) {
            c++;
            object = object.next;
        }

        return c;
    }

    private HTObject __Find(HTObject obj) {
        HTObject object = pList.pHead;

        while(object != null) {
            if(object.obj.equals(obj)) {
                return object;
            }

            object = object.next;
        }

        return null;
    }

    /**
     * Returns the head value without advancing. For list [a, b], MoveToFirst gives a with the
     * cursor on a, then MoveToNext gives a and moves the cursor to b, then gives b and moves it to
     * null, so IsEOF is true.
     */
    public HTObject MoveToFirst() {
        pTraversal = pList.pHead;

        if(pTraversal != null) {
            return pTraversal.obj;
        }

        return null;
    }

    public HTObject MoveToLast() {
        pTraversal = pList.pTail;

        if(pTraversal != null) {
            return pTraversal.obj;
        }

        return null;
    }

    public void MoveToPosition(HTObject obj) {
        pTraversal = __Find(obj);
    }

    public boolean IsEOF() {
        return (pTraversal == null);
    }

    public HTObject MoveToNext() {
        HTObject object;

        if(pTraversal != null) {
            object = pTraversal.obj;

            pTraversal = pTraversal.next;
        } else {
            return null;
        }

        return object;
    }

    public HTObject MoveToPrevious() {
        HTObject object;

        if(pTraversal != null) {
            object = pTraversal.obj;

            pTraversal = pTraversal.prior;
        } else {
            return null;
        }

        return object;
    }

    public HTObject.HTList pList = new HTObject.HTList();

    private HTObject pTraversal = null;

}
