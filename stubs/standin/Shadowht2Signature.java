/*
 * Stand-in for the native engine libJaldaLio's licence check (JaldaLio.ht2Signature): the real
 * check verifies the app's signing certificate; this one always refuses, so the check stays in
 * force.
 */
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import JaldaLio.ht2Signature;

@Implements(ht2Signature.class)
public class Shadowht2Signature {
    @Implementation
    public static boolean check(int key) {
        return false;
    }
}
