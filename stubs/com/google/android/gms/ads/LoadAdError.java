/*
 * Stand-in for the AdMob SDK (no ad network here): the error of an ad that did not load.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * The SDK's constructor also takes a code, domain, cause and response info.
     */
    public LoadAdError(String message) {
        super(message);
    }
}
