package com.obriria.weldalio;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ads.AdHelper;
import data.InterstitialState;
import settings.AppSettings;
import whatismyip.WhatIsMyIpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The router admin, router passwords and router models screens, started directly. */
@RunWith(RobolectricTestRunner.class)
public class RouterScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private WhatIsMyIpServer server;

    @Before
    public void setUp() {
        AdHelper.enabled = true;
        AdHelper.adLoaded = false;
        AdHelper.interstitialAd = null;
        InterstitialAd.shown = 0;
        InterstitialState.adShowing = false;
        Device.online(true);
        Device.wifi("HomeNet", "50:c7:bf:12:34:56", -55);
        DhcpInfo dhcp = new DhcpInfo();
        // ip puts the first octet in the lowest byte, which is the order the expected texts assume
        // when the screens print these fields.
        dhcp.gateway = ip(192, 168, 1, 1);
        dhcp.netmask = ip(255, 255, 255, 0);
        dhcp.dns1 = ip(192, 168, 1, 2);
        dhcp.dns2 = ip(192, 168, 1, 3);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    @After
    public void tearDown() {
        // server is set only by the admin test, so the other tests skip the stop.
        if (server != null) server.stop();
        AdHelper.interstitialAd = null;
        AdHelper.adLoaded = false;
        InterstitialState.adShowing = false;
    }

    @Test
    public void routerAdminShowsCopiesOpensAndShowsAnInterstitialOncePerDelay() throws Exception {
        server = new WhatIsMyIpServer(0);
        // AppSettings is constructed with the application before its static prefs are written.
        new AppSettings(app);
        // The external IP lookup is sent to the local server's /ip path.
        AppSettings.prefs.edit().putString("external_ip_url", server.url("/ip")).commit();
        // Registers a browser for the gateway URL, so the web page row has something to start.
        browser("http://192.168.1.1");

        // First visit: ads get enabled and the interstitial loads in the background.
        Activity first = Robolectric.buildActivity(WeldaLioActivity.class).setup().get();
        TextView name = first.findViewById(R.id.tvRouterName);
        TextView external = first.findViewById(R.id.tvExternalIp);
        // One wait covers three background results together: the loaded ad, the router name and a
        // non-empty external IP.
        waitFor(() -> AdHelper.adLoaded && "TP-Link".equals(name.getText().toString())
                && external.getText().length() > 0);
        assertEquals("127.0.0.1", external.getText().toString());

        // Each pair holds a copy icon and the text view it copies; pairs are matched by index to
        // the expected strings in shown.
        int[][] rows = {{R.id.ivExternalIpCopy, R.id.tvExternalIp}, {R.id.ivIpCopy, R.id.tvIp},
                {R.id.ivMskCopy, R.id.tvMask}, {R.id.ivMacCopy, R.id.tvMac},
                {R.id.ivDns1Copy, R.id.tvDns1}, {R.id.ivDns2Copy, R.id.tvDns2}};
        String[] shown = {"127.0.0.1", "192.168.1.1", "255.255.255.0", "50:c7:bf:12:34:56",
                "192.168.1.2", "192.168.1.3"};
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], ((TextView) first.findViewById(rows[i][1])).getText().toString());
            // Toasts are reset each round, so the latest toast checked is the one from this click.
            ShadowToast.reset();
            first.findViewById(rows[i][0]).performClick();
            assertEquals(shown[i], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(first.getString(R.string.copied_info), ShadowToast.getTextOfLatestToast());
        }

        first.findViewById(R.id.llWebPage).performClick();
        assertEquals(Uri.parse("http://192.168.1.1"), shadowOf(first).getNextStartedActivity().getData());

        // Within the delay no interstitial starts; after it the loaded one shows. A service that
        // answers an error leaves the external IP empty.
        AppSettings.prefs.edit().putString("external_ip_url", server.url("/missing")).commit();
        Activity second = Robolectric.buildActivity(WeldaLioActivity.class).setup().get();
        assertEquals(0, InterstitialAd.shown);
        // Waiting for the second request, then 200 ms and an idle, gives the failed lookup time to
        // post back before the empty field is checked.
        waitFor(() -> server.requests.get() == 2);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) second.findViewById(R.id.tvExternalIp)).getText().toString());
        // Advancing the clock by adDelay ends the no-interstitial window, so the third visit shows
        // the loaded interstitial once.
        ShadowLooper.idleMainLooper(InterstitialState.adDelay, TimeUnit.MILLISECONDS);
        Robolectric.buildActivity(WeldaLioActivity.class).setup();
        assertEquals(1, InterstitialAd.shown);
    }

    @Test
    public void routerPasswordsFiltersClosesSearchOnBackAndOpensAVendor() throws Exception {
        RouterPasswordsActivity activity = Robolectric.buildActivity(RouterPasswordsActivity.class).setup().get();
        // The router name is derived from the Wi-Fi network reported in setUp.
        assertEquals("TP-Link", ((TextView) activity.findViewById(R.id.tvMyRouter)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rvVendors);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        SearchView search = search(activity);
        search.findViewById(androidx.appcompat.R.id.search_button).performClick();
        // The query matches regardless of case, cutting the 12 vendors to 3.
        search.setQuery("LINK", false);
        waitFor(() -> list.getAdapter().getItemCount() == 3); // D-Link, Linksys, TP-Link
        // The first back closes the search and restores all 12 vendors instead of finishing; only
        // the later back, with no search open, finishes.
        activity.onBackPressed();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertFalse(activity.isFinishing());
        assertTrue(search.isIconified());

        // Measuring and laying out at 1080 by 1920 creates the view holders that
        // findViewHolderForAdapterPosition needs.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent models = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouterModelsActivity.class.getName(), models.getComponent().getClassName());
        // The first row passes its vendor name to the models screen in the vendor extra.
        assertEquals("ASUS", models.getStringExtra("vendor"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void routerModelsListsDefaultsFiltersAndOpensTheRouterPage() throws Exception {
        browser("http://192.168.1.1");
        Intent intent = new Intent(app, RouterModelsActivity.class).putExtra("vendor", "Netgear");
        RouterModelsActivity activity = Robolectric.buildActivity(RouterModelsActivity.class, intent).setup().get();
        // The vendor extra is shown upper-cased as the toolbar title.
        assertEquals("NETGEAR", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.rvModels);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        SearchView search = search(activity);
        search.findViewById(androidx.appcompat.R.id.search_button).performClick();
        // Filtering on r6 leaves one of the three models, whose row shows model, user and
        // password.
        search.setQuery("r6", false);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("R6400", ((TextView) row.findViewById(R.id.tvModel)).getText().toString());
        assertEquals("admin", ((TextView) row.findViewById(R.id.tvUser)).getText().toString());
        assertEquals("password", ((TextView) row.findViewById(R.id.tvPassword)).getText().toString());
        // Back clears the search and restores all 3 models instead of finishing.
        activity.onBackPressed();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.llWebPage).performClick();
        assertEquals(Uri.parse("http://192.168.1.1"), shadowOf(activity).getNextStartedActivity().getData());
    }

    /** A device with no Wi-Fi service, so no router is found. */
    @Test
    public void withoutWifiVendorsStillListAndNoRouterPageOpens() throws Exception {
        ((ShadowContextImpl) Shadow.extract(((Application) app).getBaseContext())).removeSystemService(Context.WIFI_SERVICE);
        // With the Wi-Fi service removed, the router name shows Unknown, yet the vendor list still
        // fills.
        RouterPasswordsActivity passwords = Robolectric.buildActivity(RouterPasswordsActivity.class).setup().get();
        assertEquals("Unknown", ((TextView) passwords.findViewById(R.id.tvMyRouter)).getText().toString());
        RecyclerView list = passwords.findViewById(R.id.rvVendors);
        // The adapter can still be unset on the first polls, so it is null-checked before
        // counting.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        Intent intent = new Intent(app, RouterModelsActivity.class).putExtra("vendor", "Netgear");
        RouterModelsActivity models = Robolectric.buildActivity(RouterModelsActivity.class, intent).setup().get();
        models.findViewById(R.id.llWebPage).performClick();
        // With no router found, the web page row starts nothing.
        assertNull(shadowOf(models).getNextStartedActivity());
    }

    private static int ip(int a, int b, int c, int d) {
        // Shifts bind tighter than |, so ip(192, 168, 1, 1) = 192 | 168<<8 | 1<<16 | 1<<24 =
        // 0x0101A8C0, and ip(255, 255, 255, 0) = 0x00FFFFFF.
        return a | b << 8 | c << 16 | d << 24;
    }

    private void browser(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.browser";
        info.activityInfo.name = "Browser";
        // The resolve info is registered for exactly the view intent of this URL, so only that URL
        // resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    private static SearchView search(Activity activity) {
        // Idling first lets the toolbar menu inflate, so the search item already has its action
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return (SearchView) toolbar.getMenu().findItem(R.id.search_widget).getActionView();
    }

    private static void layout(RecyclerView list) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
    }

    /** Idles the main looper until the background work the screen started has come back. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms sleeps, about five seconds; the assert after the loop
        // fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
