/*
 * Wraps one Context, fixed at construction, for the code that loads the emoji font.
 */
package androidx.emoji2.text;

import android.content.Context;

/**
 * Holds the context the emoji font is loaded for (BannerAdLoader kind 1).
 */
public final class EmojiFontContext {

    public final Context context;

    public EmojiFontContext(Context context) {
        this.context = context;
    }
}
