/*
 * Declares one native check that takes an int key and returns a boolean.
 */
package JaldaLio;

public class ht2Signature {	
	 public static native boolean check(int pKey);
}
