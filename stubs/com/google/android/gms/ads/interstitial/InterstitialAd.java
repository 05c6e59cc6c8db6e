// Stand-in for the Google Mobile Ads SDK (not served here): load() fills with a blank ad (or
// fails while AdRequest.failLoads is set); show() counts the show in `shown`, then reports the ad
// shown and dismissed. Callbacks run on the main looper.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public final class InterstitialAd {

    public static int shown = 0;

    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        // Only AdRequest.failLoads, read here at the call, decides the result; the ad unit id and
        // request are ignored, unlike the SDK.
        final boolean fail = AdRequest.failLoads;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) loadCallback.onAdFailedToLoad(new LoadAdError());
            else loadCallback.onAdLoaded(new InterstitialAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Every call counts and reports shown then dismissed, even on an ad already shown; the SDK
     * shows an interstitial once and reports a failure to show after that.
     */
    public void show(Activity activity) {
        shown++;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
