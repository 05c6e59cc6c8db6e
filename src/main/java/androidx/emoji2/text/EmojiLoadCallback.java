/*
 * Both callbacks end in AppUtils.shutdownExecutor. That method does nothing for a null executor or
 * one already shut down, so the executor may be absent or already stopped without error.
 */
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

import app.weldalio.ui.AppUtils;

/**
 * Hears the end of the emoji metadata load: a failure goes to appUtils.reportError. Either way
 * the loading executor has done its only task and is shut down.
 */
public final class EmojiLoadCallback extends EmojiCompat.MetadataRepoLoaderCallback {

    public final AppUtils appUtils;
    public final ThreadPoolExecutor executor;

    public EmojiLoadCallback(AppUtils appUtils, ThreadPoolExecutor executor) {
        this.appUtils = appUtils;
        this.executor = executor;
    }

    @Override
    public final void onLoaded(MetadataRepo repo) {
        AppUtils.shutdownExecutor(executor);
    }

    @Override
    public final void onFailed(Throwable throwable) {
        // The finally still shuts the executor down when reportError throws.
        try {
            appUtils.reportError(throwable);
        } finally {
            AppUtils.shutdownExecutor(executor);
        }
    }
}
