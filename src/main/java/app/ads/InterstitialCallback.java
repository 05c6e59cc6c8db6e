/*
 * Full-screen callback attached to each loaded interstitial; it clears AdHelper.interstitialAd
 * when the ad is dismissed or fails to show, and after a dismissal schedules the next load while
 * today's count is under AdConfig.adLimit.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import config.AdConfig;
import settings.AppSettings;

public final class InterstitialCallback extends FullScreenContentCallback
    {

    public final InterstitialLoadCallback owner;
    
    public InterstitialCallback(InterstitialLoadCallback interstitialLoadCallback)
        {
            super();
            owner = interstitialLoadCallback;
        }

    @Override
    public final void onAdClicked()
        {
        }

    @Override
    public final void onAdDismissedFullScreenContent()
            {
            AdHelper.interstitialAd = null;
            new AppSettings(owner.activity);
            final int interstitials = AppSettings.prefs.getInt("times_interstitial_ad", 0);
            if(interstitials < AdConfig.adLimit)
                {
            // ActivityActionRunnable kind 0 calls AdHelper.loadInterstitial on the main thread
            // after 180000 ms, three minutes.
            new Handler(Looper.getMainLooper()).postDelayed(new ActivityActionRunnable(owner.activity, 0), 180000);
            }
            }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError)
        {
                AdHelper.interstitialAd = null;
        }

    @Override
    public final void onAdShowedFullScreenContent()
        {
        }
    }
