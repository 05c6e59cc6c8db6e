/*
 * A ThreadLocal that lazily creates a separate SecureRandom on each thread's first get.
 */
package random.source;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Each thread's Random for ThreadLocalRandomSource: a SecureRandom, as the values become passwords.
 */
public final class RandomHolder extends ThreadLocal<Random> {

    @Override
    protected final Random initialValue() {
        return new SecureRandom();
    }
}
