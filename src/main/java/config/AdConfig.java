package config;

import app.weldalio.ui.ColorResources;

/**
 * Ad and toolbar settings shared by the screens.
 */
public final class AdConfig {

    /** Colour resource id of every toolbar. */
    public static int toolbarColorRes = ColorResources.blue;
    /** The most banner loads in all, and the most interstitials a day. */
    public static int adLimit = 3;
}
