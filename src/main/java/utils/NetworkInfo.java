/*
 * Builds DeviceObject records for this phone and its router from WifiManager's connection and DHCP
 * data, turning integer addresses into dotted text through CurrentWifi.ipToString. The only shared
 * state is the WifiManager taken once in the constructor; both builders return null without it and
 * otherwise fill only the fields whose source is non-null. The two lookups each start a new
 * thread, do their slow work there and post the text back to the main thread, so the given
 * TextView is only touched there.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.obriria.weldalio.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import data.ProductHelper;

import objects.DeviceObject;

import settings.AppSettings;

import wifi.CurrentWifi;

/**
 * Reads this device's and its router's addresses from the Wi-Fi manager, and looks up the vendor
 * and the external IP off the main thread.
 */
public class NetworkInfo {

    private final Context context;
    /**
     * Null when the system service is absent; only the two builders read it.
     */
    private final WifiManager wifiManager;

    public NetworkInfo(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    // Null without a Wi-Fi manager.
    public DeviceObject getMyDevice() {
        if (wifiManager == null) {
            return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        DeviceObject device = new DeviceObject();
        if (dhcpInfo != null) {
            // A gateway of 0 becomes "" through ipToString.
            device.setGateWay(CurrentWifi.ipToString(dhcpInfo.gateway));
        }
        if (wifiInfo != null) {
            if (wifiInfo.getSSID() != null) {
                // The SSID usually arrives wrapped in double quotes; every quote is removed, not
                // only the outer pair.
                device.setSid(wifiInfo.getSSID().replace("\"", ""));
            }
            if (wifiInfo.getMacAddress() != null) {
                device.setMac(wifiInfo.getMacAddress());
            }
        }
        return device;
    }

    // The router at the given gateway: mask and DNS from DHCP, MAC = the access point's BSSID.
    public DeviceObject getMyRouter(String gateway) {
        if (wifiManager == null) {
            return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        DeviceObject router = new DeviceObject();
        // The IP is set even without DHCP data, so the router always carries the gateway it was
        // asked for.
        router.setIp(gateway);
        if (dhcpInfo != null) {
            router.setMask(CurrentWifi.ipToString(dhcpInfo.netmask));
            router.setDns1(CurrentWifi.ipToString(dhcpInfo.dns1));
            router.setDns2(CurrentWifi.ipToString(dhcpInfo.dns2));
        }
        if (wifiInfo != null && wifiInfo.getBSSID() != null) {
            router.setMac(wifiInfo.getBSSID());
        }
        return router;
    }

    /**
     * Runs the ProductHelper lookup on a new, unpooled thread and posts the result through a
     * main-looper Handler, because the view may only be changed on the UI thread; each call starts
     * its own thread.
     */
    public void getVendorFromMacAsync(final String mac, final TextView view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String vendor = new ProductHelper(context).getVendorName(mac);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        view.setText(vendor);
                    }
                });
            }
        }).start();
    }

    /**
     * GETs the "what is my IP" service (preference "external_ip_url", else R.string.external_ip_url)
     * and shows the trimmed body. On failure the view keeps its text. sid and mac are not sent.
     */
    public void getExternalIp(final Activity activity, String sid, String mac, final TextView view) {
        // The instance is discarded; only the static AppSettings.prefs is read right after it.
        new AppSettings(activity);
        String url = AppSettings.prefs.getString("external_ip_url", null);
        if (url == null || url.isEmpty()) {
            url = activity.getString(R.string.external_ip_url);
        }
        // A final copy is needed because the inner Runnable cannot capture the reassigned url.
        final String serviceUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(serviceUrl).openConnection();
                    // Ten seconds each for connecting and reading bound how long the thread can
                    // hang.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Only 2xx codes go on: 204 / 100 is 2 and passes, while a 301 gives 3 and
                    // returns with the view untouched.
                    if (connection.getResponseCode() / 100 != 2) {
                        return;
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // The body is read whole in 1 KB chunks; try-with-resources closes the stream
                    // even if a read throws.
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[1024];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            body.write(buffer, 0, n);
                        }
                    }
                    // Decoded as UTF-8 and trimmed, so a trailing newline from the service is not
                    // shown.
                    final String ip = body.toString("UTF-8").trim();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setText(ip);
                        }
                    });
                } catch (Throwable ignored) {
                } finally {
                    // Runs on every path, including the early return for a non-2xx code.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
