package random.source;

import java.io.Serializable;

/**
 * A serializable <code>RandomSource</code> that delegates to the default
 * implementation.
 *
 */
public final class SerializedRandomSource extends RandomSource implements Serializable {

    @Override
    public final int randomInt() {
        // Holds no state of its own, so a deserialized copy still delegates to the current
        // defaultImpl.
        return RandomSource.defaultImpl.randomInt();
    }

}
