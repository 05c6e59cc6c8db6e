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
        return randomStorage.get();
    }
}
