package config;

import app.weldalio.ui.ColorResources;

/**
 * Ad and toolbar settings shared by the screens.
 */
public final class AdConfig {

    /** Colour resource id of every toolbar. */
    public static int toolbarColorRes = ColorResources.blue;
    /** Read next to the ad counters; the caps themselves are fixed in the code. */
    public static int value = 3;
}
