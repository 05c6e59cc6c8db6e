package random.source;

import java.util.Random;

/**
 * An abstract <code>RandomSource</code> that takes its values from a
 * <code>java.util.Random</code> supplied by subclasses.
 *
 */
public abstract class AbstractRandomSource extends RandomSource {
    /**
     * Returns the wrapped source.
     *
     * @return the wrapped source.
     */
    public abstract Random getRandom();

    /**
     * Final, so every subclass draws from getRandom(); any int can come back, negatives included.
     */
    @Override
    public final int randomInt() {
        return getRandom().nextInt();
    }
}
