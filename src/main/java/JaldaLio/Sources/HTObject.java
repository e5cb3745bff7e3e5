/*
 * Implements an intrusive doubly linked list: each HTObject is itself a node with prior and next
 * links plus an obj payload, and HTList holds only the head and tail. AddToList and RemoveFromList
 * keep head, tail and both links consistent, Clear unlinks every node, and Counts walks from the
 * head. Subclasses such as HTRange are linked directly as nodes.
 */
package JaldaLio.Sources;

public class HTObject {

    public static class HTList {
        public HTObject pHead = null;
        public HTObject pTail = null;
    }

    public HTObject prior = null;
    public HTObject next = null;

    public HTObject obj = null;

    /**
     * Appends at the tail. A node already linked elsewhere would corrupt both lists, and its next
     * field is left as it was.
     */
    public static void AddToList(HTObject object, HTList list) {
        if(object == null) { return; }

        if(list.pHead == null) {
            list.pHead = object;
            list.pTail = object;
        } else {
            list.pTail.next = object;
            object.prior = list.pTail;

            // list.pTail.next was just set to object, so this moves the tail onto the new node.
            list.pTail = list.pTail.next;
        }
    }

    public static void RemoveFromList(HTObject object, HTList list) {
        if(object == null) { return; }

        // The node must be in this list, because a middle node relies on non-null prior and next.
        // For a sole node both the head branch and the tail branch run, and head and tail both end
        // as null.
        if(object == list.pHead) {
            list.pHead = list.pHead.next;

            if(list.pHead != null) {
                list.pHead.prior = null;
            }
        } else {
            object.prior.next = object.next;
        }

        if(object == list.pTail) {
            list.pTail = list.pTail.prior;

            if(list.pTail != null) {
                list.pTail.next = null;
            }
        } else {
            object.next.prior = object.prior;
        }

        object.next = null;
        object.prior = null;
    }

    public static void Clear(HTList list) {
        HTObject object = list.pHead;
        HTObject objectNext;

        while( object != null ) {
            objectNext = object.next;

            RemoveFromList(object, list);

            object = objectNext;
        }

        list.pHead = null;
        list.pTail = null;
    }

    public static int Counts(HTList list) {
        int c = 0;
        HTObject pNode = list.pHead;

        while( pNode != null ) {
            c++;
            pNode = pNode.next;
        }

        return c;
    }

}
