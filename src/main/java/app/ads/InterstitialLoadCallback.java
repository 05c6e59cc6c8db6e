/*
 * Receives the result of AdHelper.loadInterstitial: a loaded ad is stored in
 * AdHelper.interstitialAd with an InterstitialCallback attached and adLoaded set, so
 * showInterstitial can show it; a failed load clears the stored ad.
 */
package app.ads;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback
    {

    /**
     * Kept so InterstitialCallback can read settings and schedule the next load on this activity.
     */
    public final AppCompatActivity activity;

    public InterstitialLoadCallback(final AppCompatActivity appcompatactivity)
        {
        super();
        activity = appcompatactivity;
        }

        @Override
        public final void onAdFailedToLoad(final LoadAdError loadAdError)
        {
            AdHelper.interstitialAd = null;
        }

        @Override
        public final void onAdLoaded(final InterstitialAd ad)
        {
        AdHelper.interstitialAd = ad;
        AdHelper.interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this));
        AdHelper.adLoaded = true;
    }
    }
