package com.obriria.weldalio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.wifi.WifiListAdapter;
import app.wifi.WifiViewHolder;
import l3.WifiNetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class WifiListActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<ScanResult> scans = new ArrayList<>();

    /** On Wi-Fi, not validated: Main loads no ads. */
    @Before
    public void connectToHomeNet() {
        Device.online(false);
        Device.wifi("HomeNet", "50:c7:bf:12:34:56", -55);
    }

    /** Adds a scanned network; BSSIDs count up from aa:bb:cc:00:00:00. */
    private void scan(String ssid, String caps, int level, int frequency) {
        String bssid = String.format("aa:bb:cc:00:00:%02x", scans.size());
        scans.add(ShadowScanResult.newInstance(ssid, bssid, caps, level, frequency));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>(scans));
    }

    private void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Taps Main's "Wi-Fi list" card and builds the screen it starts. */
    private WifiListActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cvWifiList).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WifiListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WifiListActivity.class, next).setup().get();
    }

    private static WifiViewHolder row(WifiListActivity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rvWifiList);
        return (WifiViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsScannedNetworksConnectedFirstThenBySignal() {
        grantLocation();
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("mac_hide", true).commit();
        scan("Cafe", "[WEP]", -75, 2412);
        scan("", "[ESS]", -85, 5180);
        scan("HomeNet", "[WPA2-PSK-CCMP][ESS]", -60, 2437);
        scan("Office", "[WPA-PSK-TKIP]", -45, 2462);
        WifiListActivity a = open();

        assertEquals(4, a.scanner.getItemCount());
        String[] titles = {"HomeNet | CH 6 | WPA2", "Office | CH 11 | WPA", "Cafe | CH 1 | WEP", " | CH -1 | OPEN"};
        for (int i = 0; i < 4; i++) assertEquals(titles[i], row(a, i).ssidView.getText().toString());
        assertEquals(View.VISIBLE, row(a, 0).statusView.getVisibility());
        assertEquals(View.GONE, row(a, 1).statusView.getVisibility());
        assertEquals("AA:BB:CC:00:00:02", row(a, 0).macView.getText().toString());
        assertEquals(View.VISIBLE, row(a, 0).macView.getVisibility());
        assertEquals("-60 db", row(a, 0).signalView.getText().toString());
        assertEquals(View.GONE, row(a, 3).ssidView.getVisibility());
        assertEquals(View.VISIBLE, row(a, 2).separatorView.getVisibility());
        assertEquals(View.GONE, row(a, 3).separatorView.getVisibility());
    }

    @Test
    public void emptyWithoutLocationThenRescansEveryThirtySecondsUntilLeft() {
        scan("Office", "[WPA-PSK-TKIP]", -45, 2462);
        WifiListActivity a = open();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, a.scanner.getItemCount());

        grantLocation();
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertEquals(0, a.scanner.getItemCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, a.scanner.getItemCount());

        a.onBackPressed();
        scan("Cafe", "[WEP]", -75, 2412);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(1, a.scanner.getItemCount());
        assertFalse(a.handler.hasCallbacks(a.refreshTask));
    }

    /** Sort, channel, security, signal colour and hidden BSSID, on one scan bound row by row. */
    @Test
    public void sortChannelSecurityAndSignalRules() {
        grantLocation();
        scan("A", "[WEP]", 0, 2412);
        scan("B", "[WPA-PSK-CCMP][WPA2-PSK-CCMP]", -50, 2472);
        scan("C", "[WPA-PSK-TKIP]", -51, 2484);
        scan("D", "[ESS]", -70, 5180);
        scan("HomeNet", "[WPA2-PSK-CCMP]", -90, 2437);
        scan("E", "[WPA2-PSK-CCMP][WEP]", -71, 2417);
        scan("F", "[ESS]", -80, 5745);
        scan("G", "[ESS]", -81, 2467);
        scan("HomeNet", "[WPA2-PSK-CCMP]", -30, 2437);
        WifiListActivity a = Robolectric.buildActivity(WifiListActivity.class).setup().get();
        WifiListAdapter adapter = a.scanner;

        String[] order = {"HomeNet", "HomeNet", "A", "B", "C", "D", "E", "F", "G"};
        int[] levels = {-30, -90, 0, -50, -51, -70, -71, -80, -81};
        int[] channels = {6, 6, 1, 13, -1, -1, 2, -1, 12};
        String[] security = {"WPA2", "WPA2", "WEP", "WPA2", "WPA", "OPEN", "WEP", "OPEN", "OPEN"};
        int[] colours = {R.color.indigo_text_tab, R.color.red, R.color.indigo_text_tab, R.color.indigo_text_tab,
                R.color.green, R.color.green, R.color.orange, R.color.orange, R.color.red};
        RecyclerView rv = a.findViewById(R.id.rvWifiList);
        for (int i = 0; i < order.length; i++) {
            WifiNetwork n = (WifiNetwork) adapter.items.get(i);
            assertEquals(Arrays.asList(order[i], levels[i], channels[i], security[i], i < 2),
                    Arrays.asList(n.ssid, n.level, n.channel, n.security, n.connected));
            WifiViewHolder holder = (WifiViewHolder) adapter.createViewHolder(rv, 0);
            adapter.bindViewHolder(holder, i);
            assertEquals(app.getColor(colours[i]), holder.signalView.getCurrentTextColor());
            assertEquals(View.GONE, holder.macView.getVisibility());
        }
    }
}
