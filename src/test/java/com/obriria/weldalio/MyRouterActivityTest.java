/*
 * Drives the router-details screen under Robolectric. Each test reaches it by tapping Main's card,
 * or builds Main itself, and feeds Wi-Fi and DHCP values through the Wi-Fi manager shadow. The
 * tests then check the shown text, the timed refresh, the browser hand-off, the
 * permission-then-interstitial order and the theme colours. Ad state lives in static fields of
 * AdHelper and InterstitialAd, so reset runs both before and after every test to keep a loaded or
 * shown ad from carrying into the next test. noLease also runs before each test, so a test that
 * wants addresses must call dhcp again before opening the screen.
 */
package com.obriria.weldalio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ads.AdHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyRouterActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void reset() {
        // Ads start enabled but unloaded, with no cached interstitial and a show count of zero,
        // which is the baseline the interstitial test counts from.
        AdHelper.enabled = true;
        AdHelper.adLoaded = false;
        AdHelper.interstitialAd = null;
        InterstitialAd.shown = 0;
    }

    /** A device without a DHCP lease has all addresses 0 (the shadow's default is none at all). */
    @Before
    public void noLease() {
        dhcp(0, 0, 0);
    }

    /** Taps Main's "My router" card and builds the screen it starts. */
    private ActivityController<MyRouterActivity> open() {
        return open(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private ActivityController<MyRouterActivity> open(MainActivity main) {
        main.findViewById(R.id.cvMyRouter).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Fails at once if the card starts some other screen, before that intent is used to build
        // MyRouterActivity.
        assertEquals(MyRouterActivity.class.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume, so the screen first reads the DHCP values here;
        // values set after this call are seen only by a later refresh.
        return Robolectric.buildActivity(MyRouterActivity.class, next).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The gateway on loopback gives a mask every machine has (lo is 127.0.0.0/8). */
    private void dhcp(int gateway, int dns1, int dns2) {
        DhcpInfo info = new DhcpInfo();
        info.gateway = gateway;
        info.dns1 = dns1;
        info.dns2 = dns2;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(info);
    }

    @Test
    public void showsRouterValuesAndRefreshesEveryThreeSecondsUntilLeft() {
        Device.wifi("HomeNet", "50:c7:bf:12:34:56", -55);
        dhcp(0x0100007f, 0x3500007f, 0);
        ActivityController<MyRouterActivity> c = open();
        MyRouterActivity a = c.get();
        assertEquals("127.0.0.1", text(a, R.id.tvIp));
        assertEquals("255.0.0.0", text(a, R.id.tvMask));
        assertEquals("127.0.0.53", text(a, R.id.tvDns1));
        assertEquals("0.0.0.0", text(a, R.id.tvDns2));
        TextView speed = a.findViewById(R.id.tvLinkSpeed);
        assertEquals(View.VISIBLE, speed.getVisibility());
        assertTrue(speed.getText().toString().endsWith(" 72 Mb/s"));

        // The same network is reported again with a link speed of -1, which the screen is expected
        // to hide on its next refresh.
        shadowOf(Device.wifi("HomeNet", "50:c7:bf:12:34:56", -55)).setLinkSpeed(-1);
        dhcp(0x0200007f, 0, 0x0800007f);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("127.0.0.2", text(a, R.id.tvIp));
        assertEquals("127.0.0.8", text(a, R.id.tvDns2));
        assertEquals(View.GONE, speed.getVisibility());

        a.onBackPressed();
        c.pause().stop().destroy();
        dhcp(0x0300007f, 0, 0);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("127.0.0.2", text(a, R.id.tvIp));
        assertFalse(a.handler.hasCallbacks(a.refreshTask));
    }

    @Test
    public void iconAndFieldOpenTheRouterPageOnlyWhenABrowserResolves() {
        dhcp(0x0100007f, 0, 0);
        // Location is granted up front so that opening the screen requests nothing, and a click is
        // the only thing that can start an activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MyRouterActivity a = open().get();
        View icon = a.findViewById(com.google.android.material.R.id.text_input_end_icon);
        icon.performClick();
        // With no activity able to handle the gateway URL, the icon click starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(page, browser);
        icon.performClick();
        assertEquals(page.getData(), shadowOf(a).getNextStartedActivity().getData());
        a.findViewById(R.id.tvmOpenWebPage).performClick();
        assertEquals(page.getData(), shadowOf(a).getNextStartedActivity().getData());
    }

    @Test
    public void asksForLocationFirstThenMayShowAnInterstitial() throws InterruptedException {
        Device.online(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyRouterActivity first = open(main).get();
        // Without the permission, the first opening requests fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
        // Main loads the interstitial in the background.
        for (int i = 0; i < 500 && !AdHelper.adLoaded; i++) {
            // Polls up to 500 times with 10 ms sleeps, about five seconds, idling the looper so
            // the load callback can run.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The opening that asked for the permission showed no interstitial, even with one loaded.
        assertEquals(0, InterstitialAd.shown);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MyRouterActivity second = open(main).get();
        assertNull(shadowOf(second).getLastRequestedPermission());
        // With the permission already granted, the second opening requests nothing and shows the
        // loaded interstitial exactly once.
        assertEquals(1, InterstitialAd.shown);
    }

    @Test
    public void colorsFollowDarkMode() {
        for (boolean dark : new boolean[] {false, true}) {
            // commit rather than apply, so the value is on disk before the screen reads it while
            // being created.
            app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("dark_mode", dark).commit();
            MyRouterActivity a = open().get();
            int background = ((ColorDrawable) a.findViewById(R.id.llMain).getBackground()).getColor();
            assertEquals(app.getColor(dark ? R.color.black : R.color.white), background);
        }
    }
}
