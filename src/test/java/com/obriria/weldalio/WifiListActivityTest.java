/*
 * Tests WifiListActivity against Robolectric's Wi-Fi manager. scan() appends to a per-test list
 * and hands the manager a copy of all of it, open() reaches the screen through Main's Wi-Fi list
 * card, and row() reads a bound holder. The tests cover sort order and row text, the
 * location-permission gate with its 30-second rescan that stops once the screen is left, and
 * signal colours, security naming and channel mapping.
 */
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

import app.wifi.WifiViewHolder;
import app.wifi.WifiNetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * h900dp gives a tall screen, so every row used here is laid out; findViewHolderForAdapterPosition
 * returns null for rows that are not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class WifiListActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so scans starts empty in each.
     */
    private final List<ScanResult> scans = new ArrayList<>();

    /** On Wi-Fi, not validated: Main loads no ads. */
    @Before
    public void connectToHomeNet() {
        Device.online(false);
        Device.wifi("HomeNet", "50:c7:bf:12:34:56", -55);
    }

    /** Adds a scanned network; BSSIDs count up from aa:bb:cc:00:00:00. */
    private void scan(String ssid, String caps, int level, int frequency) {
        // The index sets the last byte: the third scan, HomeNet in the first test, gets
        // aa:bb:cc:00:00:02, which the row shows upper-cased.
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
        // commit() writes at once, before the screen reads it. With mac_hide true the BSSID shows,
        // while the last test, which leaves it unset, finds it GONE.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("mac_hide", true).commit();
        // These are added out of order. HomeNet, the connected network, comes first despite -60,
        // then the rest by strength: Office -45, Cafe -75, the unnamed -85.
        scan("Cafe", "[WEP]", -75, 2412);
        scan("", "[ESS]", -85, 5180);
        scan("HomeNet", "[WPA2-PSK-CCMP][ESS]", -60, 2437);
        scan("Office", "[WPA-PSK-TKIP]", -45, 2462);
        WifiListActivity a = open();

        assertEquals(4, a.scanner.getItemCount());
        // 2412, 2437 and 2462 MHz are channels 1, 6 and 11; 5180 MHz reads -1, and [ESS] alone
        // reads OPEN.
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
        // Without location permission the screen requests it and lists nothing, though a scan
        // exists.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, a.scanner.getItemCount());

        grantLocation();
        // Granting does not refresh by itself; the next rescan is due 30 s after opening, so at 29
        // s the list is still empty.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertEquals(0, a.scanner.getItemCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, a.scanner.getItemCount());
        scans.clear(); // the same count, another network
        scan("Home", "[ESS]", -50, 2412);
        // The next rescan at 60 s shows Home, so rows are rebound even when the count is
        // unchanged.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("Home | CH 1 | OPEN", row(a, 0).ssidView.getText().toString());

        // After back no rescan runs: the new Cafe scan is never shown, and no refreshTask stays
        // queued.
        a.onBackPressed();
        scan("Cafe", "[WEP]", -75, 2412);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(1, a.scanner.getItemCount());
        assertFalse(a.handler.hasCallbacks(a.refreshTask));
    }

    /** Signal colour bands at their edges, WEP named before WPA2, channel 14 unmapped, BSSID hidden by default. */
    @Test
    public void signalColourSecurityPrecedenceAndHiddenBssid() {
        grantLocation();
        scan("A", "[WPA2-PSK-CCMP][WEP]", -50, 2484);
        // Levels -50, -70, -80 and -81 land in indigo, green, orange and red, so -80 is the
        // weakest orange.
        scan("B", "[ESS]", -70, 2412);
        scan("C", "[ESS]", -80, 2412);
        scan("D", "[ESS]", -81, 2412);
        WifiListActivity a = Robolectric.buildActivity(WifiListActivity.class).setup().get();
        // HomeNet is not scanned here, so the order is by signal alone, and A, the strongest, is
        // item 0.
        WifiNetwork first = (WifiNetwork) a.scanner.items.get(0);
        assertEquals(Arrays.asList("A", "WEP", -1), Arrays.asList(first.ssid, first.security, first.channel));
        int[] colours = {R.color.indigo_text_tab, R.color.green, R.color.orange, R.color.red};
        for (int i = 0; i < colours.length; i++) {
            assertEquals(app.getColor(colours[i]), row(a, i).signalView.getCurrentTextColor());
            assertEquals(View.GONE, row(a, i).macView.getVisibility());
        }
    }
}
