package app.ads;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.weldalio.ui.AppUtils;
import backend.TransportBackend;
import encoding.EventEncoder;
import persistence.EventStore;
import scheduling.EventScheduleTask;
import scheduling.EventScheduler;
import synchronization.TaskScheduler;
import transport.EventPayload;
import transport.TransportContext;

import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

/**
 * The kind field picks the branch, and each branch casts the four Object fields to different
 * types. The constructor arguments must therefore match the kind they are used with.
 */
public final class AdStartupRunnable implements Runnable
    {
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
        // Kind 0 runs on a background executor and kind 1 on the UI thread. Any other kind hands
        // an event to a transport backend.
        final int kind = this.kind;
        switch(kind)
            {
            case 0:
                {
                AppCompatActivity activity;
                activity = (AppCompatActivity)this.context;
                final AdView adView;
                adView = (AdView)this.adView;
                final FrameLayout frameLayout;
                frameLayout = (FrameLayout)this.layout;
                final ExecutorService exec;
                exec = (ExecutorService)this.executor;
                // Initialization runs on the background thread. The follow-up is posted with kind
                // 1 because loading ads and touching views happen on the UI thread.
                MobileAds.initialize(activity, new AdInitListener());
                activity.runOnUiThread(new AdStartupRunnable(activity, adView, frameLayout, exec, 1));
                return;
                }

            case 1:
                {
                AppCompatActivity activity;
                activity = (AppCompatActivity)this.context;
                final AdView adView;
                adView = (AdView)this.adView;
                final FrameLayout layout;
                layout = (FrameLayout)this.layout;
                final ExecutorService exec;
                exec = (ExecutorService)this.executor;
                AdHelper.loadInterstitial(activity);
                // Both banner objects may be null, as when showInterstitial calls loadBanner(null,
                // activity, null). In that case only the interstitial is requested.
                if(adView != null && layout != null)
                    layout.post(new BannerAdLoader(activity, layout, adView, 0));

                // The executor that ran kind 0 is shut down once it has handed off its only task.
                AppUtils.shutdownExecutor(exec);
                return;
                }

            default:
                {
                final EventScheduler err;
                err = (EventScheduler)this.context;
                final TransportContext transportContext;
                transportContext = (TransportContext)this.adView;
                final ConsentErrorListener priority;
                priority = (ConsentErrorListener)this.layout;
                final EventPayload event;
                event = (EventPayload)this.executor;
                final Logger logger;
                logger = EventScheduler.logger;
                err.getClass();

                final Logger logger0;
                logger0 = EventScheduler.logger;
                try
                    {
                    final TransportBackend backend;
                    // Backends are looked up by the transport context name. An unregistered name
                    // is logged, and the event is not scheduled.
                    backend = err.backends.lookup(transportContext.name);
                    if(backend == null)
                        {
                        final String s;
                        s = String.format("Transport backend \'%s\' is not registered", new Object[] {
                            transportContext.name
                            });
                        logger0.warning(s);
                        new IllegalArgumentException(s);
                        }
                    else
                        {
                        final EventPayload encoded;
                        // The backend encodes the event before it is queued, so the scheduled task
                        // carries the encoded payload.
                        encoded = ((EventEncoder)backend).encode(event);
                        final TaskScheduler scheduler;
                        scheduler = err.taskScheduler;
                        final EventScheduleTask task;
                        task = new EventScheduleTask(err, transportContext, encoded, 0);
                        ((EventStore)scheduler).execute(task);
                        }

                    priority.getClass();
                    return;
                    }
                catch(final Exception exception)
                    {
                    // A failure in lookup, encoding or queueing is logged and swallowed, so this
                    // branch never throws out of run.
                    logger0.warning((new StringBuilder()).append("Error scheduling event ").append(exception.getMessage()).toString());
                    priority.getClass();
                    }
                return;
                }
            }
        }
    }
