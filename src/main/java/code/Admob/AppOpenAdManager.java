/*
 * Loads one app-open ad as soon as it is constructed and shows it full screen over the given
 * activity the moment loading succeeds. A loading flag blocks a second request while one is
 * pending, and a showing flag is set by the ad's own callback. Every outcome (load failure, show
 * failure or dismissal) ends in the listener's onShowAdComplete, so a caller can wait on that one
 * signal. The ad reference is cleared after dismissal or a failed show.
 */
package code.Admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdManager {
    private static final String LOG_TAG = "AppOpenAdManager";
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private AppOpenAd appOpenAd = null;
    private boolean isLoadingAd = false;
    /**
     * Set only when the ad is reported on screen, not when show() is called.
     */
    public boolean isShowingAd = false;
    private OnShowAdCompleteListener callback;
    private Activity currentActivity;
    public AppOpenAdManager(Context context,OnShowAdCompleteListener callBack){
        // The context must be an Activity because the ad is shown over it; any other Context makes
        // this cast throw.
        currentActivity = (Activity)context;
        loadAd(context);
        this.callback = callBack;
    }
    private void loadAd(Context context) {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        // Set before the asynchronous request so a call that arrives while it is pending returns
        // at the guard instead of starting a second load.
        isLoadingAd = true;
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                context, AD_UNIT_ID, request,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        Log.d(LOG_TAG, "onAdLoaded.");
                        // Showing straight from the load callback puts the ad up as soon as it
                        // arrives.
                        showAdIfAvailable();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                        Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                        // A failed load still reports completion, so the listener is released even
                        // when no ad will appear.
                        callback.onShowAdComplete();
                    }
                });
    }

    private boolean isAdAvailable() {
        // Availability means only that a loaded ad is held; its age is not checked.
        return appOpenAd != null;
    }

    private void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (isShowingAd) {
            Log.d(LOG_TAG, "The app open ad is already showing.");
            return;
        }

        if (!isAdAvailable()) {
            Log.d(LOG_TAG, "The app open ad is not ready yet.");
            // Requests a fresh ad instead; when it arrives, onAdLoaded calls back into this
            // method.
            loadAd(currentActivity);
            return;
        }

        Log.d(LOG_TAG, "Will show ad.");
        appOpenAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;
                        isShowingAd = false;
                        Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
                        callback.onShowAdComplete();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Same clean-up as dismissal, so a failed show neither blocks a later load
                        // nor leaves the listener waiting.
                        appOpenAd = null;
                        isShowingAd = false;
                        Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                        callback.onShowAdComplete();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                        isShowingAd = true;
                    }
                });
        // The content callback is attached before show() so none of the events it handles can be
        // missed.
        appOpenAd.show(currentActivity);
    }
}
