/*
 * Lazily creates one shared ThreadLocalRandomSource behind a synchronized getter, so concurrent
 * first calls still build only one.
 */
package random.source;

/**
 * Gives the default RandomSource (RandomSource.defaultImpl and the password generator).
 */
public final class DefaultRandomSource {

    public static final DefaultRandomSource instance = new DefaultRandomSource();

    public RandomSource source;

    /**
     * Made on first use, not in a static initialiser: building it loads RandomSource, whose own
     * initialiser calls back here for defaultImpl.
     */
    public final synchronized RandomSource get() {
        if (source == null)
            source = new ThreadLocalRandomSource();
        // Later calls return this same object until source is reassigned.
        return source;
    }
}
