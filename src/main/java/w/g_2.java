package w;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

/**
 * Colour state lists for tints.
 */
public final class g_2 {

    /** The ColorStateList of a colour resource. */
    public static ColorStateList c(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }
}
