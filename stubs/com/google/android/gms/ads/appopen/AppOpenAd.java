/*
 * Stand-in for the AdMob SDK's app open ad (no ad network here). No ad is served: load answers
 * onAdFailedToLoad, later on the main looper as the SDK does. Only a test may hand it one ad, with
 * setNextAd; that ad loads once, and its show reports shown, then dismissed.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) { }

        public void onAdFailedToLoad(LoadAdError loadAdError) { }
    }

    private static AppOpenAd sNextAd = null;

    private FullScreenContentCallback mCallback = null;

    public static void setNextAd(AppOpenAd ad) {
        sNextAd = ad;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            final AppOpenAdLoadCallback loadCallback) {
        // adUnitId and request are ignored, unlike the SDK, which fetches an ad for that unit.
        final AppOpenAd ad = sNextAd;
        sNextAd = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    loadCallback.onAdLoaded(ad);
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError("No ad is served here."));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    /** Reports the ad shown now, and dismissed later on the main looper. */
    public void show(Activity activity) {
        final FullScreenContentCallback callback = mCallback;
        // Nothing is drawn, unlike the SDK, which shows the ad over the activity.
        callback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
