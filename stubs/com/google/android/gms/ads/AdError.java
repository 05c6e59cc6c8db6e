// Stand-in for the Google Mobile Ads SDK (not served here): an error, which carries nothing.
package com.google.android.gms.ads;

public class AdError {
}
