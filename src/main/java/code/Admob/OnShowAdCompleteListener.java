/*
 * Single signal that an ad attempt ended, whether it was shown or failed.
 */
package code.Admob;

public interface OnShowAdCompleteListener {
    void onShowAdComplete();
}
