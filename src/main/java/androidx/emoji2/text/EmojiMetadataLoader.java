/*
 * Starts an emoji2 metadata load for the wrapped config, first handing the config the executor if
 * one is set.
 */
package androidx.emoji2.text;

import java.util.concurrent.Executor;

/**
 * Loads the emoji metadata through emoji2's FontRequestEmojiCompatConfig, on the executor when one
 * is set (under lock).
 */
public final class EmojiMetadataLoader {

    public final Object lock = new Object();
    public final FontRequestEmojiCompatConfig config;
    public Executor executor;

    public EmojiMetadataLoader(FontRequestEmojiCompatConfig config) {
        this.config = config;
    }

    /** The callback hears onLoaded or onFailed from the library's loader. */
    public final void load(EmojiLoadCallback callback) {
        // The executor is read under lock and copied into the config before getMetadataRepoLoader,
        // so the load uses the value last set. A null executor leaves the config's loading
        // executor unchanged.
        synchronized (lock) {
            if (executor != null)
                config.setLoadingExecutor(executor);
        }
        config.getMetadataRepoLoader().load(callback);
    }
}
