/*
 * Runnable with three jobs chosen by kind, its Object fields read differently for each. Kind 0,
 * posted to the banner container by AdStartupRunnable, decides whether a banner may appear, sizes
 * the container for an anchored adaptive banner and starts the load. Kind 1 fetches the emoji font
 * configuration, points its metadata loader at the given thread pool and starts loading, reporting
 * any failure and shutting the pool down. Other kinds request a consent update on SplashActivity's
 * executor and then post ActivityActionRunnable kind 11 to shut that executor down.
 */
package app.ads;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji2.text.EmojiFontConfig;
import androidx.emoji2.text.EmojiFontContext;
import androidx.emoji2.text.EmojiLoadCallback;
import androidx.emoji2.text.EmojiMetadataLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.ump.ConsentRequestParameters;
import com.obriria.weldalio.SplashActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import app.weldalio.ui.AppUtils;
import app.weldalio.ui.ConsentListener;
import config.AdConfig;
import settings.AppSettings;

public final class BannerAdLoader implements Runnable
    {

    /**
     * 0 is the banner, 1 the emoji font load, and any other value the consent request.
     */
    public final int kind;

    public final Object context;

    public final Object adView;

    public final Object layout;

    /**
     * The argument order is context, layout, adView, unlike AdStartupRunnable's context, adView,
     * layout.
     */
    public BannerAdLoader(final Object context, final Object layout, final Object adView, final int kind)
        {
        this.kind = kind;
        this.context = context;
        this.layout = layout;
        this.adView = adView;
        }

        @Override
        public final void run()
        {
            switch(kind)
                {
                case 0:
                    {
                final AppCompatActivity activity = (AppCompatActivity)this.context;
                final FrameLayout frame = (FrameLayout)this.layout;
                final AdView banner = (AdView)this.adView;

                new AppSettings(activity);
                final int launches = AppSettings.prefs.getInt("open_app", 0);
                final int bannerLoads = AppSettings.prefs.getInt("times_banner_ad", 0);

                // The banner is only shown on every second app start and at most three times
                if(launches % 2 != 0 || bannerLoads >= AdConfig.adLimit)
                    {
                    // The frame is hidden so it reserves no space when no banner is shown.
                    if(frame.getVisibility() == View.VISIBLE)
                        frame.setVisibility(View.GONE);
                    return;
                    }
                // Shows again a frame that an earlier run hid.
                if(frame.getVisibility() == View.GONE)
                    frame.setVisibility(View.VISIBLE);


                // The banner counter rises when a load starts, not when it succeeds.
                final SharedPreferences.Editor editor = AppSettings.prefs.edit();
                editor.putInt("times_banner_ad", bannerLoads + 1);
                editor.apply();
                banner.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                // Clearing the frame first makes a repeat run replace the previous banner instead
                // of adding a second one.
                frame.removeAllViews();
                int screenWidth;

                // API 30 and later read the width from window metrics; older versions use the
                // display metrics.
                if(Build.VERSION.SDK_INT >= 30)screenWidth = activity.getWindowManager().getCurrentWindowMetrics().getBounds().width();
                else
                    {
                    final DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    screenWidth = displayMetrics.widthPixels;
                    }

                final float density = activity.getResources().getDisplayMetrics().density;

                // Falls back to the screen width while the container is not laid out yet
                final float frameWidth = frame.getWidth();
                // Example: a frame width of 0 on a 1080 px screen at density 2.75 requests an
                // adaptive size for 392 dp.
                final AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int)((frameWidth == 0.0F ? screenWidth : frameWidth) / density));
                final int height = adSize.getHeightInPixels(activity);
                final int width = adSize.getWidthInPixels(activity);
                // The cast needs the frame's parent to be a LinearLayout; the frame is set to the
                // exact banner pixels with 4 dp above and below.
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)frame.getLayoutParams();
                params.width = width;
                params.height = height;
                params.topMargin = AppUtils.dpToPx(4);
                params.bottomMargin = AppUtils.dpToPx(4);
                frame.setLayoutParams(params);

                // Listener, parent and size are set before loadAd, so a failed load can hide the
                // frame.
                banner.setAdListener(new BannerAdListener(frame));
                frame.addView(banner);
                banner.setAdSize(adSize);
                banner.loadAd(new AdRequest.Builder().build());
                return;
                    }
                case 1:
                    final EmojiFontContext fontContext = (EmojiFontContext)this.context;
                    final AppUtils errorCallback = (AppUtils)this.layout;
                    final ThreadPoolExecutor executor = (ThreadPoolExecutor)this.adView;

                    try
                        {
                        // A null configuration becomes an exception so it takes the same error
                        // report and pool shutdown as any other failure.
                        final EmojiFontConfig config = AppUtils.fontRequest(fontContext.context);
                        if(config == null)
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");

                        final EmojiMetadataLoader loader = config.loader;
                        // The executor is assigned while holding the loader's own lock object.
                        synchronized(loader.lock)
                            {
                            loader.executor = executor;
                            }
                        // On success the pool stays running and goes to the load callback with the
                        // error callback.
                        loader.load(new EmojiLoadCallback(errorCallback, executor));
                        return;
                        }
                        catch(final Throwable throwable)
                            {
                            errorCallback.reportError(throwable);
                            executor.shutdown();
                            }
                        return;
                default:
                    final SplashActivity splash = (SplashActivity)this.context;
                    final ConsentRequestParameters params = (ConsentRequestParameters)this.layout;
                    final ExecutorService service = (ExecutorService)this.adView;
                    // Runs on the single-thread executor created by ActivityActionRunnable kind
                    // 10; the result goes to ConsentListener kind 2 or ConsentErrorListener kind
                    // 16.
                    splash.consentInfo.requestConsentInfoUpdate(splash, params, new ConsentListener(splash, 2), new ConsentErrorListener(16));
                    // The service this task ran on is shut down from the UI thread through
                    // ActivityActionRunnable kind 11.
                    splash.runOnUiThread(new ActivityActionRunnable(service, 11));
                    return;
            }
    }
    }
