/*
 * Startup screen that records launch bookkeeping in shared preferences and then, after a delay,
 * runs a posted action on the main thread. Non-premium users start billing and wait one second;
 * premium users get no delay. routeByPolicyStatus either leaves for the main screen when the
 * policy has been accepted, or swaps the logo for the privacy prompt and wires its two controls.
 * It uses views cached in fields by onCreate, so it must run after onCreate.
 */
package com.obriria.weldalio;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.ump.ConsentInformation;

import settings.AppSettings;

import app.weldalio.ui.AppUtils;
import app.weldalio.ui.ActionClickListener;
import app.weldalio.ui.ColorResources;
import app.weldalio.ui.LayoutResources;
import app.weldalio.ui.ViewIds;

import app.ads.ActivityActionRunnable;

import billing.BillingClientHolder;

/**
 * Silences the lint check that flags a custom splash activity.
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_INT = 0;
    public AppSettings prefs;
    public ConsentInformation consentInfo;
    public LinearLayout privacyPolicyLayout;
    public MaterialButton acceptButton;
    public MaterialTextView privacyText;
    public RelativeLayout logoLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.setupEdgeToEdge(this);
        setContentView(LayoutResources.activity_splash);

        prefs = new AppSettings(this);

        AppUtils.applyStatusTheme(
                this,
                ColorResources.black,
                ColorResources.white,
                ColorResources.black_background,
                ColorResources.dark_light,
                AppSettings.isDarkMode()
        );

        // Cached in fields so that routeByPolicyStatus can use them later.
        this.privacyPolicyLayout = findViewById(ViewIds.llPrivacyPolicy);
        this.logoLayout = findViewById(ViewIds.rlSplashLogo);
        this.acceptButton = findViewById(ViewIds.mbAcceptContinue);
        this.privacyText = findViewById(ViewIds.mtvPrivacy);

        new AppSettings(this);
        SharedPreferences.Editor sharedSplashPreferences = AppSettings.preferences.edit();
        sharedSplashPreferences.putBoolean("start_app", true);
        sharedSplashPreferences.apply();

        // Launch counter: a missing key reads as 0, so the first launch stores 1, and a stored 4
        // becomes 5.
        int connect = AppSettings.preferences.getInt("open_app", 0);
        connect++;

        SharedPreferences.Editor openPreferences = AppSettings.preferences.edit();
        openPreferences.putInt("open_app", connect);
        openPreferences.apply();

        // load_ads is reset to false on every launch.
        SharedPreferences.Editor loadAdsPreferences = AppSettings.preferences.edit();
        loadAdsPreferences.putBoolean("load_ads", false);
        loadAdsPreferences.apply();

        // Example: a premium user gets 0 ms; anyone else gets 1000 ms, after billing starts.
        int delayTime = DEFAULT_INT;
        if (!AppSettings.isPremiumUser()) {
            BillingClientHolder.initBilling(this);
            delayTime = 1000;
        }

        new Handler(Looper.getMainLooper()).postDelayed(new ActivityActionRunnable(this, 10),
                delayTime
        );
    }

    public final void routeByPolicyStatus() {
        boolean policyAccepted = AppSettings.preferences.getBoolean("policy_accepted", false);
        if (policyAccepted) {
            // The main screen opens only when the device is online, but finish runs either way, so
            // offline this screen closes without opening another.
            if (AppUtils.isOnline(this))
                AppUtils.openActivity(this, MainActivity.class);
            finish();
        } else {

            // Hides the logo and shows the prompt, changing each only if it is not already in that
            // state.
            if (this.logoLayout.getVisibility() == View.VISIBLE) {
                this.logoLayout.setVisibility(View.GONE);
            }
            if (this.privacyPolicyLayout.getVisibility() == View.GONE) {
                this.privacyPolicyLayout.setVisibility(View.VISIBLE);
            }
            // Both controls use ActionClickListener, told apart by 0 for the button and 1 for the
            // text.
            this.acceptButton.setOnClickListener(new ActionClickListener(this, DEFAULT_INT));
            this.privacyText.setOnClickListener(new ActionClickListener(this, 1));
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
    }
}
