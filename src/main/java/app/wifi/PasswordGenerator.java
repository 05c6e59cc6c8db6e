/*
 * Builds random passwords from a 62-character alphanumeric set, drawing one index per character
 * from the shared DefaultRandomSource instance.
 */
package app.wifi;

import random.source.DefaultRandomSource;
import random.source.RandomSource;

/**
 * Generates the Wi-Fi password screen's random passwords.
 */
public final class PasswordGenerator {

    public static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * A random password for the dropdown position of R.array.security_types: 0 WEP takes 13
     * characters (a 104-bit key), 1 WPA and 2 WPA2 take 16.
     */
    public static String generate(int securityType) {
        RandomSource random = DefaultRandomSource.instance.get();
        // Any position other than 0 falls to 16 characters, so an unknown security type is treated
        // like WPA.
        int length = securityType == 0 ? 13 : 16;
        StringBuilder password = new StringBuilder(length);
        // randomInt can be negative, so floorMod keeps the index in range.
        for (int i = 0; i < length; i++)
            password.append(CHARACTERS.charAt(Math.floorMod(random.randomInt(), CHARACTERS.length())));
        return password.toString();
    }
}
