/*
 * Runs either the ad start-up sequence or an event scheduling step, chosen by kind, reading its
 * four Object fields differently for each. Kind 0 runs on the executor created by
 * AdHelper.loadBanner, initialises the Mobile Ads SDK there and hands off to kind 1 on the UI
 * thread, which requests an interstitial, posts the banner load to the layout and shuts that
 * executor down. Any other kind looks up a transport backend by name, encodes the event and queues
 * an EventScheduleTask, logging a warning when the backend is missing or any step throws.
 */
package app.ads;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.weldalio.ui.AppUtils;
import backend.TransportBackend;
import scheduling.EventScheduleTask;
import scheduling.EventScheduler;
import transport.EventPayload;
import transport.TransportContext;

import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

public final class AdStartupRunnable implements Runnable
    {
    /**
     * 0 and 1 form the ad start-up sequence; every other value runs the event-scheduling branch.
     */
    public final int kind;

    public final Object context;

    public final Object adView;

    public final Object layout;

    public final Object executor;

    public AdStartupRunnable(final Object context, final Object adView, final Object layout, final Object executor, final int kind)
        {
        this.kind = kind;
        this.context = context;
        this.adView = adView;
        this.layout = layout;
        this.executor = executor;
        }

    @Override
    public final void run()
        {
        switch(kind)
            {
            case 0:
                {
                final AppCompatActivity activity = (AppCompatActivity)this.context;
                MobileAds.initialize(activity, new AdInitListener());
                // The same fields are reused with kind 1 so the view work runs on the main thread.
                activity.runOnUiThread(new AdStartupRunnable(activity, adView, layout, executor, 1));
                return;
                }

            case 1:
                {
                final AppCompatActivity activity = (AppCompatActivity)this.context;
                final AdView adView = (AdView)this.adView;
                final FrameLayout layout = (FrameLayout)this.layout;
                AdHelper.loadInterstitial(activity);
                // Both must be non-null; AdHelper's show path passes nulls so only the
                // interstitial is requested.
                if(adView != null && layout != null)
                    layout.post(new BannerAdLoader(activity, layout, adView, 0));

                // The executor that ran kind 0 is shut down here, as no further work is queued on
                // it.
                AppUtils.shutdownExecutor((ExecutorService)this.executor);
                return;
                }

            default:
                {
                final EventScheduler scheduler = (EventScheduler)this.context;
                final TransportContext transportContext = (TransportContext)this.adView;
                final ConsentErrorListener callback = (ConsentErrorListener)this.layout;
                final EventPayload event = (EventPayload)this.executor;
                final Logger logger = EventScheduler.logger;
                try
                    {
                    // With no backend registered under the name, the event is logged and not
                    // scheduled.
                    final TransportBackend backend = scheduler.backends.lookup(transportContext.name);
                    if(backend == null)
                        {
                        logger.warning(String.format("Transport backend '%s' is not registered", transportContext.name));
                        }
                    else
                        {
                        // The event is encoded on this thread and delivery is handed to the
                        // scheduler's own executor.
                        final EventPayload encoded = backend.encode(event);
                        scheduler.taskScheduler.execute(new EventScheduleTask(scheduler, transportContext, encoded, 0));
                        }

                    callback.getClass();
                    return;
                    }
                catch(final Exception exception)
                    {
                    logger.warning("Error scheduling event " + exception.getMessage());
                    callback.getClass();
                    }
                return;
                }
            }
        }
    }
