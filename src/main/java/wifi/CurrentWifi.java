/*
 * Caches the network name, signal and whether the active network uses Wi-Fi; update() refreshes
 * all three from ConnectivityManager and WifiManager, and callers must call it again to see later
 * changes. The two static helpers are stateless: ipToString formats the integers Android's Wi-Fi
 * classes hold, and subnetMask finds a mask by matching an address against the device's own IPv4
 * interfaces.
 */
package wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The Wi-Fi connection as last read by update(); the constructor reads it once.
 */
public final class CurrentWifi {

    public final Context context;
    public final WifiManager wifiManager;
    public String ssid = "";
    /** Signal in dBm; -127 when nothing is known. */
    public int rssi = -127;
    /** Whether the active network goes over Wi-Fi. */
    public boolean connected;

    public CurrentWifi(Context context) {
        // The application context is kept, so this object never holds the given activity or
        // service itself.
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        update();
    }

    public void update() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm != null ? cm.getActiveNetwork() : null;
        NetworkCapabilities capabilities = network != null ? cm.getNetworkCapabilities(network) : null;
        // False when there is no active network or it lacks the Wi-Fi transport, for example when
        // only mobile data is up.
        connected = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        // The length check below keeps a lone quote character, which passes both the startsWith
        // and endsWith tests, from reaching substring(1, 0), which would throw.
        String name = info != null ? info.getSSID() : null;
        // The SSID comes quoted when it is text; without a network or permission it is unknown.
        if (name == null || name.equals(WifiManager.UNKNOWN_SSID)) name = "";
        else if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\""))
            name = name.substring(1, name.length() - 1);
        ssid = name;
        // Without connection info the signal falls back to -127, the same value as before the
        // first read.
        rssi = info != null ? info.getRssi() : -127;
    }

    /** The SSID without quotes, "" when none or unknown. */
    public String getSsid() {
        return ssid;
    }

    /** An address as DhcpInfo and WifiInfo hold it (first byte lowest); "" for none (0). */
    public static String ipToString(int ip) {
        if (ip == 0) return "";
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
    }

    /**
     * The subnet mask of the local IPv4 network that holds the address, read from the device's
     * interfaces; "" when no interface's network holds it.
     */
    public static String subnetMask(String ip) {
        // Null, or anything that does not split into four parts, returns "" before any interface
        // is read.
        String[] parts = ip == null ? new String[0] : ip.split("\\.");
        if (parts.length != 4) return "";
        int address = 0;
        try {
            for (String part : parts) address = address << 8 | Integer.parseInt(part) & 0xff;
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InterfaceAddress ia : nif.getInterfaceAddresses()) {
                    if (!(ia.getAddress() instanceof Inet4Address)) continue;
                    int prefix = ia.getNetworkPrefixLength();
                    if (prefix <= 0 || prefix > 32) continue;
                    // Prefix 24 gives -1 << 8, that is 0xFFFFFF00, printed as 255.255.255.0.
                    int mask = -1 << (32 - prefix);
                    byte[] b = ia.getAddress().getAddress();
                    int own = (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | b[3] & 0xff;
                    // The first interface whose network part equals the address's network part
                    // wins.
                    if ((own & mask) == (address & mask))
                        return (mask >>> 24) + "." + (mask >> 16 & 0xff) + "." + (mask >> 8 & 0xff) + "." + (mask & 0xff);
                }
            }
        } catch (Exception e) {
            // An unreadable address or interface list leaves the mask unknown.
        }
        return "";
    }
}
