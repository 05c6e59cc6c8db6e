// Stand-in for the Google Mobile Ads SDK (not served here): full-screen ad events; subclasses
// override what they need, as with the real SDK, whose methods do nothing by default.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
