// Stand-in for the Google Mobile Ads SDK (not served here): why an ad did not load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    // 3 is the SDK's ERROR_CODE_NO_FILL.
    public static final int NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
