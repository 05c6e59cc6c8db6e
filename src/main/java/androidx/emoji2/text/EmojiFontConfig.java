/*
 * Pairs an emoji2 FontRequestEmojiCompatConfig with an EmojiMetadataLoader built around it. of()
 * turns a null config into a null result rather than a wrapper.
 */
package androidx.emoji2.text;

/**
 * A downloadable emoji font config (AppUtils.fontRequest) with its loader.
 */
public final class EmojiFontConfig {

    public final EmojiMetadataLoader loader;

    public EmojiFontConfig(FontRequestEmojiCompatConfig config) {
        loader = new EmojiMetadataLoader(config);
    }

    /** Null when there is no config, i.e. the device has no font provider. */
    public static EmojiFontConfig of(FontRequestEmojiCompatConfig config) {
        return config == null ? null : new EmojiFontConfig(config);
    }
}
