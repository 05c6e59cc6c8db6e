/*
 * Holds process-wide interstitial throttle state as static fields that any screen can read or
 * change.
 */
package data;

/**
 * Shared across screens: while adShowing is true no new interstitial is started. The screen that
 * sets it clears it after adDelay milliseconds.
 */
public class InterstitialState {

    public static boolean adShowing = false;
    public static long adDelay = 60000;
}
