/*
 * Prints each screen's visible text as the app moves on from the splash, asserting nothing.
 * start() builds the splash, advances the main looper, taps accept when it is shown, then follows
 * getNextStartedActivity from screen to screen until one starts nothing. print adds the class name
 * and any action-bar title. texts walks the decor view depth-first, so lines come out in layout
 * order, and classOf maps each started Intent back to the activity class to build.
 */
package com.obriria.weldalio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches the launcher activity as a new user would, lets its
 * delayed steps run, accepts the policy prompt and prints what each screen shows.
 * Not a test (its name keeps it out of `mvn test`); run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Device.online(true);
        Device.wifi("HomeNet", "50:c7:bf:12:34:56", -55);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Only tasks due within two simulated seconds run, so a step the splash schedules for
        // later would not show in the printout.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        print(splash);
        System.out.println("   consent status (UMP stand-in): " + com.google.android.ump.UserMessagingPlatform
                .getConsentInformation(splash).getConsentStatus());
        // findViewById may give null and the button may be hidden; with no tap, the loop below
        // follows whatever the splash started on its own.
        View accept = splash.findViewById(R.id.mbAcceptContinue);
        if (accept != null && accept.isShown()) {
            System.out.println("-> tap \"" + ((TextView) accept).getText() + "\"");
            accept.performClick();
        }
        // getNextStartedActivity removes the intent it returns, so each start is followed once,
        // and only the first start made by a screen is followed.
        Intent next = shadowOf(splash).getNextStartedActivity();
        while (next != null) {
            Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            print(screen);
            next = shadowOf(screen).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null)
            System.out.println("   toolbar: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        texts(activity.getWindow().getDecorView());
    }

    static void texts(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i));
    }
}
