package androidx.emoji2.text;

import java.util.concurrent.Executor;

/**
 * Loads the emoji metadata through emoji2's FontRequestEmojiCompatConfig, on executor h when one
 * is set (under lock f).
 */
public final class t_2 {

    public final Object f = new Object();
    public final FontRequestEmojiCompatConfig config;
    public Executor h;

    public t_2(FontRequestEmojiCompatConfig config) {
        this.config = config;
    }

    /** The callback hears onLoaded or onFailed from the library's loader. */
    public final void a(n_2 callback) {
        synchronized (f) {
            if (h != null)
                config.setLoadingExecutor(h);
        }
        config.getMetadataRepoLoader().load(callback);
    }
}
