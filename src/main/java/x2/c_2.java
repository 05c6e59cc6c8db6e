package x2;

import random.source.RandomSource;
import random.source.ThreadLocalRandomSource;

/**
 * Gives the default RandomSource (RandomSource.defaultImpl and the password generator).
 */
public final class c_2 {

    public static final c_2 a = new c_2();

    public RandomSource source;

    /**
     * Made on first use, not in a static initialiser: building it loads RandomSource, whose own
     * initialiser calls back here for defaultImpl.
     */
    public final synchronized RandomSource b() {
        if (source == null)
            source = new ThreadLocalRandomSource();
        return source;
    }
}
