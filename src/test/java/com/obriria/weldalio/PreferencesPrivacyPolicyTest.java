/*
 * Tests the preferences screen, the privacy setting screen it opens and the policy screen opened
 * from there, always reached by real navigation. The path runs through the launcher splash, its
 * accept button and Main's info menu item, then row clicks; next builds each started intent into a
 * live controller. The main field holds the Main controller built on the first prefs call and
 * reuses it for later calls in the same test, so Main's menu is clicked again rather than Main
 * being rebuilt. reset runs before and after every test to clear the static ad, billing and Main
 * flags and mark the device online. pump and deleteDialog idle the main looper so work posted by
 * clicks, including results from background threads, runs before the asserts.
 */
package com.obriria.weldalio;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import app.ads.AdHelper;
import billing.BillingClientHolder;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Preferences (Main's info item), Privacy setting (its privacy row), Policy (that screen's policy row). */
@RunWith(RobolectricTestRunner.class)
public class PreferencesPrivacyPolicyTest {

    private ActivityController<MainActivity> main;

    @Before
    @After
    public void reset() {
        AdHelper.enabled = true;
        AdHelper.adLoaded = false;
        AdHelper.interstitialAd = null;
        InterstitialAd.shown = 0;
        // Test purchases and the cached billing client are cleared, so a remove-ads purchase made
        // in one test cannot affect the next.
        BillingClient.clearTestData();
        BillingClientHolder.client = null;
        // Both static Main flags go back to false, so each test starts with no pending theme
        // change or recreate.
        MainActivity.themeChanged = MainActivity.needsRecreate = false;
        Device.online(true);
    }

    @Test
    @Config(qualifiers = "es")
    public void languageSwitchRecreatesPreferencesThenMainInTheChosenLanguage() {
        ActivityController<PreferencesActivity> prefs = prefs();
        Activity spanish = prefs.get();
        // The es qualifier makes the screen start in Spanish.
        assertEquals("Modo oscuro", text(spanish, R.id.tvDarkMode));
        CompoundButton lang = spanish.findViewById(R.id.swDefaultLang);
        lang.setChecked(true);
        lang.setChecked(false); // back to the shown language within 300 ms: nothing to redo
        // After the 300 ms window the same activity instance remains, because the switch ended
        // where it began.
        idleMainLooper(300, MILLISECONDS);
        assertSame(spanish, prefs.get());
        lang.setChecked(true);
        // The preference is written at once, but the activity is recreated only after the delay:
        // it is the same instance after idling without moving the clock, and a new English one
        // after 300 ms.
        assertTrue(settings().getBoolean("default_language", false));
        idleMainLooper();
        assertSame(spanish, prefs.get());
        idleMainLooper(300, MILLISECONDS);
        assertEquals("Dark mode", text(prefs.get(), R.id.tvDarkMode));

        // Main, paused behind preferences, still shows Spanish until it is resumed after going
        // back.
        assertEquals("Mi router", text(main.get(), R.id.tvMyRouter));
        prefs.get().onBackPressed();
        main.resume();
        idleMainLooper();
        // Resuming Main and idling lets it pick up the language change.
        assertEquals("My router", text(main.get(), R.id.tvMyRouter));
    }

    @Test
    public void darkModeSwitchRecoloursAtOnce() {
        Activity prefs = prefs().get();
        assertEquals(prefs.getColor(R.color.white), background(prefs));
        ((CompoundButton) prefs.findViewById(R.id.swDarkMode)).setChecked(true);
        assertTrue(settings().getBoolean("dark_mode", false));
        // The switch writes dark_mode and recolours llMain from white to black on the same
        // instance, with no recreation.
        assertEquals(prefs.getColor(R.color.black), background(prefs));
    }

    @Test
    public void showMacSwitchStoresMacHide() {
        ((CompoundButton) prefs().get().findViewById(R.id.swMacHide)).setChecked(true);
        assertTrue(settings().getBoolean("mac_hide", false));
    }

