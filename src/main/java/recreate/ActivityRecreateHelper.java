/*
 * Resolves, once at class load, the reflective handles on Activity and ActivityThread that the
 * pre-28 recreate path uses. Each lookup returns null instead of throwing when the member is
 * absent. Other classes read these handles. queueStop is the entry point: ActivityLifecycleHook
 * calls it when its activity is paused after destruction. It then posts a HandlerTask carrying the
 * ActivityThread and the token to the front of the main queue.
 */
package recreate;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import tasks.HandlerTask;

/**
 * The hidden framework members a recreate before API 28 needs (ActivityActionRunnable kind 4),
 * found by reflection; each is null where this Android lacks it. tokenField reads an activity's
 * token and mainThreadField its ActivityThread; performStop3ParamsMethod and
 * performStop2ParamsMethod are ActivityThread's performStopActivity with three and with two
 * parameters; requestRelaunchMethod is its requestRelaunchActivity, used on API 26 and 27 only.
 */
public final class ActivityRecreateHelper {

    /**
     * Bound to the main looper, so the stop queued below runs on the UI thread whatever thread the
     * caller is on.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This must come before the method lookups: static fields initialise in textual order, and
     * method() reads activityThreadClass.
     */
    public static final Class activityThreadClass = type("android.app.ActivityThread");
    public static final Field tokenField = field("mToken");
    public static final Field mainThreadField = field("mMainThread");
    public static final Method performStop3ParamsMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method performStop2ParamsMethod = method("performStopActivity", IBinder.class, boolean.class);
    /**
     * Looked up only when SDK_INT is 26 or 27; on every other level the field is null without any
     * reflection.
     */
    public static final Method requestRelaunchMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
            ? method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
                    Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    static Class type(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    static Field field(String name) {
        try {
            // getDeclaredField searches Activity itself only, not its superclasses.
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    static Method method(String name, Class... parameters) {
        try {
            // When activityThreadClass is null this throws NullPointerException, which the catch
            // turns into a null Method.
            Method method = activityThreadClass.getDeclaredMethod(name, parameters);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * When the paused activity is the one being recreated (same token and hash), queues its stop
     * at the front of the main queue (HandlerTask kind 4), which the old relaunch skips.
     */
    static boolean queueStop(Object token, int hash, Activity activity) {
        try {
            Object activityToken = tokenField.get(activity);
            // The token is compared by reference, so the pause must come from the very token the
            // hook saved. The hash must also equal the one taken when the hook was built.
            if (activityToken != token || activity.hashCode() != hash)
                return false;
            handler.postAtFrontOfQueue(new HandlerTask(mainThreadField.get(activity), activityToken, 4, 0));
            return true;
        } catch (Throwable t) {
            // Any reflection failure, including a null field handle, counts as no match.
            return false;
        }
    }
}
