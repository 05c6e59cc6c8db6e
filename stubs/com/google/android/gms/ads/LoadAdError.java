// Stand-in for the Google Mobile Ads SDK (not served here): a failed load, which carries nothing.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
}