    @Test
    public void moreAppsAndShareOpenOnlyWhatResolves() throws Exception {
        Activity prefs = prefs().get();
        prefs.findViewById(R.id.llMoreApps).performClick();
        prefs.findViewById(R.id.llShareApp).performClick();
        // Neither row starts anything while no installed app handles the store link or the shared
        // text.
        assertNull(shadowOf(prefs).getNextStartedActivity());

        // Registers one https view handler at the store package and two text/plain send handlers.
        install("com.android.vending", Intent.ACTION_VIEW);
        install("com.mail", Intent.ACTION_SEND);
        install("com.chat", Intent.ACTION_SEND);
        prefs.findViewById(R.id.llMoreApps).performClick();
        Intent store = shadowOf(prefs).getNextStartedActivity();
        // The more-apps row targets the store package directly, with the developer page URL as its
        // data.
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
        prefs.findViewById(R.id.llShareApp).performClick();
        Intent chooser = shadowOf(prefs).getNextStartedActivity(); // two apps take it
        // Because two send handlers match, the share row wraps its send intent in a chooser; the
        // app's store page URL sits in the inner intent's EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.obriria.weldalio",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void premiumBadgeAndNoInterstitialOnlyAfterTheRemoveAdsPurchase() {
        Activity prefs = prefs().get();
        // Reaching preferences through Main shows one interstitial, the first counted since reset.
        assertEquals(1, InterstitialAd.shown);
        assertEquals(GONE, prefs.findViewById(R.id.llPremiumAcquired).getVisibility());
        assertEquals("8.0.1", text(prefs, R.id.tvVersion));

        BillingClient.addTestPurchase(BillingClientHolder.REMOVE_ADS);
        idleMainLooper(180_000, MILLISECONDS); // the next interstitial is loaded
        prefs(); // its billing connection finds the purchase
        // The second opening still shows the interstitial loaded before the purchase was found,
        // and remove_ads is now stored as true.
        assertEquals(2, InterstitialAd.shown);
        assertTrue(settings().getBoolean("remove_ads", false));
        idleMainLooper(180_000, MILLISECONDS);
        // Although another interstitial has loaded after three more minutes, the third opening
        // shows none: the count stays at 2 and the premium badge is visible.
        assertTrue(AdHelper.adLoaded);
        prefs = prefs().get();
        assertEquals(2, InterstitialAd.shown);
        assertEquals(VISIBLE, prefs.findViewById(R.id.llPremiumAcquired).getVisibility());
    }

    @Test
    public void privacyShowsTheAcceptedDateAndOpensThePolicy() {
        Activity privacy = privacy().get();
        TextView date = privacy.findViewById(R.id.tvPolicyDate);
        assertEquals(VISIBLE, date.getVisibility());
        // The accept tap inside prefs happened during this test, so the expected text uses today's
        // date in the medium format.
        assertEquals("Accepted on " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date()), date.getText().toString());
        privacy.findViewById(R.id.llPolicy).performClick();
        assertEquals(PolicyActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adsSettingsRunsTheConsentFormAndStoresTheNewStatus() {
        ActivityController<PrivacySettingActivity> privacy = privacy(); // consent obtained at the launcher
        // Both the stored copy and the consent library's status are set to required, so the ads
        // settings row acts on a lapsed consent.
        settings().edit().putInt("current_consent_status", ConsentInformation.ConsentStatus.REQUIRED).apply();
        ConsentInformation.setStatus(getApplication(), ConsentInformation.ConsentStatus.REQUIRED); // lapsed
        privacy.get().findViewById(R.id.llAdsSettings).performClick();
        idleMainLooper();
        // After the form runs and the looper idles, the stored status reads obtained; the default
        // of -1 makes a missing key fail the check.
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, settings().getInt("current_consent_status", -1));

        settings().edit().putInt("current_consent_status", ConsentInformation.ConsentStatus.NOT_REQUIRED).apply();
        privacy.recreate();
        // A stored not-required status hides the ads settings row once the activity is recreated.
        assertEquals(GONE, privacy.get().findViewById(R.id.llAdsSettings).getVisibility());
    }

    @Test
    public void deleteDataClearsThePreferencesOnlyWhenTicked() {
        ActivityController<PrivacySettingActivity> privacy = privacy();
        Dialog dialog = deleteDialog(privacy.get());
        dialog.findViewById(R.id.btnCancel).performClick();
        idleMainLooper();
        // Cancel only dismisses the dialog; the activity is not recreated, which the next block
        // relies on by keeping its instance as shown.
        assertFalse(dialog.isShowing());

        Activity shown = privacy.get();
        deleteDialog(shown).findViewById(R.id.btnOk).performClick();
        pump(() -> privacy.get() != shown); // cleared on its own thread, then recreated
        // Without the preferences box ticked, OK still recreates the screen but keeps the
        // settings, so the accepted date still shows.
        assertEquals(VISIBLE, privacy.get().findViewById(R.id.tvPolicyDate).getVisibility());

        Activity kept = privacy.get();
        dialog = deleteDialog(kept);
        ((CompoundButton) dialog.findViewById(R.id.mcbPreferences)).setChecked(true);
        dialog.findViewById(R.id.btnOk).performClick();
        pump(() -> privacy.get() != kept);
        assertTrue(settings().getAll().isEmpty());
        assertEquals(GONE, privacy.get().findViewById(R.id.tvPolicyDate).getVisibility());
        assertEquals(GONE, privacy.get().findViewById(R.id.llAdsSettings).getVisibility());
    }

