package androidx.emoji2.text;

/**
 * A downloadable emoji font config (AppUtils.fontRequest) with its loader in a.
 */
public final class h_2 {

    public final t_2 a;

    public h_2(FontRequestEmojiCompatConfig config) {
        a = new t_2(config);
    }

    /** Null when there is no config, i.e. the device has no font provider. */
    public static h_2 of(FontRequestEmojiCompatConfig config) {
        return config == null ? null : new h_2(config);
    }
}
