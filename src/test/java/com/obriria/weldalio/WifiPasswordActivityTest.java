package com.obriria.weldalio;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.emoji2.text.o_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;

import random.source.RandomSource;
import x2.c_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiPasswordActivityTest {

    private final RandomSource defaultSource = c_2.a.b();

    @Before
    @After
    public void reset() {
        c_2.a.source = defaultSource;
    }

    /** Taps Main's "Wi-Fi password" card and builds the screen it starts. */
    private WifiPasswordActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cvWifiPassword).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WifiPasswordActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WifiPasswordActivity.class, next).setup().get();
    }

    private static String password(WifiPasswordActivity a) {
        return ((TextView) a.findViewById(R.id.tvmRandomPassword)).getText().toString();
    }

    /** Opens the dropdown and picks the entry at the position. */
    private static AutoCompleteTextView choose(WifiPasswordActivity a, int position) {
        AutoCompleteTextView security = a.findViewById(R.id.autoCompleteSecurity);
        security.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowListPopupWindow.getLatestListPopupWindow().getListView()).performItemClick(position);
        return security;
    }

    @Test
    public void dropdownChoosesTheSecurityType() {
        WifiPasswordActivity a = open();
        assertEquals("WEP", ((TextView) a.findViewById(R.id.autoCompleteSecurity)).getText().toString());
        assertEquals("WPA2", choose(a, 2).getText().toString());
        assertEquals(2, a.securityType);
    }

    @Test
    public void generateFillsANewPasswordOfTheTypesLength() {
        WifiPasswordActivity a = open();
        View generate = a.findViewById(R.id.btnGenerate);
        generate.performClick();
        String first = password(a);
        assertEquals(13, first.length());
        generate.performClick();
        assertNotEquals(first, password(a));
        choose(a, 1);
        generate.performClick();
        assertEquals(16, password(a).length());
    }

    @Test
    public void copyIconCopiesThePasswordAndSaysSo() {
        WifiPasswordActivity a = open();
        a.findViewById(R.id.btnGenerate).performClick();
        a.findViewById(R.id.tilRandomPassword).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(password(a), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        TextView snack = a.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(a.getString(R.string.copied), snack.getText().toString());
    }

    /** Lengths per type, the character set, and drawing from c_2's source (negative ints too). */
    @Test
    public void generatorLengthsAndCharacters() {
        int[] lengths = {13, 16, 16};
        for (int type = 0; type < 3; type++) {
            String p = o_2.c(type);
            assertTrue(p, p.matches("[A-Za-z0-9]{" + lengths[type] + "}"));
        }
        int[] next = {-1};
        c_2.a.source = new RandomSource() {
            @Override
            public int randomInt() {
                return next[0]++;
            }
        };
        assertEquals("9ABCDEFGHIJKL", o_2.c(0));
    }
}
