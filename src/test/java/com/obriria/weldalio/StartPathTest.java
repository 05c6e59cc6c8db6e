/*
 * Checks the first launch step by step. After two simulated seconds the splash has consent
 * OBTAINED and shows its policy layout, and accepting stores policy_accepted and finishes the
 * splash. The intent it started then builds MainActivity, whose title, device name, SSID and three
 * cards are checked.
 */
package com.obriria.weldalio;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import settings.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: splash, consent stand-in, policy prompt, accept, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Test
    public void firstLaunchAcceptsPolicyAndOpensMain() {
        Device.online(true);
        Device.wifi("HomeNet", "50:c7:bf:12:34:56", -55);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
                UserMessagingPlatform.getConsentInformation(splash).getConsentStatus());
        assertEquals(View.VISIBLE, splash.privacyPolicyLayout.getVisibility());
        splash.acceptButton.performClick();
        assertTrue(AppSettings.prefs.getBoolean("policy_accepted", false));
        // isFinishing is true once finish() was called, so the splash does not stay under Main.
        assertTrue(splash.isFinishing());

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // One simulated second lets Main's posted steps run before its views are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("WeldaLio", main.getSupportActionBar().getTitle());
        assertTrue(((TextView) main.findViewById(R.id.tvMyDeviceName)).getText().length() > 0);
        // HomeNet is the SSID given to Device.wifi above.
        assertEquals("HomeNet", main.sidText.getText().toString());
        // isShown needs every ancestor visible too, so a card inside a hidden container fails
        // here.
        for (int card : new int[] {R.id.cvMyRouter, R.id.cvWifiList, R.id.cvWifiPassword})
            assertTrue(main.findViewById(card).isShown());
    }
}
