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
import persistence.EventStore;
import recreate.ActivityLifecycleHook;
import recreate.ActivityRecreateAction;
import recreate.ActivityRecreateHelper;
import settings.AppSettings;
import tasks.HandlerTask;
import upload.EventStoreSync;
import tasks.ActivityTask;

/**
 * Dispatches on kind, and the target's type must match the kind. Activities are used for 0, 1, 4
 * and 7 to 10, and an executor for 11. Every other kind, including 6, is cast to WifiListActivity.
 */
public final class ActivityActionRunnable implements Runnable
    {
    public final int kind;
    public final Object target;

    public ActivityActionRunnable(final Object target, final int kind)
        {
        this.kind = kind;
        this.target = target;
        }

        @Override
        public final void run()
        {
            final int kind = this.kind;
            final Object obj = this.target;

            switch(kind)
                {
                case 0:
                    AdHelper.loadInterstitial((AppCompatActivity)obj);
                    return;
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
                    final Activity activity;
                    activity = (Activity)obj;
                    // An activity that is already finishing is not recreated.
                    if(activity.isFinishing())
                        return;

                    boolean flag;
                    flag = false;
                    final int j;
                    j = Build.VERSION.SDK_INT;
                    // From API 28 a plain recreate is used directly.
                    if(j >= 28)
                        {
                        final Class class1;
                        class1 = ActivityRecreateHelper.activityClass;
                        activity.recreate();
                        flag = true;
                        }
                    else
                        {
                        final Class class1;
                        class1 = ActivityRecreateHelper.activityClass;
                        final boolean flag1;
                        // On API 26 and 27 the reflective method performs the recreate, so it must
                        // have been found. On other older versions, the token field or the
                        // lifecycle field must have been found.
                        if(j == 26 || j == 27)
                            flag1 = true;
                        else
                            flag1 = false;
                        final Method method;
                        method = ActivityRecreateHelper.transactMethod;
                        if(!(flag1 && method == null || ActivityRecreateHelper.tokenField == null && ActivityRecreateHelper.lifecycleField == null))
                            {
                            try
                                {
                                final Object obj3;
                                // Both holders must yield non-null values for the reflective path.
                                // Otherwise flag stays false and a plain recreate runs below.
                                obj3 = ActivityRecreateHelper.tokenHolders.get(activity);
                                if(obj3 != null)
                                    {
                                    final Object obj4;
                                    obj4 = ActivityRecreateHelper.otherHolders.get(activity);
                                    if(obj4 != null)
                                        {
                                        final Application application;
                                        application = activity.getApplication();
                                        final ActivityLifecycleHook activitylifecyclehook;
                                        activitylifecyclehook = new ActivityLifecycleHook(activity);
                                        // The hook is registered before the recreate. The
                                        // follow-up post in finally runs whether or not the
                                        // recreate throws.
                                        application.registerActivityLifecycleCallbacks(activitylifecyclehook);
                                        final Handler handler;
                                        handler = ActivityRecreateHelper.handler;
                                        handler.post(new HandlerTask(activitylifecyclehook, obj3, 2, 0));
                                        try
                                            {
                                            // The nine arguments must match the reflected method's
                                            // parameter list. A mismatch throws, and the code
                                            // falls back to a plain recreate.
                                            if(flag1)
                                                method.invoke(obj4, new Object[] {
                                                    obj3, null, null, Integer.valueOf(0), Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE
                                                });
                                            else
                                                activity.recreate();
                                            }
                                        finally
                                            {
                                            handler.post(new HandlerTask(application, activitylifecyclehook, 3, 0));
                                            }
                                        flag = true;
                                        }
                                    }
                                }
                            catch(final Throwable throwable)
                                {
                                // Falls back to a plain recreate below
                                }
                            }
                        }
                    // Reached when no earlier path recreated the activity, including after any
                    // Throwable in the reflective path.
                    if(!flag)
                        activity.recreate();
                    return;
                    }
                case 5:
                    final EventStoreSync clear;
                    clear = (EventStoreSync)obj;
                    clear.getClass();
                    final ActivityRecreateAction activityAction;
                    activityAction = new ActivityRecreateAction(clear, 7);
                    ((EventStore)clear.store).execute(activityAction);
                    return;
                case 7:
                    final MainActivity config;
                    final Executor main;
                    config = (MainActivity)obj;
                    boolean flag2;
                    flag2 = MainActivity.themeChanged;
                    config.getClass();
                    // A new single-thread executor is created on each call and passed to the task
                    // with the activity.
                    main = Executors.newSingleThreadExecutor();
                    final ActivityTask task;
                    task = new ActivityTask(config, main, 2);
                    main.execute(task);
                    return;

                case 8:
                    final MyRouterActivity net;
                    net = (MyRouterActivity)obj;
                    int flag3;
                    flag3 = MyRouterActivity.defaultValue;
                    net.loadNetworkInfo();
                    return;
                case 9:
                    final PreferencesActivity pref;
                    pref = (PreferencesActivity)obj;
                    final int flag4;
                    flag4 = PreferencesActivity.DEFAULT_INT;
                    pref.getClass();
                    // Only an actual theme change marks MainActivity for recreation and saves the
                    // theme. It also makes the next showInterstitial call return without showing.
                    if(AppUtils.isThemeChanged(pref))
                        {
                        MainActivity.needsRecreate = true;
                        AppUtils.saveTheme(pref);
                        AdHelper.enabled = false;
                        pref.recreate();
                        }
                    return;
                case 10:
                    final SplashActivity splashConfig;
                    splashConfig = (SplashActivity)obj;
                    splashConfig.prefs.getClass();
                    // When ads are removed, no consent is requested, and routing runs directly.
                    if(!AppSettings.isAdsRemoved())
                        {
                        final ConsentRequestParameters params;
                        params = (new ConsentRequestParameters.Builder()).setTagForUnderAgeOfConsent(false).build();
                        splashConfig.consentInfo = UserMessagingPlatform.getConsentInformation(splashConfig);
                        splashConfig.prefs.getClass();
                        final int status;
                        // With status 2, consent is requested on a background executor through
                        // BannerAdLoader kind 2, and routing follows. Any other value, including
                        // the default 1, requests consent directly and returns before routing.
                        status = AppSettings.prefs.getInt("status_splash", 1);
                        if(status != 2)
                            {
                            splashConfig.consentInfo.requestConsentInfoUpdate(splashConfig, params, new ConsentListener(splashConfig, 0), new ConsentListener(splashConfig, 1));
                            return;
                            }
                        final Executor main1;
                        main1 = Executors.newSingleThreadExecutor();
                        final BannerAdLoader runnable$1;
                        runnable$1 = new BannerAdLoader(splashConfig, params, main1, 2);
                        main1.execute(runnable$1);
                        }
                    splashConfig.routeByPolicyStatus();
                    return;
                case 11:
                    final ExecutorService service;
                    final int flag5;
                    service = (ExecutorService)obj;
                    flag5 = SplashActivity.DEFAULT_INT;
                    AppUtils.shutdownExecutor(service);
                    return;
                default:
                    final WifiListActivity runnable;
                    runnable = (WifiListActivity)obj;
                    runnable.scanner.refresh();
                    // After each scan, the refresh task is scheduled 30000 ms (30 s) later.
                    runnable.handler.postDelayed(runnable.refreshTask, 30000L);
                    return;
                }
            }
    }
