package androidx.emoji2.text;

import android.content.Context;

import random.source.RandomSource;
import x2.c_2;

/**
 * Holds the context the emoji font is loaded for (BannerAdLoader kind 1), and generates the Wi-Fi
 * password screen's random passwords.
 */
public final class o_2 {

    public static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    public final Context c;

    public o_2(Context c) {
        this.c = c;
    }

    /**
     * A random password for the dropdown position of R.array.security_types: 0 WEP takes 13
     * characters (a 104-bit key), 1 WPA and 2 WPA2 take 16.
     */
    public static String c(int securityType) {
        RandomSource random = c_2.a.b();
        int length = securityType == 0 ? 13 : 16;
        StringBuilder password = new StringBuilder(length);
        // randomInt can be negative, so floorMod keeps the index in range.
        for (int i = 0; i < length; i++)
            password.append(CHARACTERS.charAt(Math.floorMod(random.randomInt(), CHARACTERS.length())));
        return password.toString();
    }
}
