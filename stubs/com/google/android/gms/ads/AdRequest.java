// Stand-in for the Google Mobile Ads SDK (not served here): an ad request, which carries nothing.
// A test sets failLoads to make every banner and interstitial load fail.
package com.google.android.gms.ads;

public final class AdRequest {

    public static boolean failLoads = false;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
