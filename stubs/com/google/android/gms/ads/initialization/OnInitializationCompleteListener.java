/*
 * Stand-in for the AdMob SDK (no ad network here): told when initialisation is done.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
