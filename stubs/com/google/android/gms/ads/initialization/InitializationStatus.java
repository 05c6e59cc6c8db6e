// Stand-in for the Google Mobile Ads SDK (not served here): the result of initialization; the
// stand-in has no mediation adapters to report on.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
