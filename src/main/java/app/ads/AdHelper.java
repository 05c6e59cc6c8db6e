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

/**
 * Static ad state shared by all activities. AppSettings is constructed before each read of
 * AppSettings.prefs.
 */
public abstract class AdHelper
{

    /**
     * When false, the next showInterstitial call skips showing once and sets this back to true.
     */
    public static boolean enabled = true;
    public static boolean adLoaded = false;
    public static InterstitialAd interstitialAd;

    public static void loadBanner(FrameLayout framelayout, AppCompatActivity appcompatactivity, AdView adview)
    {

        final AppSettings appSettings;
        appSettings = new AppSettings(appcompatactivity);
        final int i;
        i = AppSettings.prefs.getInt("times_interstitial_ad", 0);
        final int j;
        j = AppSettings.prefs.getInt("open_app", 0);
        final int adConfigValue;
        adConfigValue = AdConfig.value;
        // Loading is skipped only when three interstitials were already counted and open_app is
        // odd.
        if(i < 3 || j % 2 == 0)
            {
                final Executor exec;
                exec = Executors.newSingleThreadExecutor();
                exec.execute(new AdStartupRunnable ( appcompatactivity, adview, framelayout, exec, 0));
            }
    }

    public static void loadInterstitial(AppCompatActivity appcompatactivity)
    {
        final AppSettings appSettings;
        appSettings = new AppSettings(appcompatactivity);
        final int i;
        i = AppSettings.prefs.getInt("times_interstitial_ad", 0);
        final int adConfigValue;
        adConfigValue = AdConfig.value;
        if(i < 3)
            {
                final AdRequest.Builder builder;
                builder = new AdRequest.Builder();
                final AdRequest adrequest = builder.build();
                final InterstitialLoadCallback params;
                params = new InterstitialLoadCallback(appcompatactivity);
                InterstitialAd.load(appcompatactivity, "ca-app-pub-0000000000000000/1111111111", adrequest, params);
            }
    }

    public static void resetDailyCounters(final Context context)
    {
        final AppSettings appSettings1;
        appSettings1 = new AppSettings(context);
        final int i;
        i = AppSettings.prefs.getInt("day_of_month", -1);
        final int j;
        // Field 5 is Calendar.DAY_OF_MONTH. The stored default of -1 never matches a day, so the
        // first call always resets the interstitial counter.
        j = Calendar.getInstance().get(5);
        if(i != j)
            {
            final SharedPreferences.Editor sharedEdit;
            sharedEdit = AppSettings.prefs.edit();
            sharedEdit.putInt("day_of_month", j);
            sharedEdit.apply();

            final SharedPreferences.Editor sharedEdit2;
            sharedEdit2 = AppSettings.prefs.edit();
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
        final AppSettings appSettings;
        appSettings = new AppSettings(appcompatactivity);
        // Once load_ads is true, each call may show the loaded ad. Until then, a call only checks
        // whether ad loading can be enabled.
        if(AppSettings.prefs.getBoolean("load_ads", false))
            {
            int i;
            i = AppSettings.prefs.getInt("times_interstitial_ad", 0);
            if(interstitialAd != null && adLoaded)
                {
                final int adConfigValue;
                adConfigValue = AdConfig.value;
                if(i < 3)
                    {
                    // adLoaded is cleared and the counter raised before show, so a repeated call
                    // cannot show the same ad twice.
                    adLoaded = false;
                    final SharedPreferences.Editor sharedEdit;
                    sharedEdit = AppSettings.prefs.edit();
                    sharedEdit.putInt("times_interstitial_ad", i + 1);
                    sharedEdit.apply();

                    if(interstitialAd != null)
                        interstitialAd.show(appcompatactivity);
                    }
                }
            return;
            }
        final AppSettings appSettings2;
        appSettings2 = new AppSettings(appcompatactivity);
        final Context context;
        context = appcompatactivity.getApplicationContext();
        interstitialAd = null;
        final ConnectivityManager connectivityManager;
        connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        final Network network;
        Object obj = null;
        if(connectivityManager != null)
            {
            if((network = connectivityManager.getActiveNetwork()) != null)
                obj = connectivityManager.getNetworkCapabilities(network);
            }
            boolean flag;
            flag = false;
            // Capability 12 is NET_CAPABILITY_INTERNET and 16 is NET_CAPABILITY_VALIDATED, and
            // both are required.
            if(obj != null && ((NetworkCapabilities) (obj)).hasCapability(12) && ((NetworkCapabilities) (obj)).hasCapability(16))
                flag = true;
            // load_ads is set only once. That first time also resets the daily counter and starts
            // loading with no banner views, so only the interstitial is requested.
            if(flag && !AppSettings.prefs.getBoolean("load_ads", false))
            {
                final SharedPreferences.Editor sharedEdit;
                sharedEdit = AppSettings.prefs.edit();
                sharedEdit.putBoolean("load_ads", true);
                sharedEdit.apply();
                resetDailyCounters(appcompatactivity);
                loadBanner(null, appcompatactivity, null);
            }
    }
}
