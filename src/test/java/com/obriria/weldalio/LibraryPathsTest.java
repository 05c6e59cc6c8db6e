/*
 * Drives classes from the build directly against a real EventStore database and Robolectric's main
 * looper, then checks results by raw SQL or by the logs and activity state left behind. setUp
 * gives each test a fresh store and a scheduler with two backends, and routes EventScheduler's
 * static logger into a list; tearDown removes that filter because the logger outlives the test.
 * schedule() and rows() are the shared write and read paths for the event tests.
 */
package com.obriria.weldalio;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Looper;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.BackDispatchingDialog;
import androidx.emoji2.text.EmojiFontContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.ads.ActivityActionRunnable;
import app.ads.AdStartupRunnable;
import app.ads.BannerAdLoader;
import app.ads.ConsentErrorListener;
import app.ads.ConsentListener;
import app.weldalio.ui.AppUtils;
import persistence.EventStore;
import recreate.ActivityRecreateAction;
import scheduling.EventScheduler;
import transport.EventPayload;
import transport.TransportContext;
import upload.EventQueueHolder;
import upload.EventStoreSync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Library paths inside classes in the build: the event store (AdStartupRunnable's event branch,
 * ConsentListener's jobs, kind 5), emoji font loading, back handling and recreate.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPathsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Messages EventScheduler logged during this test, in logging order.
     */
    private final List<String> warnings = new ArrayList<>();
    private EventStore store;
    private EventScheduler scheduler;

    @Before
    public void setUp() {
        // The filter adds each message and returns the negation of add's true, so every record is
        // captured and none is published.
        EventScheduler.logger.setFilter(record -> !warnings.add(record.getMessage()));
        store = new EventStore(app, "events.db");
        // Backend "cct" encodes by a prefix, "bad" fails to encode; no other is registered.
        scheduler = new EventScheduler(name -> name.equals("cct") ? event -> new EventPayload(("enc:"
                + new String(event.bytes)).getBytes()) : name.equals("bad") ? event -> {
                    throw new IllegalStateException("cannot encode"); } : null, store);
    }

    @After
    public void tearDown() {
        // The logger is static, so a leftover filter would keep capturing into this test's list
        // during later tests.
        EventScheduler.logger.setFilter(null);
    }

    @Test
    public void eventIsEncodedAndStoredOnlyForARegisteredBackend() {
        schedule("cct", "hello");
        // An unknown backend and a failing encoder each store nothing and log one warning, in
        // scheduling order.
        schedule("nope", "lost");
        schedule("bad", "lost");
        // Only the cct event is stored, with its payload exactly as the encoder produced it,
        // prefix included.
        assertEquals(Arrays.asList("cct enc:hello"), rows("SELECT context_name || ' ' || CAST(payload AS TEXT) FROM events"));
        assertEquals(Arrays.asList("Transport backend 'nope' is not registered", "Error scheduling event cannot encode"), warnings);
    }

    @Test
    public void storedEventsAreDeletedById() {
        schedule("cct", "a");
        schedule("cct", "b");
        schedule("cct", "c");
        EventQueueHolder holder = new EventQueueHolder(store);
        // Kind 1 deletes by id: on a fresh table the three events got ids 1 to 3, so removing 1
        // and 3 leaves 2, and the empty list deletes nothing.
        store.execute(new ConsentListener(holder, Arrays.asList(1L, 3L), 1));
        store.execute(new ConsentListener(holder, Collections.emptyList(), 1));
        assertEquals(Arrays.asList("2"), rows("SELECT _id FROM events"));
    }

    @Test
    public void droppedEventsAreCountedPerNameAndReason() {
        EventQueueHolder holder = new EventQueueHolder(store);
        // Kind 0 adds counts per name and reason: cct gets 2 then 3, summed to 5 in one row, while
        // fcm keeps 1.
        store.execute(new ConsentListener(holder, Map.of("cct", 2, "fcm", 1), 0));
        store.execute(new ConsentListener(holder, Map.of("cct", 3), 0));
        assertEquals(Arrays.asList("cct INVALID_PAYLOD 5", "fcm INVALID_PAYLOD 1"),
                rows("SELECT context_name || ' ' || reason || ' ' || count FROM drop_counts ORDER BY context_name"));
    }

    @Test
    public void syncedStoreIsCleared() {
        schedule("cct", "a");
        schedule("cct", "b");
        // Kind 5 runs synchronously on this thread, so the table is already empty when queried.
        new ActivityActionRunnable(new EventStoreSync(store), 5).run();
        assertEquals(Collections.emptyList(), rows("SELECT _id FROM events"));
    }

    @Test
    public void emojiFontLoadsOnTheGivenExecutorAndFailuresAreReported() throws Exception {
        // No core threads and at most one, so once shut down and drained the pool terminates.
        ThreadPoolExecutor none = executor();
        // With no font provider the loader shuts the executor down without using it, and AppUtils
        // logs the failure.
        new BannerAdLoader(new EmojiFontContext(app), new AppUtils(), none, 1).run();
        assertTrue(none.isShutdown());
        assertEquals("EmojiCompat font provider not available on this device.",
                ShadowLog.getLogsForTag("AppUtils").get(0).throwable.getMessage());

        // A system font provider (which serves no font here): emoji2 loads on the executor.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo fonts = new PackageInfo();
        fonts.packageName = "org.example.fonts";
        fonts.applicationInfo = new ApplicationInfo();
        fonts.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        pm.installPackage(fonts);
        ComponentName name = new ComponentName(fonts.packageName, "org.example.fonts.Provider");
        ProviderInfo provider = pm.addProviderIfNotPresent(name);
        provider.authority = fonts.packageName;
        // emoji2 only picks up a system-flagged provider that answers the emoji font action, hence
        // this flag and the intent filter below.
        provider.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        pm.addOrUpdateProvider(provider);
        pm.addIntentFilterForProvider(name, new IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"));
        ThreadPoolExecutor given = executor();
        new BannerAdLoader(new EmojiFontContext(app), new AppUtils(), given, 1).run();
        // Termination within ten seconds shows the loader shut the executor down after handing it
        // the load.
        assertTrue(given.awaitTermination(10, TimeUnit.SECONDS));
        // Exactly one task ran on the given executor.
        assertEquals(1, given.getCompletedTaskCount());
        // The second run adds one more AppUtils log, since the provider serves no font.
        assertEquals(2, ShadowLog.getLogsForTag("AppUtils").size());
    }

    @Test
    public void backPressKindsRunTheDialogDefaultAndDispatch() {
        Activity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        BackDispatchingDialog dialog = new BackDispatchingDialog(activity);
        dialog.show();
        boolean[] taken = {false};
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() { taken[0] = true; }
        };
        dialog.dispatcher.addCallback(callback);
        // An enabled callback takes the back press, so the dialog stays open.
        dialog.onBackPressed();
        assertTrue(taken[0] && dialog.isShowing());
        callback.remove();
        // With no callback left, the dialog's default back handling dismisses it.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());

        OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher();
        taken[0] = false;
        dispatcher.addCallback(callback);
        // Kind 3 sends a back press through the given dispatcher.
        new ActivityActionRunnable(dispatcher, 3).run();
        assertTrue(taken[0]);
    }

    @Test
    public void recreateActionRecreatesALiveActivityOnly() {
        ActivityController<PolicyActivity> controller = Robolectric.buildActivity(PolicyActivity.class).setup();
        PolicyActivity first = controller.get();
        // The recreate is posted to the main looper, so the controller still holds the first
        // instance until the looper is idled.
        new ActivityRecreateAction(first, 13).run();
        assertSame(first, controller.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, controller.get());
        assertTrue(first.isDestroyed());

        PolicyActivity second = controller.get();
        // A finishing activity is left alone: after idling, the controller still holds it.
        second.finish();
        new ActivityRecreateAction(second, 13).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, controller.get());
    }

    private void schedule(String backend, String event) {
        // AdStartupRunnable kind 2 is the event branch: it passes the event to the scheduler under
        // the given transport.
        new AdStartupRunnable(scheduler, new TransportContext(backend), new ConsentErrorListener(0),
                new EventPayload(event.getBytes()), 2).run();
    }

    private List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        // Reads only the first column as text, one string per row.
        try (Cursor cursor = store.database().rawQuery(sql, null)) {
            while (cursor.moveToNext()) rows.add(cursor.getString(0));
        }
        return rows;
    }

    private static ThreadPoolExecutor executor() {
        // Zero core threads, one maximum and an unbounded queue: tasks run one at a time on a
        // single thread that ends after 15 idle seconds.
        return new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }
}
