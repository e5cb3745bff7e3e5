/*
 * Stand-in for the AdMob SDK (no ad network here): the status that initialisation reports.
 */
package com.google.android.gms.ads.initialization;

/**
 * The SDK's interface has getAdapterStatusMap; this one has no members.
 */
public interface InitializationStatus {
}
