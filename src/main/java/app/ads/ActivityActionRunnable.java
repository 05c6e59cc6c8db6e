/*
 * Bundles many unrelated one-shot actions into a single Runnable: the constructor stores a target
 * object and an integer kind, and run() casts the target to the type that kind expects and
 * performs one action on it. The action runs on whatever thread the instance is handed to; the
 * shown callers post it to a main-looper Handler or to runOnUiThread. Kind 4 recreates an
 * activity, taking a reflective route through ActivityRecreateHelper below API 28 and falling back
 * to a plain recreate.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import androidx.activity.BackDispatchingDialog;
import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.obriria.weldalio.MainActivity;
import com.obriria.weldalio.MyRouterActivity;
import com.obriria.weldalio.PreferencesActivity;
import com.obriria.weldalio.SplashActivity;
import com.obriria.weldalio.WifiListActivity;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.weldalio.ui.AppUtils;
import app.weldalio.ui.ConsentListener;
import recreate.ActivityLifecycleHook;
import recreate.ActivityRecreateAction;
import recreate.ActivityRecreateHelper;
import settings.AppSettings;
import tasks.HandlerTask;
import upload.EventStoreSync;
import tasks.ActivityTask;

public final class ActivityActionRunnable implements Runnable
    {
    /**
     * Selects the branch in run(); any value without its own case, including 6, falls to the
     * default WifiListActivity refresh.
     */
    public final int kind;
    /**
     * Untyped receiver of the action; its runtime type must match what the chosen kind casts it
     * to, or run() throws ClassCastException.
     */
    public final Object target;

    public ActivityActionRunnable(final Object target, final int kind)
        {
        this.kind = kind;
        this.target = target;
        }

        @Override
        public final void run()
        {
            final Object obj = this.target;

            switch(kind)
                {
                // Kind 0 requests a new interstitial; InterstitialCallback posts this kind after
                // an interstitial is dismissed.
                case 0:
                    AdHelper.loadInterstitial((AppCompatActivity)obj);
                    return;
                // Kinds 1 to 3 forward straight to the target: a menu rebuild, the dialog's
                // default back handling, or the dispatcher's back-press callbacks.
                case 1:
                    ((ComponentActivity)obj).invalidateMenu();
                    return;
                case 2:
                    BackDispatchingDialog.runDefaultBack((BackDispatchingDialog)obj);
                    return;
                case 3:
                    ((OnBackPressedDispatcher)obj).onBackPressed();
                    return;
                case 4:
                    {
                    final Activity activity = (Activity)obj;
                    // A finishing activity is left alone, so a delayed post cannot recreate an
                    // activity that is already closing.
                    if(activity.isFinishing())
                        return;

                    boolean recreated = false;
                    final int sdk = Build.VERSION.SDK_INT;
                    // From API 28 the platform recreate is used directly and the reflective path
                    // is never tried.
                    if(sdk >= 28)
                        {
                        activity.recreate();
                        recreated = true;
                        }
                    else
                        {
                        // On API 26 and 27 the reflective method performs the recreate, so it must
                        // have been found. On other older versions, one of the two
                        // performStopActivity methods must have been found.
                        final boolean relaunch = sdk == 26 || sdk == 27;
                        final Method method = ActivityRecreateHelper.requestRelaunchMethod;
                        // Example: on API 27 with requestRelaunchMethod null the block is skipped
                        // and the fallback recreate runs; on API 25 it runs if either performStop
                        // method was found.
                        if(!(relaunch && method == null || ActivityRecreateHelper.performStop3ParamsMethod == null && ActivityRecreateHelper.performStop2ParamsMethod == null))
                            {
                            try
                                {
                                // Both fields must yield non-null values for the reflective path.
                                // Otherwise recreated stays false and a plain recreate runs below.
                                final Object token = ActivityRecreateHelper.tokenField.get(activity);
                                if(token != null)
                                    {
                                    final Object mainThread = ActivityRecreateHelper.mainThreadField.get(activity);
                                    if(mainThread != null)
                                        {
                                        final Application application = activity.getApplication();
                                        // The hook is registered on the application before the
                                        // recreate starts; the two HandlerTask posts bracket the
                                        // recreate, kind 2 carrying the hook and token, kind 3 the
                                        // application and hook.
                                        final ActivityLifecycleHook hook = new ActivityLifecycleHook(activity);
                                        application.registerActivityLifecycleCallbacks(hook);
                                        final Handler handler = ActivityRecreateHelper.handler;
                                        handler.post(new HandlerTask(hook, token, 2, 0));
                                        try
                                            {
                                            // The reflective call gets the token followed by fixed
                                            // null, zero and false arguments; if it throws, the
                                            // finally post still runs and the catch leaves
                                            // recreated false.
                                            if(relaunch)
                                                method.invoke(mainThread, token, null, null, 0, false, null, null, false, false);
                                            else
                                                activity.recreate();
                                            }
                                        finally
                                            {
                                            // Posted in finally so this second task is queued even
                                            // when the relaunch or recreate throws.
                                            handler.post(new HandlerTask(application, hook, 3, 0));
                                            }
                                        recreated = true;
                                        }
                                    }
                                }
                            catch(final Throwable throwable)
                                {
                                // Falls back to a plain recreate below
                                }
                            }
                        }
                    // Reached below API 28 when the reflective path was skipped, found no token or
                    // main thread, or threw.
                    if(!recreated)
                        activity.recreate();
                    return;
                    }
                case 5:
                    // Kind 5 moves the work onto the sync's store executor, wrapping the sync in
                    // an ActivityRecreateAction of kind 7.
                    final EventStoreSync sync = (EventStoreSync)obj;
                    sync.store.execute(new ActivityRecreateAction(sync, 7));
                    return;
                case 7:
                    // A fresh single-thread executor is created per call and handed to the task
                    // together with the activity, so the task receives the executor it runs on.
                    final Executor executor = Executors.newSingleThreadExecutor();
                    executor.execute(new ActivityTask((MainActivity)obj, executor, 2));
                    return;

                case 8:
                    ((MyRouterActivity)obj).loadNetworkInfo();
                    return;
                case 9:
                    // Acts only when the theme changed: it flags MainActivity for recreation,
                    // saves the theme, clears AdHelper.enabled so the next showInterstitial call
                    // is skipped, then recreates this screen.
                    final PreferencesActivity preferences = (PreferencesActivity)obj;
                    if(AppUtils.isThemeChanged(preferences))
                        {
                        MainActivity.needsRecreate = true;
                        AppUtils.saveTheme(preferences);
                        AdHelper.enabled = false;
                        preferences.recreate();
                        }
                    return;
                case 10:
                    final SplashActivity splash = (SplashActivity)obj;
                    // With ads removed, consent handling is skipped and routing happens at once.
                    if(!AppSettings.isAdsRemoved())
                        {
                        final ConsentRequestParameters params = (new ConsentRequestParameters.Builder()).setTagForUnderAgeOfConsent(false).build();
                        splash.consentInfo = UserMessagingPlatform.getConsentInformation(splash);
                        // The stored status defaults to 1; any value other than 2 requests a
                        // consent update here and returns without routing, while 2 moves the
                        // request to a new executor and routes immediately.
                        final int status = AppSettings.prefs.getInt("status_splash", 1);
                        if(status != 2)
                            {
                            splash.consentInfo.requestConsentInfoUpdate(splash, params, new ConsentListener(splash, 0), new ConsentListener(splash, 1));
                            return;
                            }
                        final Executor consentExecutor = Executors.newSingleThreadExecutor();
                        consentExecutor.execute(new BannerAdLoader(splash, params, consentExecutor, 2));
                        }
                    splash.routeByPolicyStatus();
                    return;
                case 11:
                    // Kind 11 is posted by BannerAdLoader to shut down the executor that ran its
                    // consent request.
                    AppUtils.shutdownExecutor((ExecutorService)obj);
                    return;
                default:
                    // Refreshes the scanner, then schedules the activity's refreshTask on its
                    // handler 30000 ms (30 s) later.
                    final WifiListActivity wifiList = (WifiListActivity)obj;
                    wifiList.scanner.refresh();
                    wifiList.handler.postDelayed(wifiList.refreshTask, 30000L);
                    return;
                }
            }
    }
