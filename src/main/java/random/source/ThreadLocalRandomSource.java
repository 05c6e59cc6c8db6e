package random.source;

import java.util.Random;

/**
 * A <code>RandomSource</code> whose <code>Random</code> is supplied by a
 * <code>RandomHolder</code>.
 *
 */
public final class ThreadLocalRandomSource extends AbstractRandomSource {
    /**
     * The internal storage implementation to use.
     */
    public final RandomHolder randomStorage = new RandomHolder();

    @Override
    public final Random getRandom() {
        // The cast requires randomStorage to hold a Random; any other object throws
        // ClassCastException here.
        return (Random) randomStorage.get();
    }
}
