// Stand-in for the Google Mobile Ads SDK (not served here): a banner view that fills every load
// with a blank ad (onAdLoaded, posted on the main looper), or fails it while AdRequest.failLoads
// is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Id and size are dropped, and loadAd checks neither; the SDK's loadAd throws
     * IllegalStateException unless both are set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // A destroyed view loads nothing.
    public void loadAd(AdRequest request) {
        final boolean fail = AdRequest.failLoads;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) return;
            if (fail) adListener.onAdFailedToLoad(new LoadAdError());
            else adListener.onAdLoaded();
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
