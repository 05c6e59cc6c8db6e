package recreate;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission checks and the lock read ahead of an activity recreate (ActivityActionRunnable kind 4).
 */
public final class ActivityCompatHelper {

    public static final Object recreateFlag = new Object();

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
