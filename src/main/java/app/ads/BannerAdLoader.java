package app.ads;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;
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

/**
 * Kind 0 sizes and loads the banner, kind 1 passes an executor to the emoji font loading, and any
 * other kind requests consent info for the splash screen. The constructor takes (context, layout,
 * adView), which is a different order from AdStartupRunnable.
 */
public final class BannerAdLoader implements Runnable
    {

    public final int kind;

    public final Object context;

    public final Object adView;

    public final Object layout;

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
        final int kind = this.kind;

            switch(kind)
                {
                case 0:
                    {
                AppCompatActivity appCompat;
                appCompat = (AppCompatActivity)this.context;
                final FrameLayout frame;
                frame = (FrameLayout)this.layout;
                final AdView addbanner;
                addbanner = (AdView)this.adView;

                final AppSettings appSettings;
                appSettings = new AppSettings(appCompat);
                final int i;
                i = AppSettings.prefs.getInt("open_app", 0);
                final int j;
                j = AppSettings.prefs.getInt("times_banner_ad", 0);
                final int adConfigValue;
                adConfigValue = AdConfig.value;

                // The banner is only shown on every second app start and at most three times
                if(i % 2 != 0 || j >= 3)
                    {
                    // Visibility 0 is VISIBLE and 8 is GONE. The frame is hidden so it reserves no
                    // space when no banner is shown.
                    if(frame.getVisibility() == 0)
                        frame.setVisibility(8);
                    return;
                    }
                if(frame.getVisibility() == 8)
                    frame.setVisibility(0);


                final SharedPreferences.Editor sharededitor;
                sharededitor = AppSettings.prefs.edit();
                // The counter is raised before the load result is known, so a failed load still
                // counts toward the limit of three.
                sharededitor.putInt("times_banner_ad", j + 1);
                sharededitor.apply();
                addbanner.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                // Removing the old children first leaves the frame holding only the banner added
                // below.
                frame.removeAllViews();
                int k;

                // From API 30 the width comes from the window bounds. Older versions read
                // DisplayMetrics.widthPixels instead.
                if(Build.VERSION.SDK_INT >= 30)k = appCompat.getWindowManager().getCurrentWindowMetrics().getBounds().width();
                else
                    {
                    final DisplayMetrics displayMetrics;
                    displayMetrics = new DisplayMetrics();
                    appCompat.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    k = displayMetrics.widthPixels;
                    }

                final float f;
                f = appCompat.getResources().getDisplayMetrics().density;

                // Falls back to the screen width while the container is not laid out yet
                final float frameWidth;
                frameWidth = frame.getWidth();
                final AdSize adSize;
                // The pixel width is divided by density because the adaptive size takes dp. For
                // example, 1080 px at density 2.75 gives 392 dp.
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appCompat, (int)((frameWidth == 0.0F ? k : frameWidth) / f));
                final int l;
                l = adSize.getHeightInPixels(appCompat);
                final int i1;
                i1 = adSize.getWidthInPixels(appCompat);
                final LinearLayout.LayoutParams linearlayout$layoutparams;
                // The cast requires the frame's parent to be a LinearLayout. Any other parent
                // throws ClassCastException here.
                linearlayout$layoutparams = (LinearLayout.LayoutParams)frame.getLayoutParams();
                linearlayout$layoutparams.width = i1;
                linearlayout$layoutparams.height = l;
                linearlayout$layoutparams.topMargin = AppUtils.dpToPx(4);
                linearlayout$layoutparams.bottomMargin = AppUtils.dpToPx(4);
                frame.setLayoutParams(linearlayout$layoutparams);

                // The listener hides the frame again if the load fails.
                addbanner.setAdListener(new BannerAdListener(frame));
                frame.addView(addbanner);
                // The size is set after the view is attached and before loadAd, which needs a size
                // to be set.
                addbanner.setAdSize(adSize);
                addbanner.loadAd(new AdRequest.Builder().build());
                return;
                    }
                case 1:
                    final EmojiFontContext res;
                    res = (EmojiFontContext)this.context;
                    final AppUtils rir;
                    rir = (AppUtils)this.layout;
                    final ThreadPoolExecutor thread;
                    thread = (ThreadPoolExecutor)this.adView;
                    res.getClass();

                    try
                        {
                        EmojiFontConfig config;
                        config = AppUtils.fontRequest(res.context);
                        // A missing font request ends in the catch below.
                        if(config == null)
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");

                        final EmojiMetadataLoader result;
                        result = (EmojiMetadataLoader)config.loader;
                        synchronized(result.lock)
                            {
                            result.executor = thread;
                            }
                        config.loader.load(new EmojiLoadCallback(rir, thread));
                        return;
                        }
                        catch(final Throwable throwable)
                            {
                            // Any failure, including the missing-provider exception, is reported.
                            // The executor is then shut down so its thread does not linger.
                            rir.reportError(throwable);
                            thread.shutdown();
                            }
                        return;
                default:
                    SplashActivity splash;
                    splash = (SplashActivity)this.context;
                    final ConsentRequestParameters params;
                    params = (ConsentRequestParameters)this.layout;
                    final ExecutorService service;
                    service = (ExecutorService)this.adView;
                    // The consent request is made from the background executor. Kind 11 then shuts
                    // that executor down on the UI thread.
                    splash.consentInfo.requestConsentInfoUpdate(splash, params, new ConsentListener(splash, 2), new ConsentErrorListener(16));
                    splash.runOnUiThread(new ActivityActionRunnable(service, 11));
                    return;
            }
    }
    }
