/*
 * Stand-in for the AdMob SDK (no ad network here): an error with its message.
 */
package com.google.android.gms.ads;

public class AdError {
    private final String mMessage;

    /**
     * The SDK's AdError also takes a code and a domain.
     */
    public AdError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
