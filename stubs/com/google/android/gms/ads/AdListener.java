// Stand-in for the Google Mobile Ads SDK (not served here): banner events; subclasses override
// what they need, as with the real SDK, whose methods do nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
