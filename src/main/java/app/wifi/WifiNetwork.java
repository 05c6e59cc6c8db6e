/*
 * Immutable value for one scanned network. Every field is final and set once by the constructor,
 * so a changed scan result means building a new instance. It has no behaviour, and since equals is
 * not overridden, two instances compare by identity.
 */
package app.wifi;

/**
 * One scanned network as WifiListAdapter lists it.
 */
public final class WifiNetwork {

    public final String ssid;
    public final String bssid;
    public final String security;
    public final int level;
    public final int channel;
    public final boolean connected;
    public final boolean macShown;

    public WifiNetwork(String ssid, String bssid, String security, int level, int channel,
                       boolean connected, boolean macShown) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.security = security;
        this.level = level;
        this.channel = channel;
        this.connected = connected;
        this.macShown = macShown;
    }
}
