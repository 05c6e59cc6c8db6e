/*
 * Static entry point for the ad setup. It stores an activity and settings in AdConfig, resolves a
 * country code and asks AdLoader to fetch ads, and later starts the interstitial screen or reports
 * a pending close result. init must run first, because load and showInterstitial both use the
 * activity it stores. Every public method swallows any Throwable, so a failure can leave AdConfig
 * partly set with no signal to the caller.
 */
package com.lorvera;

import activities.InterstitialActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import config.AdConfig;

import data.CountryPreferences;

import loader.AdLoader;

import utils.GeoUtils;

public class LorveRa {

    public static final String NO_FILTER = "2";

    public static final String APPLICATION = "0";
    public static final String GAME = "1";

    public static final String THEME_COLOR_BLACK = "0";
    public static final String THEME_COLOR_WHITE = "1";

    /**
     * Held statically from init onward; showInterstitial does nothing while this is still null.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity mActivity;

    public static void init(Activity activity, String appId) {
        try {
            mActivity = activity;
            AdConfig.appId = appId;
            AdConfig.filter = NO_FILTER;
            AdConfig.themeColor = THEME_COLOR_WHITE;
            AdConfig.waitingForClose = false;
            load(appId, AdConfig.filter);
        } catch (Throwable ignored) {
        }
    }

    public static void init(Activity activity, String appId, String filter, String theme) {
        try {
            mActivity = activity;
            AdConfig.appId = appId;
            AdConfig.filter = filter;
            AdConfig.themeColor = theme;
            // A missing filter loads unfiltered, but the stored filter stays as given
            String loadFilter = filter == null ? NO_FILTER : filter;
            AdConfig.waitingForClose = false;
            load(appId, loadFilter);
        } catch (Throwable ignored) {
        }
    }

    private static void load(String appId, String filter) {
        try {
            CountryPreferences countryPreferences = new CountryPreferences(mActivity);
            String country;
            // With consent the country is looked up fresh and cached; without it the value
            // previously cached in CountryPreferences is used instead.
            if (countryPreferences.grantedCollectData()) {
                country = GeoUtils.getCountryCode(mActivity);
                countryPreferences.setCountry(country);
            } else {
                country = countryPreferences.getCountry();
            }

            AdConfig.country = country;
            AdLoader.get(mActivity, country, appId, filter);
        } catch (Throwable ignored) {
        }
    }

    public static void showInterstitial() {
        try {
            if (mActivity != null) {
                mActivity.startActivity(new Intent(mActivity, InterstitialActivity.class));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * If no close is pending, the interstitial is shown. Otherwise the flag is cleared and
     * AdConfig.closeResult goes to the callback instead of a new ad. That callback is the new one
     * when given, else a stored earlier one, and a null argument never clears a stored callback.
     */
    public static void showInterstitial(CallbackResponse callback) {
        try {
            if (callback != null) {
                AdConfig.callback = callback;
            }
            if (!AdConfig.waitingForClose) {
                showInterstitial();
            } else {
                if (AdConfig.callback != null) {
                    AdConfig.waitingForClose = false;
                    AdConfig.callback.onClose(AdConfig.closeResult);
                } else {
                    AdConfig.waitingForClose = false;
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public interface CallbackResponse {
        void onClose(boolean watched);
    }
}
