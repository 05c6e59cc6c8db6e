/*
 * Tests WifiPasswordActivity's security dropdown, password generation and copy icon, reaching the
 * screen through Main's password card. choose() opens the dropdown, idles the looper so its list
 * exists, and clicks a row through the shadow list view. The generate test keeps the controller so
 * it can recreate the activity.
 */
package com.obriria.weldalio;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiPasswordActivityTest {

    /** Taps Main's "Wi-Fi password" card and builds the screen it starts. */
    private ActivityController<WifiPasswordActivity> open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cvWifiPassword).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WifiPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The controller is returned so a test can recreate the activity; setup() has already
        // resumed it.
        return Robolectric.buildActivity(WifiPasswordActivity.class, next).setup();
    }

    private static String password(WifiPasswordActivity a) {
        return ((TextView) a.findViewById(R.id.tvmRandomPassword)).getText().toString();
    }

    /** Opens the dropdown and picks the entry at the position. */
    private static AutoCompleteTextView choose(WifiPasswordActivity a, int position) {
        AutoCompleteTextView security = a.findViewById(R.id.autoCompleteSecurity);
        security.showDropDown();
        // Idling lets the shown popup lay out its list before the item click.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowListPopupWindow.getLatestListPopupWindow().getListView()).performItemClick(position);
        return security;
    }

    @Test
    public void dropdownChoosesTheSecurityType() {
        WifiPasswordActivity a = open().get();
        // WEP is preselected; position 2 is WPA2 and is stored as securityType 2.
        assertEquals("WEP", ((TextView) a.findViewById(R.id.autoCompleteSecurity)).getText().toString());
        assertEquals("WPA2", choose(a, 2).getText().toString());
        assertEquals(2, a.securityType);
    }

    @Test
    public void generateFillsANewPasswordOfTheTypesLength() {
        ActivityController<WifiPasswordActivity> c = open();
        WifiPasswordActivity a = c.get();
        View generate = a.findViewById(R.id.btnGenerate);
        generate.performClick();
        String first = password(a);
        // WEP gives 13 letters or digits; the first argument is the failure message, so a mismatch
        // prints the password.
        assertTrue(first, first.matches("[A-Za-z0-9]{13}"));
        generate.performClick();
        assertNotEquals(first, password(a));
        choose(a, 2);
        a = c.recreate().get(); // a rotation keeps the chosen type with the text shown
        assertEquals("WPA2", ((TextView) a.findViewById(R.id.autoCompleteSecurity)).getText().toString());
        a.findViewById(R.id.btnGenerate).performClick();
        // WPA2 gives 16 characters, so the kept type is used and not only shown.
        assertEquals(16, password(a).length());
    }

    @Test
    public void copyIconCopiesThePasswordAndSaysSo() {
        WifiPasswordActivity a = open().get();
        a.findViewById(R.id.btnGenerate).performClick();
        // The copy action is the TextInputLayout's end icon, found by Material's own id.
        a.findViewById(R.id.tilRandomPassword).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(password(a), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Idling runs posted UI work so the Snackbar's text view can be found.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snack = a.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(a.getString(R.string.copied), snack.getText().toString());
    }
}
