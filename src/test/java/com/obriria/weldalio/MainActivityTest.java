/*
 * Launches the app the way a user does, through SplashActivity into MainActivity, and checks the
 * main screen's status, scroll, theme, ads, promo prompt and remove-ads offer. reset runs before
 * and after each test because the static ad, billing and recreate flags outlive a test. The
 * helpers share one pattern: change state, then settle() so background executors finish and their
 * posted work reaches the UI before anything is asserted. The launch count in the settings
 * preferences decides which launch brings a banner or the promo.
 */
package com.obriria.weldalio;

import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.graphics.drawable.ColorDrawable;
import android.net.*;
import android.view.*;
import android.widget.*;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.*;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.*;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import app.ads.AdHelper;
import billing.BillingClientHolder;
import dialogs.*;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's jobs from the app's start, and the ad caps and dialog gates they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void reset() {
        AdHelper.enabled = true;
        AdHelper.adLoaded = false;
        AdHelper.interstitialAd = null;
        AdRequest.failLoads = false;
        InterstitialAd.shown = 0;
        BillingClient.clearTestData();
        BillingClientHolder.client = null;
        MainActivity.themeChanged = false;
        MainActivity.needsRecreate = false;
        prefs().edit().putBoolean("policy_accepted", true).commit();
        // Each test starts validated online, on HomeNet at -55 dBm, the values the status test
        // reads back.
        Device.online(true);
        Device.wifi("HomeNet", "50:c7:bf:12:34:56", -55);
    }

    @Test
    public void connectionStatusRefreshesUntilLeft() {
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("R9");
        MainActivity main = launch().get();
        // The device name is manufacturer and model joined by a space.
        assertEquals("Acme R9", text(main, R.id.tvMyDeviceName));
        assertEquals("HomeNet", text(main, R.id.tvSid));
        assertEquals("Connected", text(main, R.id.tvStatus));
        assertEquals(app.getColor(R.color.green), main.statusText.getCurrentTextColor());
        // The signal is shown as the RSSI followed by " dBm".
        assertEquals("-55 dBm", text(main, R.id.tvSignal));
        offline(); // refreshed every 3 s
        // Three seconds is one refresh period, enough for the new state to be read.
        idle(3);
        settle();
        assertEquals("Disconnected", text(main, R.id.tvStatus));
        assertEquals(app.getColor(R.color.red), main.statusText.getCurrentTextColor());
        // After leaving the screen the refresh stops: ten seconds back online still show
        // Disconnected.
        main.onBackPressed();
        Device.online(true);
        idle(10);
        settle();
        assertEquals("Disconnected", text(main, R.id.tvStatus));
    }

    @Test
    public void scrollMovesHeader() {
        MainActivity main = launch().get();
        // The header follows at half the scroll: 40 gives a translation of 20.
        main.cardScroll.scrollTo(0, 40);
        // What a drawn frame does after a scroll (Robolectric draws none).
        ReflectionHelpers.callInstanceMethod(main.cardScroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertEquals(20f, main.appLayout.getTranslationY(), 0f);
    }

    @Test
    public void darkModeRecoloursOnResumeAndOfflineRecreateIsDropped() {
        var c = launch();
        MainActivity first = c.get();
        assertEquals(app.getColor(R.color.dark_light), background(first));
        // Toggling the switch on Preferences and resuming Main recolours the same instance rather
        // than recreating it.
        preferences(c).findViewById(R.id.swDarkMode).performClick();
        c.resume();
        assertEquals(app.getColor(R.color.black_background), background(first));
        // Offline the recreate is dropped, not kept for later.
        MainActivity.needsRecreate = true;
        offline();
        // Resuming offline consumes the needsRecreate flag without recreating: same instance, flag
        // false.
        c.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertSame(first, c.get());
        assertFalse(MainActivity.needsRecreate);
    }

    @Test
    public void bannerOnEverySecondLaunchAtMostThreeTimes() {
        // Counting banners: launch 2 fails but counts 1, launch 4 shows and its rotation counts 2
        // and 3, so launches 6 and 8 find the cap of three reached and show nothing.
        for (int n = 1; n <= 8; n++) {
            AdRequest.failLoads = n == 2; // a failed load hides the box and still counts
            var c = launch();
            if (n == 4) { // a rotation loads the banner into the new screen, and counts it
                c.recreate();
                settle();
            }
            FrameLayout box = c.get().findViewById(R.id.ad_view_container);
            boolean shown = box.getVisibility() == View.VISIBLE && box.getChildAt(0) instanceof AdView;
            assertEquals("launch " + n, n == 4, shown);
            c.pause().stop().destroy();
        }
        assertEquals(3, prefs().getInt("times_banner_ad", 0));
    }

    @Test
    public void interstitialsAtMostThreeADayReloadedAfterThreeMinutes() {
        var c = launch();
        // Each round opens Preferences and returns, which shows the loaded interstitial; the count
        // stops at 3 and the fourth round finds none loaded.
        for (int n = 1; n <= 4; n++) {
            assertEquals(n <= 3, AdHelper.interstitialAd != null);
            preferences(c);
            c.resume();
            assertEquals(Math.min(n, 3), InterstitialAd.shown);
            // At 179 seconds the ad is still gone; the next second reaches the 180-second reload
            // point.
            idle(179);
            assertNull(AdHelper.interstitialAd);
            idle(1);
        }
        c.pause().stop().destroy();
        // A new launch on the same day loads nothing, the daily cap being spent.
        launch();
        assertNull(AdHelper.interstitialAd);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // today % 28 + 1 always differs from today (28 gives 1, 31 gives 4), so the stored day
        // reads as another day and the counter resets.
        prefs().edit().putInt("day_of_month", today % 28 + 1).commit();
        launch();
        assertEquals(0, prefs().getInt("times_interstitial_ad", -1));
        assertNotNull(AdHelper.interstitialAd);
    }

    @Test
    public void promoOnThirdLaunchRateOpensStore() {
        // Two launches done, so the next one is the third.
        launches(2);
        MainActivity main = launch().recreate().get(); // the prompt stays and answers the new screen
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/details?id=" + app.getPackageName())).setPackage("com.android.vending");
        // Registers the store app so the view intent resolves and Rate can start it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store,
                ShadowResolveInfo.newResolveInfo("Store", "com.android.vending"));
        click(promo(main), R.id.btnOk);
        assertTrue(prefs().getBoolean("dialogs", false));
        assertTrue(store.filterEquals(shadowOf(main).getNextStartedActivity()));
    }

    @Test
    public void promoGates() {
        MainActivity main = null;
        for (int n = 1; n <= 3; n++) {
            main = launch().get();
            assertEquals(n == 3, promo(main) != null);
        }
        click(promo(main), R.id.btnCancel);
        // Cancel writes false, yet the ninth launch below prompts again.
        assertFalse(prefs().getBoolean("dialogs", true));
        launches(5);
        // Offline on the sixth launch, no prompt appears.
        assertNull(promo(launch(MainActivityTest::offline).get()));
        Device.online(true);
        // "Rate" with no store to open stores true and starts nothing; no prompt after that.
        launches(8);
        main = launch().get();
        click(promo(main), R.id.btnOk);
        assertTrue(prefs().getBoolean("dialogs", false));
        assertNull(shadowOf(main).getNextStartedActivity());
        launches(11);
        // After Rate, the twelfth launch shows no prompt.
        assertNull(promo(launch().get()));
    }

    @Test
    public void removeAdsPurchaseEndsAdsAndHidesItem() {
        BillingClient.addTestProduct("remove_ads", "$1.99");
        launches(1);
        var c = launch();
        MainActivity main = c.get();
        assertTrue(main.removeAdsItem.isVisible());
        tap(main, R.id.action_remove_ads);
        click(dialog(main, RemoveAdsDialog.class), R.id.btnOk); // unpaid: the flow is cancelled
        assertTrue(main.removeAdsItem.isVisible());
        BillingClient.addTestPurchase("remove_ads");
        tap(main, R.id.action_remove_ads);
        main = c.recreate().get(); // the offer stays and answers the new screen
        click(dialog(main, RemoveAdsDialog.class), R.id.btnOk);
        assertTrue(prefs().getBoolean("remove_ads", false));
        assertFalse(main.removeAdsItem.isVisible());
        // The container stays visible until the next resume hides it.
        assertEquals(View.VISIBLE, main.adContainer.getVisibility());
        c.pause().resume();
        assertEquals(View.GONE, main.adContainer.getVisibility());
        // From then on nothing at all, even on a launch that brings a banner and the promo.
        launches(5);
        AdHelper.interstitialAd = null; // a new process
        MainActivity sixth = launch().get();
        assertNull(sixth.adView);
        assertNull(AdHelper.interstitialAd);
        assertNull(promo(sixth));
    }

    @Test
    public void removeAdsGates() {
        MainActivity main = launch().get();
        // The item stays hidden until billing has supplied a price.
        assertFalse(main.removeAdsItem.isVisible());
        BillingClient.addTestProduct("remove_ads", "$1.99");
        tap(main, R.id.action_remove_ads);
        // Even with a product known, the first tap only shows the snackbar.
        assertTrue(snackbar(main));
        assertTrue(main.removeAdsItem.isVisible()); // the tap's billing connection stored the price
        idle(5);
        // Online but not validated still gets the snackbar.
        Device.online(false);
        tap(main, R.id.action_remove_ads);
        assertTrue(snackbar(main));
        idle(5);
        // Fully offline the tap does nothing visible: no snackbar and no offer.
        offline();
        tap(main, R.id.action_remove_ads);
        assertFalse(snackbar(main));
        assertNull(dialog(main, RemoveAdsDialog.class));
    }

    private static void idle(long seconds) {
        // Advances the main looper's clock, running every task due in that span.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static void launches(int done) {
        // Sets how many launches already happened, so the next launch is number done + 1.
        prefs().edit().putInt("open_app", done).commit();
    }

    private static String next(Activity activity) {
        // Takes the next started activity off the shadow's queue, so each call sees a newer one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private static void offline() {
        // Empty capabilities mean no transport at all, unlike Device.online(false), which keeps
        // Wi-Fi and INTERNET.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
    }

    /** Starts the app at its launcher and builds the Main screen the splash opens. */
    private ActivityController<MainActivity> launch(Runnable... beforeMain) {
        // Two seconds let the splash start Main; beforeMain steps run after that check and before
        // Main is built.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2);
        assertEquals(MainActivity.class.getName(), next(splash));
        for (Runnable step : beforeMain) step.run();
        var main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main;
    }

    /** Opens Preferences from the menu over Main, which pauses. */
    private static Activity preferences(ActivityController<MainActivity> c) {
        // Main is paused by hand, since Robolectric does not move it when another activity starts.
        tap(c.get(), R.id.action_info);
        assertEquals(PreferencesActivity.class.getName(), next(c.get()));
        c.pause();
        Activity screen = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        settle();
        return screen;
    }

    /** Lets the app's executors finish (each is shut down after its task) and runs what they posted. */
    private static void settle() {
        // At most 500 rounds of 10 ms, about five seconds; after the fifth round it stops once no
        // thread named pool- is alive, the default name ThreadPoolExecutor gives its threads.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
            if (i > 3 && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("pool-"))) break;
        }
        // One last idle runs what the final pool thread posted.
        shadowOf(getMainLooper()).idle();
    }

    private static PromoDialog promo(MainActivity main) {
        return dialog(main, PromoDialog.class);
    }

    private static <T extends Fragment> T dialog(MainActivity main, Class<T> type) {
        // Returns the first attached fragment of the type, or null when none is present.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static void click(DialogFragment dialog, int button) {
        dialog.requireView().findViewById(button).performClick();
        settle();
    }

    /**
     * Runs the toolbar menu item as a tap would, then settles so the click's work lands.
     */
    private static void tap(MainActivity main, int item) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        settle();
    }

    private static boolean snackbar(MainActivity main) {
        View bar = main.findViewById(com.google.android.material.R.id.snackbar_text);
        // True only for a shown snackbar reading "Not available".
        return bar != null && bar.isShown() && ((TextView) bar).getText().toString().equals("Not available");
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static int background(MainActivity main) {
        // Assumes the background is a ColorDrawable; any other drawable throws ClassCastException.
        return ((ColorDrawable) main.findViewById(R.id.llMain).getBackground()).getColor();
    }
}