    @Test
    public void policyShowsTheAppAndOpensItsLinksWhenABrowserResolves() throws Exception {
        Activity policy = policy();
        assertEquals("WeldaLio", text(policy, R.id.tvAppTitle));
        assertEquals("com.obriria.weldalio", text(policy, R.id.tvAppPackage));
        int[] links = {R.id.tvGooglePrivacyPolicy, R.id.tvGoogleAdmobPrivacyPolicy, R.id.tvGooglePaymentsPrivacyPolicy};
        policy.findViewById(links[0]).performClick();
        // No browser is registered yet, so the first link starts nothing.
        assertNull(shadowOf(policy).getNextStartedActivity());

        // The https view filter from install makes all three policy links resolve; links and pages
        // are matched by index.
        install("com.browser", Intent.ACTION_VIEW);
        String[] pages = {"https://policies.google.com/privacy", "https://support.google.com/admob/answer/6128543",
                "https://payments.google.com/payments/apis-secure/get_legal_document?ldo=0&ldt=privacynotice"};
        for (int i = 0; i < 3; i++) {
            policy.findViewById(links[i]).performClick();
            assertEquals(pages[i], shadowOf(policy).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void policyClosesOnBackAndTheToolbarArrow() {
        Activity policy = policy();
        policy.onBackPressed();
        // Back finishes the policy screen; a fresh one is then opened to check the toolbar home
        // item the same way.
        assertTrue(policy.isFinishing());
        policy = policy();
        shadowOf(policy).clickMenuItem(android.R.id.home);
        assertTrue(policy.isFinishing());
    }

    /** Main's info item; Main is started once from the launcher, the policy prompt accepted. */
    private ActivityController<PreferencesActivity> prefs() {
        // main is null only on the first call in each test, since JUnit builds a new test instance
        // per test method.
        if (main == null) {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Two seconds of looper time pass on the splash before its accept button is tapped.
            idleMainLooper(2000, MILLISECONDS);
            splash.findViewById(R.id.mbAcceptContinue).performClick();
            main = next(splash);
            pump(() -> AdHelper.adLoaded); // the ads start on a background thread
        }
        shadowOf(main.get()).clickMenuItem(R.id.action_info);
        // Main is paused by hand, as starting another screen would do, before the started
        // preferences intent is built.
        main.pause();
        ActivityController<PreferencesActivity> prefs = next(main.get());
        idleMainLooper(); // billing answers
        return prefs;
    }

    private ActivityController<PrivacySettingActivity> privacy() {
        Activity prefs = prefs().get();
        prefs.findViewById(R.id.llPolicy).performClick();
        return next(prefs);
    }

    private Activity policy() {
        Activity privacy = privacy().get();
        privacy.findViewById(R.id.llPolicy).performClick();
        return next(privacy).get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // StartApp.classOf picks the activity class from the intent; the unchecked cast relies on
        // the caller's type parameter matching that class.
        return (ActivityController<T>) Robolectric.buildActivity(StartApp.classOf(intent), intent).setup();
    }

    private static void pump(BooleanSupplier done) {
        // Runs up to 500 rounds of 10 ms parking, roughly five seconds, idling the main looper
        // after each round so posted results run; the final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(10_000_000);
            idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Dialog deleteDialog(Activity privacy) {
        privacy.findViewById(R.id.llDelete).performClick();
        // Idling lets the click's posted work show the dialog before ShadowDialog reports the
        // latest one.
        idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static void install(String pkg, String action) throws Exception {
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        ShadowPackageManager pm = shadowOf(getApplication().getPackageManager());
        pm.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // View handlers match https data, so they catch the store and policy links; send handlers
        // match text/plain, so they resolve the share intent.
        if (action.equals(Intent.ACTION_VIEW)) filter.addDataScheme("https");
        else filter.addDataType("text/plain");
        pm.addIntentFilterForActivity(app, filter);
    }

    private static SharedPreferences settings() {
        // Mode 0 is MODE_PRIVATE; this is the same settings file whose keys the screens are
        // expected to write.
        return getApplication().getSharedPreferences("settings", 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int background(Activity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.llMain).getBackground()).getColor();
    }
}
