/*
 * Holds the shared interstitial state and uses counters in AppSettings preferences to limit how
 * many ads appear each day. loadBanner starts ad initialisation on a new single-thread executor
 * through AdStartupRunnable; loadInterstitial requests an interstitial whose load callback stores
 * it in interstitialAd and sets adLoaded; showInterstitial shows it while the count is under
 * AdConfig.adLimit. The first time showInterstitial sees a validated connection with load_ads
 * unset, it sets load_ads, resets the daily counter and starts loading.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Calendar;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import config.AdConfig;
import settings.AppSettings;

public abstract class AdHelper
{

    /**
     * Cleared by the preferences screen after a theme change; showInterstitial then skips exactly
     * one call and sets it back to true.
     */
    public static boolean enabled = true;
    /**
     * Set by InterstitialLoadCallback on load and cleared just before a show, so each loaded ad is
     * shown at most once.
     */
    public static boolean adLoaded = false;
    /**
     * Written by the load and full-screen callbacks; null when no ad is ready or after one is
     * dismissed or fails to show.
     */
    public static InterstitialAd interstitialAd;

    public static void loadBanner(FrameLayout framelayout, AppCompatActivity appcompatactivity, AdView adview)
    {

        // The instance is discarded; it is built only for its side effects before the static prefs
        // are read.
        new AppSettings(appcompatactivity);
        final int interstitials = AppSettings.prefs.getInt("times_interstitial_ad", 0);
        final int launches = AppSettings.prefs.getInt("open_app", 0);
        // Example: with an adLimit of 3, four interstitials today and open_app 5, nothing starts;
        // with open_app 6 it starts regardless of the count.
        if(interstitials < AdConfig.adLimit || launches % 2 == 0)
            {
                final Executor exec = Executors.newSingleThreadExecutor();
                // The executor is passed along so AdStartupRunnable can shut it down after its UI
                // step.
                exec.execute(new AdStartupRunnable ( appcompatactivity, adview, framelayout, exec, 0));
            }
    }

    public static void loadInterstitial(AppCompatActivity appcompatactivity)
    {
        new AppSettings(appcompatactivity);
        final int interstitials = AppSettings.prefs.getInt("times_interstitial_ad", 0);
        // No request is made once today's count reaches the limit; the result arrives later in
        // InterstitialLoadCallback.
        if(interstitials < AdConfig.adLimit)
            {
                final AdRequest adrequest = new AdRequest.Builder().build();
                InterstitialAd.load(appcompatactivity, "ca-app-pub-0000000000000000/1111111111", adrequest, new InterstitialLoadCallback(appcompatactivity));
            }
    }

    public static void resetDailyCounters(final Context context)
    {
        new AppSettings(context);
        final int storedDay = AppSettings.prefs.getInt("day_of_month", -1);
        // The stored default of -1 never matches a day, so the first call always resets the
        // interstitial counter.
        final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Only the day of month is compared, so a call on the same day number in a later month
        // does not reset the counter.
        if(storedDay != today)
            {
            final SharedPreferences.Editor sharedEdit = AppSettings.prefs.edit();
            sharedEdit.putInt("day_of_month", today);
            sharedEdit.apply();

            final SharedPreferences.Editor sharedEdit2 = AppSettings.prefs.edit();
            sharedEdit2.putInt("times_interstitial_ad", 0);
            sharedEdit2.apply();
            }
    }

    public static void showInterstitial(AppCompatActivity appcompatactivity)
    {
        if(!enabled)
            {
                enabled = true;
                return;
            }
        new AppSettings(appcompatactivity);
        // Once load_ads is set, this branch only shows an ad that is ready and never requests a
        // new one.
        if(AppSettings.prefs.getBoolean("load_ads", false))
            {
            final int interstitials = AppSettings.prefs.getInt("times_interstitial_ad", 0);
            if(interstitialAd != null && adLoaded)
                {
                if(interstitials < AdConfig.adLimit)
                    {
                    // The flag is cleared and the count raised before show(), so the count also
                    // rises if showing then fails.
                    adLoaded = false;
                    final SharedPreferences.Editor sharedEdit = AppSettings.prefs.edit();
                    sharedEdit.putInt("times_interstitial_ad", interstitials + 1);
                    sharedEdit.apply();

                    if(interstitialAd != null)
                        interstitialAd.show(appcompatactivity);
                    }
                }
            return;
            }
        new AppSettings(appcompatactivity);
        final Context context = appcompatactivity.getApplicationContext();
        // Any held ad is dropped before deciding whether to start loading.
        interstitialAd = null;
        final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final Network network;
        NetworkCapabilities capabilities = null;
        if(connectivityManager != null)
            {
            if((network = connectivityManager.getActiveNetwork()) != null)
                capabilities = connectivityManager.getNetworkCapabilities(network);
            }
            // Both INTERNET and VALIDATED are required.
            final boolean online = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            if(online && !AppSettings.prefs.getBoolean("load_ads", false))
            {
                final SharedPreferences.Editor sharedEdit = AppSettings.prefs.edit();
                sharedEdit.putBoolean("load_ads", true);
                sharedEdit.apply();
                resetDailyCounters(appcompatactivity);
                // Null layout and view make AdStartupRunnable skip the banner and only initialise
                // ads and request an interstitial.
                loadBanner(null, appcompatactivity, null);
            }
    }
}
