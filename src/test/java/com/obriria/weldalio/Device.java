/*
 * Static helpers that drive Robolectric's shadows of ConnectivityManager and WifiManager, so code
 * reading the real system services sees a chosen network state; each call replaces what the
 * previous one set.
 */
package com.obriria.weldalio;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: puts the Robolectric device on a network and on a Wi-Fi access point. */
public final class Device {

    /** The active network gets INTERNET, and VALIDATED when asked. */
    public static void online(boolean validated) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every call starts from empty capabilities plus the Wi-Fi transport, so online(false) is
        // still Wi-Fi with INTERNET and lacks only VALIDATED.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        if (validated) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Attaches them to whatever network is active now, replacing its earlier capabilities.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Connects the Wi-Fi to the given access point. */
    public static WifiInfo wifi(String ssid, String bssid, int rssi) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setRssi(rssi);
        // Link speed and network id get fixed values; only SSID, BSSID and signal vary per call.
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setNetworkId(1);
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WIFI_SERVICE);
        // The returned WifiInfo is the same object the manager now reports.
        shadowOf(wm).setConnectionInfo(info);
        return info;
    }
}
